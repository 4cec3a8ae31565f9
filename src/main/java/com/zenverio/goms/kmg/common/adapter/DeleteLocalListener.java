/*
 * Handles the delete-local button that SuiPaiListAdapter puts on a post whose upload failed
 * (status 2). It asks for confirmation with a two-button dialog and leaves the actual deletion to
 * DeleteLocalConfirmListener. The adapter, post and holder are kept in package-visible final
 * fields so that listener can read them on confirm.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.session.DialogHelper;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;

class DeleteLocalListener implements View.OnClickListener {
    final SuiPaiListAdapter adapter;
    final ModelSuiPai pai;
    final SuiPaiListAdapter.SuiPaiViewHolder holder;

    DeleteLocalListener(SuiPaiListAdapter adapter, ModelSuiPai pai, SuiPaiListAdapter.SuiPaiViewHolder holder) {
        this.adapter = adapter;
        this.pai = pai;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A new confirm listener is built on each tap, bound to this listener's post and holder.
        DialogInterface.OnClickListener confirmListener = new DeleteLocalConfirmListener(this);

        DialogHelper.getInstance().showMessageWithTwoButtons(
                adapter.context,
                null,
                adapter.context.getResources().getString(R.string.delete_sui_pai),
                adapter.context.getResources().getString(R.string.confirm),
                confirmListener,
                adapter.context.getResources().getString(R.string.cancel),
                null);
    }
}
