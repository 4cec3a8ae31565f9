/*
 * Keeps texts and listeners in fields until show(), which builds, shows and then wires an
 * AlertDialog. The setters may be called in any order, and each call replaces the earlier value.
 */
package com.zenverio.goms.appfmk.view.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Small builder for a confirm dialog: title, message and up to two buttons. A button's listener
 * runs first, then the dialog closes.
 */
open class DialogBuilder(private val context: Context) {
    private var title: String? = null
    private var titleListener: View.OnClickListener? = null
    private var message: String? = null
    private var positiveText: String? = null
    private var positiveListener: View.OnClickListener? = null
    private var negativeText: String? = null
    private var negativeListener: View.OnClickListener? = null

    /**
     * The listener, when given, runs on a click on the title.
     */
    fun setTitle(title: String, listener: View.OnClickListener? = null): DialogBuilder {
        this.title = title
        this.titleListener = listener
        return this
    }

    fun setMessage(message: String): DialogBuilder {
        this.message = message
        return this
    }

    fun setPositiveButton(text: String, listener: View.OnClickListener? = null): DialogBuilder {
        positiveText = text
        positiveListener = listener
        return this
    }

    fun setNegativeButton(text: String, listener: View.OnClickListener? = null): DialogBuilder {
        negativeText = text
        negativeListener = listener
        return this
    }

    fun show(): AlertDialog {
        val builder = AlertDialog.Builder(context)
        // Unset parts are left off: a button whose text was never set is not added, and bind then
        // finds no button to wire.
        title?.let { builder.setTitle(it) }
        message?.let { builder.setMessage(it) }
        positiveText?.let { builder.setPositiveButton(it, null) }
        negativeText?.let { builder.setNegativeButton(it, null) }
        val dialog = builder.create()
        dialog.show()
        // getButton gives a button only after show() has built the dialog's views, so binding must
        // follow dialog.show(); bound earlier, it would find nothing and leave the default
        // close-on-click.
        bind(dialog, DialogInterface.BUTTON_POSITIVE, positiveListener)
        bind(dialog, DialogInterface.BUTTON_NEGATIVE, negativeListener)
        // The title view id comes from AppCompat's alert layout; if it is not found, findViewById
        // gives null and the title stays unclickable.
        titleListener?.let { listener ->
            dialog.findViewById<View>(androidx.appcompat.R.id.alertTitle)?.setOnClickListener(listener)
        }
        return dialog
    }

    private fun bind(dialog: AlertDialog, which: Int, listener: View.OnClickListener?) {
        // Setting the button's own OnClickListener replaces AlertDialog's handler, which would
        // otherwise close the dialog itself, so closing is done here; a button without a listener
        // just closes.
        dialog.getButton(which)?.setOnClickListener { view ->
            listener?.onClick(view)
            dialog.dismiss()
        }
    }
}
