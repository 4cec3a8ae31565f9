/*
 * Builds a small fixed-size confirmation popup for a successful lost-item report, with no dimmed
 * background. The popup is closed one second later through a shared, stateless consumer. The
 * caller is expected to show the dialog itself and then call dismissDelayed.
 */
package com.zenverio.goms.kmg.module.lost;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenverio.android.util.DisplayUtils;
import com.zenverio.goms.acdm.R;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class LostReportSuccessDialog extends Dialog {
    public LostReportSuccessDialog(Context context) {
        super(context, R.style.simple_dialog_without_dim);
        requestWindowFeature(1);
        View view = getLayoutInflater().inflate(R.layout.dialog_lost_report_submit_success,
                null);
        setContentView(view);
        final Window window = getWindow();
        if (window == null) {
            throw new NullPointerException();
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Fixed 140 x 120 dp box, e.g. 420 x 360 px at density 3, centred by Gravity.CENTER.
        layoutParams.width = DisplayUtils.dpToPxInt(context, 140);
        layoutParams.height = DisplayUtils.dpToPxInt(context, 120);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    /**
     * After one second, dismisses this dialog on a background scheduler thread if it is still
     * showing. There is no check for whether it was re-shown in between, so a second show within
     * that second is closed by the first timer.
     */
    @SuppressLint({"CheckResult"})
    public final void dismissDelayed() {
        //延迟1s，消失Dialog
        Observable.just(this)
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(DismissAction.INSTANCE);
    }

    /**
     * This consumer holds no state, so a single shared instance serves every dialog passed to
     * accept.
     */
    static final class DismissAction<T> implements Consumer<LostReportSuccessDialog> {

        public static final DismissAction INSTANCE = new DismissAction();

        @Override
        public final void accept(LostReportSuccessDialog dialog) {
            // The isShowing check makes a late timer harmless once the dialog has already been
            // closed by other means.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }
}
