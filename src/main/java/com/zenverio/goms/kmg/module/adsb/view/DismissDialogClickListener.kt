/*
 * Click handler that dismisses the given dialog and does nothing when the dialog is null.
 */
package com.zenverio.goms.kmg.module.adsb.view

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class DismissDialogClickListener(private val dialog: AlertDialog?) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog?.dismiss()
    }
}
