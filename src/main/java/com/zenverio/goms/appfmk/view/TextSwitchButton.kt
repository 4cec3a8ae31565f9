/*
 * Draws a two-option pill switch whose round thumb sits under either the left or the right label
 * and moves between them on click or on a select call. All geometry comes from radius, which is
 * half the view height and is fixed on the first draw: the pill is four radii wide, with the label
 * and thumb centres at radius and 3 * radius. Clicks toggle the switch only after
 * setOnSwitchListener has run, because that method registers the view as its own click listener.
 */
package com.zenverio.goms.appfmk.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zenverio.android.util.DisplayUtils
import com.zenverio.goms.res.StyleableAttrs

class TextSwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr), View.OnClickListener {

    interface OnSwitchListener {
        fun onSwitched()
    }

    /**
     * One Paint is reused for every shape, so each draw step sets its own color and style before
     * drawing.
     */
    private val paint = Paint()
    private var state = STATE_LEFT
    //状态颜色
    private var primaryColor = 0
    private var selectedColor = 0
    private var borderColor = 0

    //文字大小
    private var textSize = 0
    private var leftText: String = ""
    private var rightText: String = ""
    //滑块离边缘的距离
    private var borderWidth = 0
    //边框宽度
    private var thumbPadding = 0
    private var switchListener: OnSwitchListener? = null
    //圆角
    private var radius = 0f
    /**
     * X centre of the thumb, which ranges from radius to 3 * radius; both the animator and the
     * select methods write it.
     */
    private var thumbX = 0f
    /**
     * Stays true until the first onDraw finishes. While it is true, onDraw derives radius from the
     * height and places the thumb from state, so later size changes do not update either value.
     */
    private var initPending = true
    private var animated = false

    init {
        init(context, attrs)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // With a height of 60 px, radius is 30, the pill is 120 px wide, and the label centres are
        // at x = 30 and x = 90.
        if (initPending) radius = (height / 2).toFloat()
        paint.color = primaryColor
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        // The base capsule is two circles joined by a rectangle between their centres.
        canvas?.drawCircle(radius, radius, radius, paint)
        val rectF = RectF(radius, 0f, radius * 3, radius * 2)
        canvas?.drawRect(rectF, paint)
        canvas?.drawCircle(radius * 3, radius, radius, paint)
        // Draw border
        if (thumbPadding > 0) {
            // The full rounded rect is filled in the border color. The inset fill drawn next
            // covers it and leaves a ring thumbPadding wide.
            paint.color = borderColor
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
            val borderRect = RectF(0f, 0f, (4 * radius), radius * 2)
            canvas?.drawRoundRect(borderRect, radius, radius, paint)
        }
        paint.color = primaryColor
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        // With radius 30 and thumbPadding 2, this rect runs from 2 to 118 across and 2 to 58 down,
        // with 28 px corners.
        val fillRect = RectF(thumbPadding.toFloat(), thumbPadding.toFloat(), 4 * radius - thumbPadding, radius * 2 - thumbPadding)
        canvas?.drawRoundRect(fillRect, radius - thumbPadding, radius - thumbPadding, paint)
        // Draw slider
        paint.color = selectedColor
        if (initPending) thumbX = if (state == STATE_LEFT) radius else radius * 3
        // The thumb is smaller than the capsule end; with radius 30, borderWidth 1 and
        // thumbPadding 2, its radius is 27.
        canvas?.drawCircle(thumbX, radius, radius - borderWidth - thumbPadding, paint)
        // Draw text
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = textSize.toFloat()
        // The label above the thumb uses primaryColor and the other uses selectedColor, so each
        // contrasts with what lies beneath it.
        paint.color = if (state == STATE_LEFT) primaryColor else selectedColor
        val fontMetrics = paint.fontMetrics
        // The ascent is negative, so this offset moves the baseline down until the glyphs are
        // centred on y = radius.
        val textBaseY = (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2
        canvas?.drawText(leftText, radius, radius + textBaseY, paint)
        paint.color = if (state == STATE_RIGHT) primaryColor else selectedColor
        canvas?.drawText(rightText, radius * 3, radius + textBaseY, paint)
        initPending = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // When neither side is fixed, the view is 30 dp tall and 60 dp plus two border widths
        // wide. When only one side is given, the other keeps a 2:1 ratio; for example, a height of
        // 40 gives 80 x 40.
        if ((widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) && (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED)) {
            val defaultSize = DisplayUtils.dpToPxInt(context, 30)
            setMeasuredDimension(defaultSize * 2 + borderWidth * 2, defaultSize)
        } else if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(heightSize * 2, heightSize)
        } else if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(widthSize, widthSize / 2)
        } else {
            // When both sides are constrained, the default measurement applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onClick(v: View?) {
        // The listener runs after the state has changed, so isLeftSelected already reports the new
        // side.
        toggle()
        if (null != switchListener) {
            switchListener!!.onSwitched()
        }
    }

