/*
 * Cancel-button handler of the upload failure dialog in ImageUploadCallback: it deletes that
 * callback's image from OssStorage instead of retrying the upload.
 */
package com.zenverio.goms.kmg.util;

import android.content.DialogInterface;

import com.zenverio.goms.kmg.oss.OssStorage;

final class DiscardClickListener implements DialogInterface.OnClickListener {
    final ImageUploadCallback imageUploadCallback;

    DiscardClickListener(ImageUploadCallback imageUploadCallback) {
        this.imageUploadCallback = imageUploadCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        OssStorage.getInstance().delete(this.imageUploadCallback.imageUrl);
    }
}
