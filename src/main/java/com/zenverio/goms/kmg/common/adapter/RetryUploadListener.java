/*
 * Handles the retry button on a failed-upload post row. It asks for WRITE_EXTERNAL_STORAGE through
 * RxPermissions and passes the answer to RetryUploadConsumer, which restarts the upload.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.tbruyelle.rxpermissions2.RxPermissions;

class RetryUploadListener implements View.OnClickListener {
    final SuiPaiListAdapter adapter;
    final ModelSuiPai pai;
    final SuiPaiListAdapter.SuiPaiViewHolder holder;

    RetryUploadListener(SuiPaiListAdapter adapter, ModelSuiPai pai, SuiPaiListAdapter.SuiPaiViewHolder holder) {
        this.adapter = adapter;
        this.pai = pai;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be an Activity, or this cast throws ClassCastException.
        new RxPermissions((Activity) adapter.context)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(new RetryUploadConsumer(this));
    }
}
