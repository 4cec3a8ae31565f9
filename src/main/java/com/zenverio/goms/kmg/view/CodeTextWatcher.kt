/*
 * Restyles a CheckCodeEditText after each edit once its text is non-blank and contains a space,
 * then calls its onCheckCode callback on every change. The styled, uppercased text is applied when
 * splitCodeList delivers the filtered list, so if that delivery comes later, the callback runs
 * first.
 */
package com.zenverio.goms.kmg.view

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import java.util.Locale

class CodeTextWatcher(private val editText: CheckCodeEditText) : TextWatcher {

    @SuppressLint("CheckResult")
    override fun afterTextChanged(editable: Editable?) {
        val toString = editable.toString()
        // Text without a space, such as "ab", is left unstyled and lowercase.
        if (!TextUtils.isEmpty(toString.trim()) && toString.contains(" ")) {
            editText.mCodeChecker?.splitCodeList(toString, " ")?.subscribe { list ->
                // Detach while rewriting the text so the change does not trigger another check
                editText.removeTextChangedListener(this)
                val selectionStart = editText.selectionStart
                editText.setText(CheckCodeEditText.styleCodeText(editText, toString.uppercase(Locale.getDefault()), list))
                // Clamping keeps the cursor in range when the rewritten text is shorter: " AB"
                // with the cursor at 3 becomes "AB" with the cursor at 2.
                editText.setSelection(minOf(selectionStart, editText.length()))
                editText.addTextChangedListener(this)
            }
        }
        editText.mlister?.onCheckCode()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
