/*
 * Text field for space-separated codes. Through a CodeTextWatcher attached at construction, it
 * rewrites its text so that codes missing from the list supplied by CodeListFilter show in red.
 * The watcher reads the checker and callback fields on every change. Until a checker is bound no
 * restyling happens, and the callback is optional.
 */
package com.zenverio.goms.kmg.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.util.CodeListFilter
import com.zenverio.goms.util.ListUtil

class CheckCodeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {

    var mCodeChecker: CodeListFilter? = null
    var mlister: RobCodeCheckListener? = null

    interface RobCodeCheckListener {
        fun onCheckCode()
    }

    init {
        addTextChangedListener(CodeTextWatcher(this))
    }

    /**
     * Sets both the checker and the callback, while setCoderChecker replaces only the checker.
     */
    fun bindChecker(codeChecker: CodeListFilter,lister: RobCodeCheckListener) {
        this.mCodeChecker = codeChecker
        this.mlister = lister
    }

    fun setCoderChecker(codeChecker: CodeListFilter) {
        this.mCodeChecker = codeChecker
    }

    // Codes not contained in filteredCodes are shown in red
    private fun highlightCodes(text: String, filteredCodes: List<String>) : CharSequence {
        // Splitting on single spaces keeps empty tokens, so inner runs of spaces survive the
        // rebuild, but leading spaces are lost: " A" gives ["", "A"], the empty token adds
        // nothing, and "A" is then appended without a separator.
        val split = text.split(" ")

        var last = SpannableStringBuilder()

        for (i in split.indices) {
            val unMatchColor = ForegroundColorSpan(ContextCompat.getColor(BaseApplication.getContext(), R.color.red_c70000))

            if (!ListUtil.containsIgnoreCase(filteredCodes, split[i])) {
                val spannableString = SpannableString(split[i])
                // INCLUSIVE_EXCLUSIVE extends the colour to characters inserted at the token's
                // start but not at its end.
                spannableString.setSpan(unMatchColor, 0, split[i].length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                if (last.isNotEmpty()) {
                    last.append(" ")
                }
                last.append(spannableString)
            } else {
                if (last.isNotEmpty()) {
                    last.append(" ")
                }
                last.append(split[i])
            }
        }
        return last
    }

    companion object {

        /**
         * Lets CodeTextWatcher reach the private highlightCodes.
         */
        fun styleCodeText(text: CheckCodeEditText, s: String, filteredCodes: List<String>): CharSequence {
            return text.highlightCodes(s, filteredCodes)
        }
    }

}
