/*
 * Relays the outcome of one image upload, for the record held by its ImageUploadConsumer, to the
 * EventBus and to the caller's optional listener. Events are posted only when postEvents is set:
 * type 1 carries progress, 2 marks success and 3 carries the failure message.
 */
package com.zenverio.goms.kmg.oss;

import de.greenrobot.event.EventBus;

public final class ImageUploadCallback implements ImageUploadListener {

    final ImageUploadConsumer consumer;

    ImageUploadCallback(ImageUploadConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onUploadProgress(Integer progress) {
        if (consumer.postEvents) {
            EventBus.getDefault().post(new UploadEvent(1, consumer.model.getImageUrl(), progress, null));
        }
        ImageUploadListener listener = consumer.listener;
        if (listener != null) {
            listener.onUploadProgress(progress);
        }
    }

    @Override
    public void onSuccess() {
        // The record is deleted before anyone is notified, so uploadPending no longer finds a
        // finished upload; a failure leaves the record in place for a retry.
        consumer.uploadHelper.deleteFromDatabase(consumer.model.getImageUrl());
        if (consumer.postEvents) {
            EventBus.getDefault().post(new UploadEvent(2, consumer.model.getImageUrl(), null, null));
        }
        ImageUploadListener listener = consumer.listener;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message) {
        if (consumer.postEvents) {
            EventBus.getDefault().post(new UploadEvent(3, consumer.model.getImageUrl(), null, message));
        }
        ImageUploadListener listener = consumer.listener;
        if (listener != null) {
            listener.onFailure(message);
        }
    }
}
