/*
 * Bottom-anchored dialog that offers two cancel choices. The constructor stores the two labels and
 * the position number each choice reports. onCreate inflates the layout, pins the window
 * full-width to the bottom and binds the views. A tap on either option passes its position to the
 * listener and then closes the dialog, while the close icon only closes it.
 */
package com.zenverio.goms.travel.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStringIds;
import com.zenverio.goms.travel.TravelViewIds;

/**
 * 取消行程对话框
 *
 */
public class CancelTravelDialog extends Dialog implements View.OnClickListener {

    Context context;
    TextView titleView;
    TextView contentView;
    private View rootView;

    private String title;
    private String content;
    private int firstPosition;
    private int secondPosition;

    CancelListener listener;

    public CancelTravelDialog(Context context, int theme, String title, String content, int firstPosition, int secondPosition) {
        super(context, TravelStringIds.stringIdFirst);
        this.context = context;
        this.title = title;
        this.content = content;
        this.firstPosition = firstPosition;
        this.secondPosition = secondPosition;
    }

    private void bindViews() {
        // The option views are looked up on rootView, which is set only in onCreate, so this must
        // run after inflation.
        titleView = rootView.findViewById(TravelViewIds.tv_first_option);
        contentView = rootView.findViewById(TravelViewIds.tv_second_option);
        titleView.setText(title);
        contentView.setText(content);
        rootView.findViewById(TravelViewIds.iv_close).setOnClickListener(this);
        rootView.findViewById(TravelViewIds.tv_second_option).setOnClickListener(this);
        rootView.findViewById(TravelViewIds.tv_first_option).setOnClickListener(this);
    }

    /**
     * A null listener is ignored and any earlier one is kept. One must be set before an option is
     * tapped, because onClick calls it without a check.
     */
    public void setCancelListener(CancelListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // For example, if firstPosition is 2, a tap on the first option calls
        // onCancelTravelClick(2). The close icon matches neither branch and only falls through to
        // dismiss.
        int i = view.getId();
        if (i == TravelViewIds.tv_first_option) {
            listener.onCancelTravelClick(firstPosition);
        } else if (i == TravelViewIds.tv_second_option) {
            listener.onCancelTravelClick(secondPosition);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(context, TravelLayouts.dialog_cancel_travel, null);
        setContentView(rootView);
        Window window = this.getWindow();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes a full-width sheet
        // sized to its content. The changed attributes take effect only once they are written back
        // with setAttributes.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        this.bindViews();
    }

    public interface CancelListener {
        void onCancelTravelClick(int position);
    }
}
