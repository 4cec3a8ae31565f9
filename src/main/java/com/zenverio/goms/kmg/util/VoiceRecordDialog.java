/*
 * Drives a small fixed-size dialog shown while a voice message is recorded, switching one set of
 * views between three states: recording with a countdown and loudness meter, release-to-cancel,
 * and too-short. Each state method toggles the same icons and status text, then shows the dialog
 * if it is hidden. During recording the caller feeds updateSoundLoudness and showCountdown, and
 * calls dismissDialog at the end. Only the too-short state schedules a one-second auto-dismiss,
 * and the other two state methods dispose any pending one so an earlier timer cannot close a later
 * state.
 */
package com.zenverio.goms.kmg.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.android.util.DisplayUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.view.SoundView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 *  语音录制弹窗
 */
public final class VoiceRecordDialog {

    /**
     * Created in the constructor; each state method returns early if it is null.
     */
    private Dialog dialog;
    private final Context context;

    private TextView soundTimeView;
    private LinearLayout recordingLayout;
    private SoundView soundView;
    private TextView statusText;
    private ImageView cancelIcon;
    private ImageView shortIcon;
    /**
     * Pending one-second close from the too-short state, kept so a newer state can dispose it
     * before it fires.
     */
    private Disposable autoDismiss;

    /**
     * Disposing stops the delayed close if it has not fired yet; clearing the field makes repeated
     * calls do nothing.
     */
    private void cancelAutoDismiss() {
        if (autoDismiss != null) {
            autoDismiss.dispose();
            autoDismiss = null;
        }
    }

    public VoiceRecordDialog(Context context) {
        this.context = context;
        if (dialog == null) {
            dialog = new Dialog(context, R.style.simple_dialog_without_dim);
            View convertView = LayoutInflater.from(context).inflate(R.layout.im_dlg_record_voice, null);
            dialog.setContentView(convertView);
            Window window = dialog.getWindow();
            // Throws at once if the dialog has no window, before any view lookups happen.
            if (window == null) {
                throw new NullPointerException();
            }
            WindowManager.LayoutParams params = window.getAttributes();
            // Both sides become 180 dp, converted to pixels for the screen density.
            int pix = 180;
            params.width = DisplayUtils.dpToPxInt(context, pix);
            params.height = DisplayUtils.dpToPxInt(context, pix);
            // Views are looked up once and cached; the state methods null-check each one, so a
            // missing id leaves that view untouched.
            this.soundTimeView = convertView.findViewById(R.id.sound_time);
            this.recordingLayout = convertView.findViewById(R.id.recording);
            this.soundView = convertView.findViewById(R.id.soundView);
            this.statusText = convertView.findViewById(R.id.mTvRecordStatus);
            this.cancelIcon = convertView.findViewById(R.id.record_cancel_iv);
            this.shortIcon = convertView.findViewById(R.id.record_short);
        }
    }


    /**
     * A pending auto-dismiss is not disposed here; when it fires it finds the dialog not showing
     * and does nothing, unless the dialog was shown again meanwhile.
     */
    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final void updateSoundLoudness(int loudness) {
        SoundView sv = this.soundView;
        if (sv != null) {
            sv.setSoundLoudness(loudness);
        }
    }

    public final void showCountdown(int numer) {
        TextView tv = this.soundTimeView;
        if (tv != null) {
            // Shows the remaining count with an s suffix, e.g. 10 becomes "10s".
            tv.setText(String.valueOf(numer) + "s");
        }
    }

    public final void showCancelState() {
        if (dialog == null) {
            return;
        }
        // Disposes any pending too-short timer first so it cannot close this cancel prompt.
        cancelAutoDismiss();

        TextView tv = this.soundTimeView;
        if (tv != null) {
            tv.setVisibility(View.GONE);
        }

        LinearLayout layout = this.recordingLayout;
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }

        ImageView iv = this.shortIcon;
        if (iv != null) {
            iv.setVisibility(View.GONE);
        }

        // Only the cancel icon stays visible; the countdown, meter and too-short icon are hidden.
        ImageView iv2 = this.cancelIcon;
        if (iv2 != null) {
            iv2.setVisibility(View.VISIBLE);
        }

        TextView tv2 = this.statusText;
        if (tv2 != null) {
            tv2.setText(this.context.getString(R.string.release_your_finger_and_cancel_sending));
            // Only this state gives the status text a background shape and white text; the other
            // two states clear the background.
            tv2.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.shape_d2605c_5dp));
            tv2.setTextColor(this.context.getResources().getColor(R.color.white));
        }

        // Showing only when hidden lets the state methods be called repeatedly while the dialog is
        // already up.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @SuppressLint("CheckResult")
    public final void showTooShortState() {
        if (dialog == null) {
            return;
        }

        TextView tv = this.soundTimeView;
        if (tv != null) {
            tv.setVisibility(View.GONE);
        }

        LinearLayout layout = this.recordingLayout;
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }

        ImageView iv = this.cancelIcon;
        if (iv != null) {
            iv.setVisibility(View.GONE);
        }

        ImageView iv2 = this.shortIcon;
        if (iv2 != null) {
            iv2.setVisibility(View.VISIBLE);
        }

        TextView tv2 = this.statusText;
        if (tv2 != null) {
            tv2.setText(this.context.getString(R.string.record_too_short));
            tv2.setTextColor(this.context.getResources().getColor(R.color.text_63ffffff));
            TextView tv3 = this.statusText;
            if (tv3 != null) {
                tv3.setBackground(null);
            }
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }

        // 一秒后自动关闭提示
        cancelAutoDismiss();
        // Emits the dialog after 1000 ms on an RxJava io scheduler thread, then dismisses it if it
        // is still showing.
        autoDismiss = Observable.just(dialog)
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Dialog>() {
                    @Override
                    public void accept(Dialog shownDialog) {
                        if (shownDialog != null && shownDialog.isShowing()) {
                            // Dismisses the dialog held in the field at fire time, which is the
                            // emitted one because the field is only assigned in the constructor.
                            Dialog current = VoiceRecordDialog.this.dialog;
                            if (current != null) {
                                current.dismiss();
                            }
                        }
                    }
                });
    }

    public final void showSlideUpState() {
        if (dialog == null) {
            return;
        }
        // Disposes a pending too-short timer so going back to recording right after that prompt is
        // not closed a second later.
        cancelAutoDismiss();

        ImageView iv = this.cancelIcon;
        if (iv != null) {
            iv.setVisibility(View.GONE);
        }

        ImageView iv2 = this.shortIcon;
        if (iv2 != null) {
            iv2.setVisibility(View.GONE);
        }

        // Restores the countdown and loudness views that the cancel and too-short states hide.
        TextView tv = this.soundTimeView;
        if (tv != null) {
            tv.setVisibility(View.VISIBLE);
        }
        LinearLayout layout = this.recordingLayout;
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
        TextView tv2 = this.statusText;
        if (tv2 != null) {
            tv2.setText(this.context.getString(R.string.slide_your_finger_up_and_cancel_sending));
            tv2.setTextColor(this.context.getResources().getColor(R.color.text_63ffffff));
            // Clears the background set by the cancel state.
            tv2.setBackground(null);
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
