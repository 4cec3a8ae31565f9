/*
 * Collects static view helpers: bottom dialogs, status colours, fade animations, radio button
 * styling, small rounded text badges drawn as compound drawables, and text set on a hint view. The
 * badge helpers build a TextDrawable whose width grows with the number of characters and place it
 * left of a TextView's text. The time-label helpers feed fixed strings and colour resources into
 * setTextDrawableLeft. Every text helper ends in setTextViewText, which looks up a fixed id, so
 * the same call works on a TextView or on a container holding one.
 */
package com.zenverio.goms.util

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.res.ColorRes
import com.zenverio.goms.res.DimenRes
import com.zenverio.goms.res.IdRes
import com.zenverio.goms.res.ResIdsMixed
import com.zenverio.goms.res.StringIds
import com.zenverio.goms.dialog.view.ActionDialog
import com.zenverio.goms.dialog.view.ChoiceDialog
import com.amulyakhare.textdrawable.TextDrawable

object ViewHelper {

    @JvmStatic
    fun setGradientColor(view: View, color: Int) {
        // The view's background must be a GradientDrawable or the cast throws; mutate comes before
        // setColor so the colour change does not spread to other views sharing the same drawable
        // state.
        val myGrad = view.background as GradientDrawable
        myGrad.mutate()
        myGrad.setColor(color)
    }

    // 展示动作类对话框
    @JvmStatic
    fun showBottomDialog(
        activity: Activity?,
        onClickListener: View.OnClickListener?
    ): ActionDialog {
        val dialog =
            ActionDialog(activity, onClickListener)
        // Size, gravity and animation are set on the window before show, so the dialog opens full
        // width at the bottom with that animation.
        val window = dialog.window
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(ResIdsMixed.bottomDialogAnim)
        dialog.show()
        return dialog
    }

    // 展示带遮罩的选择类对话框
    @JvmStatic
    fun showDimmedBottomDialog(
        activity: Activity?,
        onClickListener: View.OnClickListener?
    ): ChoiceDialog {
        val dialog =
            ChoiceDialog(activity, onClickListener)
        val window = dialog.window
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.attributes.dimAmount = 0.80f // Dim level. 0.0 - no dim, 1.0 - completely opaque
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(ResIdsMixed.dimmedBottomDialogAnim)
        dialog.show()
        return dialog
    }

    // 根据动态航班状态获取颜色
    @JvmStatic
    fun getStatusColor(flightStatus: Int): Int {
        val resources = BaseApplication.getContext().resources
        // Statuses 1, 2 and 3 share one colour; any other value, such as 0 or 4, gets the default
        // colour.
        val colorId = if (flightStatus == 1 || flightStatus == 2 || flightStatus == 3) {
            ColorRes.statusColor
        } else {
            ColorRes.defaultStatusColor
        }
        return resources.getColor(colorId)
    }

    // 在文本左侧显示文字标签
    @JvmStatic
    fun setTextDrawableLeft(
        text: TextView?,
        context: Context,
        content: String,
        textColor: Int,
        bgColor: Int
    ) {
        // A null TextView does nothing; textColor and bgColor are colour resource ids, which
        // createTextDrawable resolves.
        text?.setCompoundDrawablesWithIntrinsicBounds(
            createTextDrawable(context, content, textColor, bgColor), null, null, null
        )
    }

    //设置文本背景框
    @JvmStatic
    fun setTextDrawableWithStyle(
        text: TextView?,
        context: Context,
        content: String, textColor: Int, bgColor: Int
    ) {
        if (text != null) {
            // Sizes are in dp converted to pixels: 13 dp wide per character, 13 dp tall and an 11
            // dp font, so a three-character label is 39 by 13 dp; the colour arguments are
            // resource ids resolved here.
            val styleParam =
                TextDrawable.builder().beginConfig().textColor(context.resources.getColor(bgColor)).fontSize(
                    DensityUtils.dpToPx(
                        context,
                        11
                    )
                )
                    .width(DensityUtils.dpToPx(context, 13 * content.length)).height(DensityUtils.dpToPx(context, 13))
                    .endConfig().buildRoundRect(
                        content,
                        context.resources.getColor(textColor),
                        context.resources.getDimensionPixelOffset(DimenRes.textSizeAlt)
                    )
            text.setCompoundDrawablesWithIntrinsicBounds(styleParam, null, null, null)
        }
    }

    //渐显动画
    fun fadeIn(view: View, duration: Long) {
        // Keep the current opacity as the starting opacity and 0.9 as the ending opacity
        val fadeIn = ObjectAnimator.ofFloat(view, "alpha", view.alpha, 0.9f)

        fadeIn.duration = duration
        // The opposite of setAutoCancel(false), for completeness
        fadeIn.setAutoCancel(true)
        // Because auto-cancel is on, starting this animator cancels any running ObjectAnimator on
        // the same view and property, so a fade started during another fade takes over instead of
        // competing with it.
        fadeIn.start()
    }

    //渐隐动画
    fun fadeOut(view: View, duration: Long) {
        // Keep the current opacity as the starting opacity and 0 as the ending opacity
        val fadeOut = ObjectAnimator.ofFloat(view, "alpha", view.alpha, 0.0f)

        fadeOut.duration = duration
        // The opposite of setAutoCancel(false), for completeness
        fadeOut.setAutoCancel(true)
        fadeOut.start()
    }

