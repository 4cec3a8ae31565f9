package com.zenverio.goms.appfmk.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;

/**
 * One shared, cancelable waiting dialog for the whole app. show() replaces the dialog of an
 * earlier screen; dismiss() closes whatever is showing; release(activity) drops it when that
 * screen goes away.
 */
public class LoadingDialog {

    private static LoadingDialog instance;

    /**
     * Kept static so that every LoadingDialog singleton (also the appfmk.view.loading one) works
     * on the same dialog.
     */
    private static Dialog sDialog;
    private static Activity sOwner;

    protected LoadingDialog() {
    }

    public static synchronized LoadingDialog getInstance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        return instance;
    }

    public void show(Context context) {
        show(context, null);
    }

    /**
     * The listener runs when the user cancels (back key or outside touch). A context that is not
     * a live activity shows nothing.
     */
    public void show(Context context, DialogInterface.OnCancelListener cancelListener) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (sDialog != null && sOwner != activity) {
            dismiss();
        }
        if (sDialog == null) {
            sDialog = createDialog(activity);
            sOwner = activity;
        }
        sDialog.setOnCancelListener(cancelListener);
        if (!sDialog.isShowing()) {
            sDialog.show();
        }
    }

    public boolean isShowing() {
        return sDialog != null && sDialog.isShowing();
    }

    public void dismiss() {
        Dialog dialog = sDialog;
        if (dialog != null) {
            if (dialog.isShowing() && sOwner != null && !sOwner.isDestroyed()) {
                dialog.dismiss();
            }
        }
        sDialog = null;
        sOwner = null;
    }

    /**
     * Called when an activity is destroyed: only its own dialog is dropped.
     */
    public void release(Activity activity) {
        if (activity != null && activity == sOwner) {
            dismiss();
        }
    }

    private static Dialog createDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.simple_dialog);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        TextView message = new TextView(activity);
        message.setText(R.string.loading_2);
        message.setGravity(Gravity.CENTER);
        layout.addView(message);
        dialog.setContentView(layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