    val isLeftSelected: Boolean
        get() = state == STATE_LEFT

    fun isRightSelected(): Boolean {
        return state == STATE_RIGHT
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        isEnabled = true
        borderWidth = DisplayUtils.dpToPxInt(context, 1)
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.TextSwitchButton)
        primaryColor = typedArray.getColor(StyleableAttrs.TextSwitchButton_tsbPrimaryColor, Color.BLACK)
        selectedColor = typedArray.getColor(StyleableAttrs.TextSwitchButton_tsbSelectedColor, Color.WHITE)
        leftText = typedArray.getString(StyleableAttrs.TextSwitchButton_tsbLeftText) ?: ""
        rightText = typedArray.getString(StyleableAttrs.TextSwitchButton_tsbRightText) ?: ""
        textSize = typedArray.getDimensionPixelSize(StyleableAttrs.TextSwitchButton_tsbTextSize, DisplayUtils.spToPx(context, 12f))
        thumbPadding = typedArray.getDimensionPixelSize(StyleableAttrs.TextSwitchButton_tsbThumbPadding, 0)
        borderColor = typedArray.getColor(StyleableAttrs.TextSwitchButton_tsbBorderColor, Color.WHITE)
        animated = typedArray.getBoolean(StyleableAttrs.TextSwitchButton_tsbAnimated, false)
        typedArray.recycle()
        // The capsule does not fill the view's rectangle, so a transparent background keeps its
        // corners from showing.
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Over 300 ms, each frame sets thumbX and redraws. The state has already switched, so the
     * label colors change at once while the thumb slides.
     */
    private fun animateThumb(start: Float, end: Float) {
        val animator = ValueAnimator.ofFloat(start, end)
        animator.duration = 300

        animator.addUpdateListener { valueAnimator ->
            thumbX = valueAnimator.animatedValue as Float
            invalidate()
        }

        animator.start()
    }

    /**
     * Does nothing if left is already selected, and never calls the switch listener.
     */
    fun selectLeft() {
        if (state != STATE_LEFT) {
            state = STATE_LEFT
            if (animated) {
                animateThumb((3 * radius), radius)
            } else {
                thumbX = radius
                invalidate()
            }
        }
    }

    fun selectRight() {
        if (state != STATE_RIGHT) {
            state = STATE_RIGHT
            if (animated) {
                animateThumb(radius, 3 * radius)
            } else {
                thumbX = 3 * radius
                invalidate()
            }
        }
    }

    fun toggle() {
        if (this.isLeftSelected) {
            selectRight()
        } else {
            selectLeft()
        }
    }

    fun setOnSwitchListener(listener: OnSwitchListener) {
        // Replaces any earlier listener.
        switchListener = listener
        super.setOnClickListener(this)
    }

    /**
     * Set texts for LEFT/RIGHT state of the button
     *
     * @param txtLeft  Text for LEFT state
     * @param txtRight Text for RIGHT state
     */
    fun setTexts(txtLeft: String, txtRight: String) {
        leftText = txtLeft
        rightText = txtRight
        invalidate()
    }

    /**
     * Changes the thumb color and the color of the label that is not over the thumb.
     */
    fun setSelectedColor(color: Int) {
        selectedColor = color
        invalidate()
    }

    private companion object {
        private const val STATE_LEFT = 0
        private var STATE_RIGHT = 1

    }
}
