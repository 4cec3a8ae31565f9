// Stand-in for Android-PickerView (4.1.x): only what this app calls.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;

/**
 * Base of the pickers: holds the content container and shows it either as an overlay at the
 * bottom of the activity's content view or, with isDialog, inside a Dialog.
 */
public class BasePickerView {

    private final Context context;
    protected ViewGroup contentContainer;
    /** Overlay mode: the full-screen layer added to the decor view. */
    private ViewGroup rootView;
    /** Dialog mode: the dialog's content view. */
    private ViewGroup dialogView;
    protected PickerOptions mPickerOptions;
    private OnDismissListener onDismissListener;
    private boolean dismissing;
    private Animation inAnim;
    private Dialog mDialog;
    protected View clickView;
    private boolean showing;

    public BasePickerView(Context context) {
        this.context = context;
    }

    protected void initViews() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        FrameLayout container = new FrameLayout(context);
        container.setClickable(true);
        contentContainer = container;
        if (isDialog()) {
            dialogView = new FrameLayout(context);
            dialogView.setBackgroundColor(Color.TRANSPARENT);
            dialogView.addView(contentContainer, params);
            createDialog();
            dialogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            if (mPickerOptions.decorView == null) {
                Activity activity = findActivity(context);
                if (activity != null) {
                    mPickerOptions.decorView = (ViewGroup) activity.getWindow().getDecorView()
                            .findViewById(android.R.id.content);
                }
            }
            rootView = new FrameLayout(context);
            rootView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mPickerOptions.outSideColor != -1) {
                rootView.setBackgroundColor(mPickerOptions.outSideColor);
            } else {
                rootView.setBackgroundColor(0x60000000);
            }
            rootView.addView(contentContainer, params);
        }
        setKeyBackCancelable(true);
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

    protected void initAnim() {
        inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        inAnim.setDuration(250);
    }

    protected void initEvents() {
    }

    /**
     * With a view, it is handed to the listener as the clicked view (see returnData).
     */
    public void show(View v) {
        this.clickView = v;
        show();
    }

    public void show() {
        if (isDialog()) {
            showDialog();
            return;
        }
        // Without a decor view the stub's show does nothing, while the library adds to it without
        // this check.
        if (isShowing() || mPickerOptions.decorView == null) {
            return;
        }
        showing = true;
        mPickerOptions.decorView.addView(rootView);
        if (inAnim != null) {
            contentContainer.startAnimation(inAnim);
        }
        rootView.requestFocus();
    }

    public boolean isShowing() {
        // In dialog mode the stub reports the dialog's own showing state, while the library's
        // isShowing always returns false there.
        if (isDialog()) {
            return mDialog != null && mDialog.isShowing();
        }
        return rootView != null && (rootView.getParent() != null || showing);
    }

    public void dismiss() {
        if (isDialog()) {
            dismissDialog();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        // The stub removes the picker at once and calls the listener before dismiss returns, while
        // the library first plays an out animation and posts the removal to the decor view.
        dismissImmediately();
    }

    public void dismissImmediately() {
        if (mPickerOptions.decorView != null && rootView != null) {
            mPickerOptions.decorView.removeView(rootView);
        }
        showing = false;
        dismissing = false;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(BasePickerView.this);
        }
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void setKeyBackCancelable(boolean isCancelable) {
        ViewGroup view = isDialog() ? dialogView : rootView;
        if (view == null) {
            return;
        }
        view.setFocusable(isCancelable);
        view.setFocusableInTouchMode(isCancelable);
        view.setOnKeyListener(isCancelable ? onKeyBackListener : null);
    }

    private final View.OnKeyListener onKeyBackListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
                dismiss();
                return true;
            }
            return false;
        }
    };

    protected BasePickerView setOutSideCancelable(boolean isCancelable) {
        if (rootView != null) {
            View outside = rootView;
            if (isCancelable) {
                outside.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            dismiss();
                        }
                        return false;
                    }
                });
            } else {
                outside.setOnTouchListener(null);
            }
        }
        return this;
    }

    public void setDialogOutSideCancelable() {
        if (mDialog != null) {
            mDialog.setCancelable(mPickerOptions.cancelable);
        }
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void createDialog() {
        if (dialogView != null) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCancelable(mPickerOptions.cancelable);
            mDialog.setContentView(dialogView);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogWindow.setGravity(Gravity.CENTER);
            }
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss(BasePickerView.this);
                    }
                }
            });
        }
    }

    public void showDialog() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public boolean isDialog() {
        return mPickerOptions != null && mPickerOptions.isDialog;
    }
}
