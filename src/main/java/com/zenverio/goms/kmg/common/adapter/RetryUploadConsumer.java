/*
 * Receives the storage-permission answer requested by RetryUploadListener. When it is granted, it
 * starts ServiceSuiPaiUploadTask for the post's database id, marks the post as status 1 so the row
 * redraws with the sending label, and refreshes that row. When it is refused, it shows a
 * no-storage-permission message dialog.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Intent;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.session.MessageDialog;
import com.zenverio.goms.kmg.common.service.ServiceSuiPaiUploadTask;

import io.reactivex.functions.Consumer;

class RetryUploadConsumer implements Consumer<Boolean> {
    final RetryUploadListener listener;

    RetryUploadConsumer(RetryUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Boolean granted) throws Exception {
        if (granted) {
            Intent intent = ServiceSuiPaiUploadTask.createIntent(BaseApplication.getContext(), listener.pai.getDatabase_id());
            BaseApplication.getContext().startService(intent);

            listener.pai.setStatus(1);
            // The holder's position is read when the answer arrives, so the refresh hits the row
            // the post is on now.
            listener.adapter.notifyItemChanged(listener.holder.getAdapterPosition());
        } else {
            new MessageDialog().show(listener.adapter.context, listener.adapter.context.getString(R.string.no_storage_permission));
        }
    }
}
