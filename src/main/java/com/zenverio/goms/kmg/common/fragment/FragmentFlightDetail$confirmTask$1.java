/*
 * Request callback for confirming a task on FragmentFlightDetail: after the base handling, a
 * resultCode of 0 closes the confirm dialog when one was passed and shows a long confirmed toast,
 * while any other code leaves the dialog open.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.app.AlertDialog;
import android.widget.Toast;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;

/**
 * 确认执行任务
 */
public final class FragmentFlightDetail$confirmTask$1 extends FragmentBase.FragmentRequestCallback<ModelHttpResponse> {
   final FragmentFlightDetail fragment;
   final AlertDialog dialog;

   FragmentFlightDetail$confirmTask$1(FragmentFlightDetail detail, AlertDialog dialog, int requestType, boolean showLoading) {
      // The qualified super call binds this inner callback to the given fragment and passes the
      // request type and loading flag through.
      detail.super(requestType, showLoading);
      this.fragment = detail;
      this.dialog = dialog;
   }

   @Override
   public void onResponse(Object model) {
      super.onResponse(model);
      if (this.resultCode == 0) {
         AlertDialog currentDialog = this.dialog;
         if (currentDialog != null) {
            currentDialog.dismiss();
         }

         // Duration 1 is Toast.LENGTH_LONG.
         Toast.makeText(this.fragment.mContext, this.fragment.getString(R.string.confirmed), 1).show();
      }

   }
}
