@file:JvmName("ViewTextExt")

package com.zenverio.goms.core.util

import android.view.View
import com.zenverio.goms.util.ViewHelper

// 提示视图的文字：视图本身或其中的文字控件

/**
 * Shows the default text in this view (or the text view inside it), as ViewHelper.setDefaultText.
 */
fun View?.setDefaultText() {
    ViewHelper.setDefaultText(this)
}

/**
 * Shows value in this view (or the text view inside it), as ViewHelper.setTextViewText.
 */
fun View?.setTextViewText(value: String?) {
    ViewHelper.setTextViewText(this, value)
}
