/*
 * Click listener that closes the given dialog; used by its close button.
 */
package kmg.goms.zenverio.com.file.ui

import android.app.Dialog
import android.view.View

internal class DismissDialogListener(private var dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
