/*
 * Click listener that keeps one SimpleDialog and dismisses it on any click on the view it is set
 * on.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.view.View;

import com.zenverio.goms.kmg.dialog.SimpleDialog;

final class FragmentFlightDetail$releaseSituationDialog$1 implements View.OnClickListener {
   final SimpleDialog dialog;

   FragmentFlightDetail$releaseSituationDialog$1(SimpleDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View it) {
      this.dialog.dismiss();
   }
}
