/*
 * Retry-button handler of the upload failure dialog. It calls uploadNodeImage again with the
 * failed callback's helper, activity, ids, image and listener, so a new request, loading dialog
 * and callback are created.
 */
package com.zenverio.goms.kmg.util;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    final ImageUploadCallback imageUploadCallback;

    RetryClickListener(ImageUploadCallback imageUploadCallback) {
        this.imageUploadCallback = imageUploadCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ImageUploadCallback it = this.imageUploadCallback;
        imageUploadCallback.processNodeHelper.uploadNodeImage(
                it.activity,
                it.processId,
                it.nodeId,
                it.imageUrl,
                it.listener);
    }
}
