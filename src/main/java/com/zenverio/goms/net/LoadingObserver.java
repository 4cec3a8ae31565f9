/*
 * Wraps a network observer with an optional loading dialog that opens on subscribe and closes on
 * completion or error. Subclasses must implement onFailure, which runs before the shared
 * ErrorHandler.
 */
package com.zenverio.goms.net;

import android.app.Activity;

import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.util.UiHelper;

import io.reactivex.disposables.Disposable;

public abstract class LoadingObserver<T> extends NetworkObserver<T> {

    private Activity mActivity;

    private boolean mShowLoadingDialog;

    /**
     * Without the two-argument constructor the dialog flag stays false, so no dialog appears.
     */
    public LoadingObserver() {
        super();
    }
    public LoadingObserver(Activity activity) {
        super();
        mActivity =activity;
    }
    public LoadingObserver(Activity activity, boolean showLoadingDialog) {
        super();
        mActivity =activity;
        mShowLoadingDialog = showLoadingDialog;
    }
    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        if (mShowLoadingDialog) {
            UiHelper.showLoadingDialog(mActivity, d);
        }
    }

    public boolean isShowLoadingDialog() {
        return mShowLoadingDialog;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (mShowLoadingDialog)
              LoadingDialog.getInstance().dismiss();
    }

    @Override
    public void onError(Throwable e) {
        // The order is the subclass's onFailure, then global handling, then closing the dialog;
        // super.onError is not called.
        onFailure(e);
        ErrorHandler.handleError(e);
        if (mShowLoadingDialog)
            LoadingDialog.getInstance().dismiss();
    }

    public abstract void onFailure(Throwable err);
}
