/*
 * Observer for the delete-node request. It forwards a successful response to the listener, and on
 * failure it shows the error and calls the listener's onError.
 */
package com.zenverio.goms.kmg.util;

import android.app.Activity;

import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.kmg.model.json.ModelDeleteNodeResponse;

public final class ProcessNodeDeleteCallback extends LoadingObserver<ModelDeleteNodeResponse> {
    final Activity activity;
    final ProcessNodeHelper.ProcessNodeListener listener;

    /**
     * errorActivity is used to show errors, while activity and showLoadingDialog go to
     * LoadingObserver. deleteProcessNode2 passes the same activity for both.
     */
    ProcessNodeDeleteCallback(Activity errorActivity,
                              ProcessNodeHelper.ProcessNodeListener listener,
                              Activity activity,
                              boolean showLoadingDialog) {
        super(activity, showLoadingDialog);
        this.activity = errorActivity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ModelDeleteNodeResponse result) {
        listener.onDeleteSuccess(result);
    }

    @Override
    public void onFailure(Throwable e) {
        ErrorHandler.logAndShowError(activity, e);
        listener.onError();
    }
}
