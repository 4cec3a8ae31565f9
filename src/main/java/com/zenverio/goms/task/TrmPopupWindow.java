/*
 * Builds a drop-down menu in code: three text rows stacked in a white vertical LinearLayout that
 * becomes the popup's content. With no listener set, a tap on a row only closes the menu. show
 * toggles, so a call while the menu is open closes it instead of opening it again.
 */
package com.zenverio.goms.task;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The menu under the task page's menu button: switch radio, select the post type, check out.
 * Each entry closes the menu and then tells the listener.
 */
public final class TrmPopupWindow extends PopupWindow {

    public interface Callback {
        void onSwitchRadio();

        void onSelectType();

        void onUncheck();
    }

    private final Activity activity;
    /**
     * Read when a row is tapped, not when the row is built, so a listener set or replaced after
     * construction still receives the taps.
     */
    private Callback listener;

    public TrmPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(createItem("切换电台", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSwitchRadio();
                }
            }
        }));
        content.addView(createItem("选择岗位", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSelectType();
                }
            }
        }));
        content.addView(createItem("签退", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onUncheck();
                }
            }
        }));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus the popup takes key presses, so back closes it; outside touches close it
        // together with the background drawable set next.
        setOutsideTouchable(true);
        setFocusable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable());
    }

    private TextView createItem(String text, View.OnClickListener clickListener) {
        TextView item = new TextView(activity);
        // 12 dp converted for this screen, e.g. 36 px at density 3.0; rows get that above and
        // below, and twice it, 72 px, on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.setTextColor(Color.DKGRAY);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setText(text);
        item.setOnClickListener(clickListener);
        return item;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public void show(ImageButton anchor) {
        if (isShowing()) {
            dismiss();
            return;
        }
        // Opens under the anchor, sized to its content by the WRAP_CONTENT width and height set in
        // the constructor.
        showAsDropDown(anchor);
    }
}
