/*
 * Shows a list of strings in a dialog pinned to the bottom of the screen, with an optional title
 * and a cancel button. Each call inflates a fresh view and builds a MultiTypeAdapter in which the
 * strings are bound through BottomDialogAdapter, which carries the click listener. A new Dialog is
 * stored in the field and handed to that adapter so that its rows can reach it.
 */
package com.zenverio.goms.kmg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.common.adapter.BottomDialogAdapter;

import com.drakeet.multitype.MultiTypeAdapter;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;

/**
 * @desc: 底部弹窗
 */

public final class BottomDialog {

    /**
     * Replaced on each show call; the cancel button reads it when clicked.
     */
    private Dialog dialog;

    public final void show(Context context,
                           String title,
                           ArrayList<String> items,
                           BottomDialogItemListener clickListener,
                           DialogInterface.OnDismissListener dismissListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_bottom_window, null);
        RecyclerView recyclerView = view.findViewById(R.id.bottomDialogRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        BottomDialogAdapter dialogAdapter = new BottomDialogAdapter(clickListener);
        // Every String item is bound through dialogAdapter, so each row gets the same click
        // listener.
        adapter.register(String.class, dialogAdapter);
        recyclerView.setAdapter(adapter);
        //弹框标题
        boolean hasTitle = ((title != null) && (title.length() > 0));
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        View titleLine = view.findViewById(R.id.titleLine);
        titleLine.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        if (hasTitle) {
            tvTitle.setText(title);
        }
        //取消
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The field is read at click time, hence the null check.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        //弹窗填充到屏幕下方
        dialog = new Dialog(context, R.style.FmkBaseDialogTheme);
        dialog.setContentView(view);
        // The adapter only gets the dialog here, after the Dialog is created.
        dialogAdapter.setDialog(dialog);
        // Optional; without it, dismissal has no callback.
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // The sheet spans the screen at its content's height.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        if (window != null) {
            // Sets the enter and exit animation for the sheet.
            window.setWindowAnimations(R.style.fmk_dialog_style);
        }
        dialog.show();
    }

    public interface BottomDialogItemListener {
        void onItemClick(int position);
    }
}
