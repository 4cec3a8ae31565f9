/*
 * Receives the result of the node-image request sent by ProcessNodeHelper.uploadNodeImage and
 * closes the loading dialog that method opened. onSubscribe puts the request's Disposable into the
 * ref shared with DisposeOnCancelListener, so cancelling that dialog stops the request. On success
 * the new picture id goes to the listener. On a NetException the server message is shown as a
 * toast and the image is deleted from OssStorage. On any other error a dialog offers a retry
 * through RetryClickListener or a discard through DiscardClickListener, and both of them read this
 * object's fields.
 */
package com.zenverio.goms.kmg.util;

import android.app.Activity;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenverio.android.http.modules.NetException;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.util.AndroidExtKt;
import com.zenverio.goms.kmg.oss.OssStorage;
import com.zenverio.goms.kmg.model.json.UploadNodeImageResponseModel;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Ref;

public final class ImageUploadCallback extends LoadingObserver<UploadNodeImageResponseModel> {
    final ProcessNodeHelper processNodeHelper;
    final Ref.ObjectRef disposableRef;
    final ProcessNodeHelper.ImageUploadListener listener;
    final Activity activity;
    final String imageUrl;
    /**
     * RetryClickListener reads processId, nodeId, activity and imageUrl to resend the same
     * request.
     */
    final int processId;
    final int nodeId;

    ImageUploadCallback(ProcessNodeHelper helper,
                        Ref.ObjectRef disposableRef,
                        ProcessNodeHelper.ImageUploadListener listener,
                        Activity activity,
                        String imageUrl,
                        int processId,
                        int nodeId) {
        this.processNodeHelper = helper;
        this.disposableRef = disposableRef;
        this.listener = listener;
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.processId = processId;
        this.nodeId = nodeId;
    }

    @Override
    public void onSuccess(UploadNodeImageResponseModel result) {
        // A null result skips the listener, but the dialog is still dismissed below.
        if (result != null) {
            listener.onImageUploaded(result.getNode_pic_id());
        }
        LoadingDialog.getInstance().dismiss();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        this.disposableRef.element = d;
    }

    @Override
    public void onFailure(Throwable e) {
        LoadingDialog.getInstance().dismiss();
        if (e instanceof NetException) {
            String message = e.getMessage();
            if (message != null)
                AndroidExtKt.showToast(activity, message, Toast.LENGTH_SHORT);
            OssStorage.getInstance().delete(imageUrl);
        } else {
            // Confirm is a neutral button that retries, and cancel deletes the image.
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.upload_image_url_failure, ErrorHandler.getNetErrorMessage(activity, e)))
                    .setNeutralButton(R.string.confirm, new RetryClickListener(this))
                    .setNegativeButton(R.string.cancel, new DiscardClickListener(this))
                    .show();
        }
    }
}
