/*
 * Click listener whose every click dismisses the SimpleDialog passed to its constructor.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.view.View;

import com.zenverio.goms.kmg.dialog.SimpleDialog;

final class FragmentFlightDetail$showGsotDialog$1 implements View.OnClickListener {
   final SimpleDialog dialog;

   FragmentFlightDetail$showGsotDialog$1(SimpleDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View it) {
      this.dialog.dismiss();
   }
}
