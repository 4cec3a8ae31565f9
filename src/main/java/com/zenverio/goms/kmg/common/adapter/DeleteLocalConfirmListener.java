/*
 * Deletes a locally stored post once the user confirms the dialog raised by DeleteLocalListener,
 * reading the adapter, post and holder from that listener. When the delete by database id returns
 * true, the row leaves the adapter's items and RecyclerView is notified; otherwise a short
 * delete-failure toast appears.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.database.dao.SuiPaiDao;

class DeleteLocalConfirmListener implements DialogInterface.OnClickListener {
    final DeleteLocalListener listener;

    DeleteLocalConfirmListener(DeleteLocalListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (SuiPaiDao.deleteById(listener.pai.getDatabase_id())) {
            // Both calls read the holder's position when the dialog is confirmed, not the one it
            // was bound at.
            listener.adapter.getItems().remove(listener.holder.getAdapterPosition());
            listener.adapter.notifyItemRemoved(listener.holder.getAdapterPosition());
        } else {
            Toast.makeText(listener.adapter.context,
                    listener.adapter.context.getResources().getString(R.string.delete_failure),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
