/*
 * Shows a small floating dialog during voice recording, with one image and one status line. The
 * dialog can be switched between three looks: recording, cancel, and too short. The too-short look
 * closes itself after one second. The stateVersion counter is shared between the UI calls and the
 * delayed background callback. Each state change bumps the counter, so the timed close from
 * showTooShortState is skipped if another state was shown in the meantime. The dialog and its
 * views are built once in the constructor and reused by every show method.
 */
package com.zenverio.goms.kmg.module.lost;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.android.util.DisplayUtils;
import com.zenverio.android.util.ImageLoader;
import com.zenverio.goms.acdm.R;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class LostRecordDialog {

    private final Context context;
    private Dialog dialog;
    /**
     * Incremented by every show method. The delayed close captures the value it set and compares
     * it later from a background thread, which is why the field is volatile.
     */
    private volatile int stateVersion;


    private ImageView ivRecord;
    private TextView tvRecordStatus;


    public LostRecordDialog(Context context) {
        super();
        this.context = context;

        // The dialog is always null at this point in a fresh instance, so the build below runs
        // once per LostRecordDialog.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.simple_dialog_without_dim);
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_lost_report_record, null);
            if (dialog != null) {
                dialog.setContentView(view);
            }
            final Window window = dialog.getWindow();
            if (window == null) {
                throw new NullPointerException();
            }
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DisplayUtils.dpToPxInt(context, 160);
            layoutParams.height = DisplayUtils.dpToPxInt(context, 160);

            // These two views are kept so the state methods can swap the image and text without
            // inflating the layout again.
            ivRecord = view.findViewById(R.id.mIvRecord);
            tvRecordStatus = view.findViewById(R.id.mTvRecordStatus);
        }
    }

    public final Dialog getDialog() {
        return dialog;
    }


    @SuppressLint("CheckResult")
    public final void showTooShortState() {
        if (dialog != null) {
            if (ivRecord != null) {
                ivRecord.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.ic_lost_recording));
            }
            if (tvRecordStatus != null) {
                tvRecordStatus.setText(context.getString(R.string.record_too_short));
                tvRecordStatus.setBackground(null);
            }
            if (!dialog.isShowing()) {
                if (dialog != null) {
                    dialog.show();
                }
            }
            //延迟1s，关闭Dialog
            final int version = ++stateVersion;
            // The callback runs on a background scheduler thread rather than the main thread. It
            // dismisses through getDialog() only when the dialog is still showing and the version
            // still matches.
            Observable.just(dialog)
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe(new Consumer<Dialog>() {
                        @Override
                        public void accept(Dialog dialog) {
                            // Closes only if no other state was shown during the delay.
                            if (dialog != null && dialog.isShowing() && version == stateVersion) {
                                Dialog current = getDialog();
                                if (current != null) {
                                    current.dismiss();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Loads the animated recording drawable through ImageLoader, unlike the other states, which
     * set a static drawable directly.
     */
    public final void showRecordingState() {
        if (dialog != null) {
            // Bumping the version cancels any pending one-second close from showTooShortState.
            stateVersion++;
            if (ivRecord != null) {
                ImageLoader.create(context)
                        .load(R.drawable.ic_lost_recording_gif, ivRecord);
            }
            if (tvRecordStatus != null) {
                tvRecordStatus.setText(context.getString(R.string.slide_your_finger_up_and_cancel_sending));
                tvRecordStatus.setBackground(null);
            }
            if (!dialog.isShowing()) {
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    public final void showCancelState() {
        if (dialog != null) {
            stateVersion++;
            if (ivRecord != null) {
                ivRecord.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.ic_lost_record_cancle));
            }
            if (tvRecordStatus != null) {
                tvRecordStatus.setText(context.getString(R.string.release_your_finger_and_cancel_sending));
                // Only the cancel state gives the status text a background. The other states reset
                // it to null, so switching back clears it.
                tvRecordStatus.setBackground(context.getResources()
                        .getDrawable(R.drawable.shape_bg_88343e));
            }
            if (!dialog.isShowing()) {
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * This does not change stateVersion. A pending too-short close will find the dialog not
     * showing and do nothing.
     */
    public final void hide() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }

}
