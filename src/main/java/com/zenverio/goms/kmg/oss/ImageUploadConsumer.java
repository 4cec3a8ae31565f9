/*
 * Receives the local path produced by ImageUploadHelper's map step and starts the OSS upload for
 * its record. The ImageUploadCallback it creates reads this consumer's helper, model, flag and
 * listener.
 */
package com.zenverio.goms.kmg.oss;

import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.model.json.ImageUploadModel;
import io.reactivex.functions.Consumer;

final class ImageUploadConsumer<T> implements Consumer<String> {

    final ImageUploadHelper uploadHelper;
    final ImageUploadModel model;
    final boolean postEvents;
    final ImageUploadListener listener;

    ImageUploadConsumer(ImageUploadHelper helper, ImageUploadModel model, boolean postEvents, ImageUploadListener listener) {
        uploadHelper = helper;
        this.model = model;
        this.postEvents = postEvents;
        this.listener = listener;
    }

    @Override
    public final void accept(String path) {
        // Amounts to a non-empty check; for a null or empty path no upload starts, and neither
        // events nor the listener are notified.
        if (path != null && (path.length() > 0 ? 1 : 0) == 1) {
            final ImageUploadCallback callback = new ImageUploadCallback(this);
            Logger.logInfo(ImageUploadHelper.getTag(uploadHelper), "start uploade image, image is " + model.getImageUrl());
            OssStorage.getInstance().upload(model.getOssUploadObject(), path, callback);
        }
    }

}
