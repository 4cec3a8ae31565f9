/*
 * Builds a centred message dialog that reports a failed lost-item report submission. Its subtitle
 * is filled in just before showing, either with a no-image hint or with a network error text. The
 * confirm button only dismisses the dialog, so one instance can be shown again with a different
 * message.
 */
package com.zenverio.goms.kmg.module.lost;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenverio.android.util.DisplayUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;

public final class LostReportFailureDialog extends Dialog {

    public LostReportFailureDialog(Context context) {
        super(context, R.style.simple_dialog);
        requestWindowFeature(1);
        View view = getLayoutInflater().inflate(R.layout.dialog_lost_report_submit_failure,
                null);
        setContentView(view);
        final Window window = getWindow();
        if (window == null) {
            throw new NullPointerException();
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is 80% of the screen, e.g. 864 px on a 1080 px wide screen;
        // Gravity.CENTER centres it.
        layoutParams.width = (int) (DisplayUtils.getScreenWidth(context) * 0.8);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        // The confirm text only closes the dialog; it reports nothing back to the caller.
        TextView tvSure = findViewById(ViewIds.tv_top_message_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                dismiss();
            }
        });
    }

    /**
     * Looks up the subtitle view on each call and returns this, so the public methods can chain
     * show() right after setting the text.
     */
    private LostReportFailureDialog setSubTitle(String subTitle) {
        TextView tvSubTitle = findViewById(ViewIds.mSubTitle);
        tvSubTitle.setText(subTitle);
        return this;
    }

    /**
     * Both public methods overwrite the same subtitle, so the text shown is whichever one was
     * called last.
     */
    public final void showNoImageTip() {
        setSubTitle(getContext().getString(R.string.upload_at_least_one_image)).show();
    }

    public final void showNetworkError() {
        setSubTitle(getContext().getString(R.string.network_anomalies_try_again_later)).show();
    }
}