    @JvmStatic
    fun removeLayoutListener(view: View, listener: ViewTreeObserver.OnGlobalLayoutListener?) {
        val viewTreeObserver = view.viewTreeObserver
        // Below Jelly Bean only the older removal method exists; from Jelly Bean on, the newer
        // name is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            viewTreeObserver.removeGlobalOnLayoutListener(listener)
        } else {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // 设置父类是否拦截Touch事件
    @JvmStatic
    fun setParentDisallowIntercept(
        view: View,
        disallowIntercept: Boolean
    ) {
        val parent = view.parent
        // A view with no parent is left alone.
        parent?.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    @JvmStatic
    val instance: ViewHelper
        get() = this

    // 实况时标签
    @JvmStatic
    fun setActualTimeLabel(text: TextView?, context: Context) {
        // The label text and both colours come from fixed resources; only the TextView varies.
        val content: String = context.getString(StringIds.actualTimeBrief)
        setTextDrawableLeft(
            text, context, content, ColorRes.actualTimeTextColor,
            ColorRes.timeLabelBackgroundColor
        )
    }

    // 设置底部导航图标
    @JvmStatic
    fun setRadioButtonIcon(
        context: Context,
        radioButton: RadioButton,
        drawable: Int
    ) {
        radioButton.setCompoundDrawablesWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(context, drawable),
            null,
            null
        )
    }

    // 预估时标签
    @JvmStatic
    fun setEstimateTimeLabel(text: TextView?, context: Context) {
        val content: String = context.getString(StringIds.estimateTimeBrief)
        setTextDrawableLeft(
            text,
            context,
            content,
            ColorRes.estimateTimeTextColor,
            ColorRes.timeLabelBackgroundColor
        )
    }

    //设置默认字符
    @JvmStatic
    fun setDefaultText(text: View?) {
        setTextViewText(text, BaseApplication.getContext().getString(StringIds.defaultText))
    }

    @JvmStatic
    fun setTextViewText(view: View?, value: String?) {
        if (view == null) {
            return
        }
        // findViewById matches the view itself as well as its descendants, so view may be the
        // TextView or a layout containing one; if nothing has that id, the text is dropped.
        val textView = view.findViewById<TextView?>(IdRes.textViewId)
        textView?.text = value
    }

    /**
     * Shows the no-data text in the hint view (or the text view inside it).
     */
    @JvmStatic
    fun showNoData(view: View?) {
        setTextViewText(view, BaseApplication.getContext().getString(com.zenverio.goms.acdm.R.string.no_data))
    }

    /**
     * showError, showNoDataMessage and setErrorText only pass the message to setTextViewText, so a
     * null message leaves the text empty.
     */
    @JvmStatic
    fun showError(view: View?, message: String?) {
        setTextViewText(view, message)
    }

    @JvmStatic
    fun showNoDataMessage(view: View?, message: String?) {
        setTextViewText(view, message)
    }

    @JvmStatic
    fun setErrorText(view: View?, message: String?) {
        setTextViewText(view, message)
    }

    /**
     * A text label drawn left of the text, colours as in setTextDrawableLeft.
     */
    @JvmStatic
    fun setColoredLabel(text: TextView?, context: Context, content: String, textColor: Int, bgColor: Int) {
        setTextDrawableLeft(text, context, content, textColor, bgColor)
    }

    @JvmStatic
    fun setRadioTextColor(
        radioButton: RadioButton,
        unCheckedColor: Int,
        checkedColor: Int
    ) {
        val colors = intArrayOf(
            unCheckedColor, checkedColor
        )
        // Each state set pairs with the colour at the same index, and the minus sign means not
        // checked, so unCheckedColor applies whenever the button is not checked.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)
        )
        val colorList = ColorStateList(states, colors)
        radioButton.setTextColor(colorList)
    }

    @JvmStatic
    fun setTextDrawableSmall(
        text: TextView?,
        context: Context,
        content: String, textColor: Int, bgColor: Int
    ) {
        // charWidth sets both the per-character width and the height, so a four-character label is
        // four units wide and one unit tall.
        val charWidth: Int = context.resources.getDimension(DimenRes.charWidth).toInt()
        if (text != null) {
            val styleParam = TextDrawable.builder().beginConfig().textColor(context.resources.getColor(bgColor))
                .fontSize(context.resources.getDimension(DimenRes.boxUnit).toInt())
                .width(charWidth * content.length)
                .height(context.resources.getDimension(DimenRes.charWidth).toInt())
                .endConfig().buildRoundRect(
                    content, context.resources.getColor(textColor),
                    context.resources.getDimensionPixelOffset(DimenRes.textSize)
                )
            text.setCompoundDrawablesWithIntrinsicBounds(styleParam, null, null, null)
        }
    }

    fun createTextDrawable(
        context: Context, content: String, textColor: Int,
        bgColor: Int
    ): Drawable {
        // The width is boxUnit per character and the height is one boxUnit, so two characters give
        // a box two units wide; colours are resource ids resolved with ContextCompat.
        val boxUnit: Int = context.resources.getDimension(DimenRes.boxUnit).toInt()
        val styleParam = TextDrawable.builder().beginConfig().textColor(ContextCompat.getColor(context, bgColor))
            .fontSize(context.resources.getDimension(DimenRes.cornerRadius).toInt())
            .width(boxUnit * content.length)
            .height(context.resources.getDimension(DimenRes.boxUnit).toInt())
            .endConfig().buildRoundRect(
                content, ContextCompat.getColor(context, textColor),
                context.resources.getDimensionPixelOffset(DimenRes.textSize)
            )
        return styleParam
    }
}
