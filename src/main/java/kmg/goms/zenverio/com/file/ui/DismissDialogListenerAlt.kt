/*
 * Click listener that closes the given dialog; set on its root view.
 */
package kmg.goms.zenverio.com.file.ui

import android.app.Dialog
import android.view.View

internal class DismissDialogListenerAlt(private var dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
