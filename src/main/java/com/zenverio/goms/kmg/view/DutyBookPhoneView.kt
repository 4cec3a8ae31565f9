/*
 * Compound view that shows a text in tv_phone and turns each phone number found in it into a
 * tappable span that opens an action sheet to call or copy that number. setPhoneText first fills
 * phoneNumbers and phoneIndexes with the regex matches and their start offsets. setUnderline then
 * builds the spans from those two parallel lists, so the parse must come first. Text with no
 * matches is shown plain, with the click listener cleared.
 */
package com.zenverio.goms.kmg.view

import android.content.Context
import android.text.ClipboardManager
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.zenverio.goms.acdm.R
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.dialog.ActionSheetDialog
import com.zenverio.goms.util.callPhone
import com.zenverio.goms.util.SpannableUtils

import java.util.regex.Pattern

class DutyBookPhoneView constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var phoneNumbers: ArrayList<String>? = null
    private var phoneIndexes: ArrayList<Int>? = null
    /**
     * Holds the constructor context; it shadows View.getContext(), and the code below uses both.
     */
    private var context: Context? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_duty_book_phone, this, true)
        this.context = context
    }

    fun setPhoneText(phoneNumber: String) {
        parsePhoneNumbers(phoneNumber)
        setUnderline(phoneNumber)
    }

    /**
     * Colours the label text1 and the appended number differently: a four-character label and an
     * eleven-digit number give the ranges 0–4 and 4–15. text1 must be non-null because of the !!
     * assertion.
     */
    private fun buildSpannableLabel(text1: String?, text2: String): SpannableString {
        val len1 = text1!!.length
        val len2 = text2.length
        val fullText = "$text1$text2"
        val color1 = context?.resources?.getColor(R.color.text_333945)
        val color2 = context?.resources?.getColor(R.color.bg_title)
        return SpannableUtils.buildDualColorSpan(fullText, color1, 0, len1, color2, len1, len1 + len2)
    }

    private fun parsePhoneNumbers(text: String) {
        // Both lists are recreated on each call so that matches from earlier text do not carry
        // over.
        phoneNumbers = ArrayList()
        phoneIndexes = ArrayList()
        if (text.isEmpty()) return
        // The first alternative takes numbers that begin with 1 or 861, then 3, 5 or 8, then nine
        // digits. The second takes six to eight digits with an optional four-digit-and-hyphen
        // prefix. find() resumes after each match, so matches do not overlap.
        val regex = "((1|861)(3|5|8)\\d{9}$*)|((\\d{4}-)?\\d{6,8})"
        val matcher = Pattern.compile(regex).matcher(text)
        while (matcher.find()) {
            phoneNumbers?.add(matcher.group())
            phoneIndexes?.add(matcher.start())
        }
    }

    private fun setUnderline(text: String) {
        if (phoneNumbers == null || phoneIndexes == null) return
        if (phoneNumbers!!.size == 0 || phoneIndexes!!.size == 0) {
            findViewById<TextView>(ViewIds.tv_phone).setOnClickListener(null)
            findViewById<TextView>(ViewIds.tv_phone).text = text
            return
        }
        val spanBuilder = SpannableStringBuilder(text)
        for (i in phoneNumbers!!.indices) {
            // Each span captures its own i, so a tap acts on the number that span covers.
            val noUnderlineSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    run {
                        val builder = ActionSheetDialog(getContext()).build()
                                .setTextColor(R.color.text_333945)
                                .addItem(buildSpannableLabel(context?.getString(R.string.call), phoneNumbers!![i]), object : ActionSheetDialog.OnSheetItemClickListener {
                                    override fun onClick(index: Int) {
                                        context?.let { context -> context.callPhone(phoneNumbers!![i]) }
                                    }

                                })
                                .addItem(buildSpannableLabel(context?.getString(R.string.copy_phone_number), phoneNumbers!![i]), object : ActionSheetDialog.OnSheetItemClickListener {
                                    override fun onClick(index: Int) {
                                        // Uses the older android.text.ClipboardManager, whose text
                                        // property sets the clip.
                                        val clipboard = getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                        clipboard.text = phoneNumbers!![i]
                                        Toast.makeText(context, context?.getString(R.string.copy_phone_number_already), Toast.LENGTH_SHORT).show()
                                    }

                                })
                        builder.show()

                    }

                }

            }
            // The offsets come from the same text the builder wraps, so each span covers exactly
            // its match.
            spanBuilder.setSpan(noUnderlineSpan, phoneIndexes!![i], phoneIndexes!![i] + phoneNumbers!![i].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod is needed for ClickableSpan taps to be delivered; after the last
            // iteration the TextView holds the builder with every span.
            findViewById<TextView>(ViewIds.tv_phone).movementMethod = LinkMovementMethod.getInstance()
            findViewById<TextView>(ViewIds.tv_phone).text = spanBuilder
        }

    }

    companion object {

        // Ignores a null phone number
        @JvmStatic
        fun setPhoneTextOf(view: DutyBookPhoneView, phoneNumber: String?) {
            // A null number leaves the view's current text and spans unchanged.
            if (phoneNumber == null) return
            view.setPhoneText(phoneNumber)
        }
    }
}
