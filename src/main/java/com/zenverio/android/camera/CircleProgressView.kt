/*
 * Circular countdown view that draws a background ring, a progress arc that grows clockwise from
 * the top, and centred text. show makes the view visible and starts a linear animator from 0 to
 * 360 degrees over duration. Each frame, the animator sets progress and text and then redraws.
 * When the animation ends, it notifies progressListener. onMeasure must run before onDraw so that
 * arcRect matches the view size. setProgress lets callers drive the arc by hand, but a running
 * animator overwrites that value on its next frame.
 */
package com.zenverio.android.camera

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.zenverio.android.util.DisplayUtils

class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
) : View(context, attrs, defStyle) {
    /**
     * Sweep angle in degrees, from 0 to 360. onDraw uses it directly as the arc sweep.
     */
    private var progress = 0F
    private var strokeWidth = 0F
    private var textSize = 0F
    private var backgroundColor = Color.WHITE
    private var progressColor = Color.BLUE
    private var textColor = Color.WHITE
    /**
     * Animation length in milliseconds. initView reads it once when it builds the animator.
     */
    private var duration: Long = 15000
    private lateinit var mPaint: Paint
    private lateinit var textPaint: Paint
    private lateinit var mProgressAni: ValueAnimator
    var text: String = ""
    /**
     * Reused on every draw so that onDraw does not allocate. It is filled in by onMeasure and
     * getTextBounds.
     */
    private val arcRect = RectF()
    private val textBounds = Rect()
    var progressListener: ProgressListener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Runs after the property initializers above it, so the colour defaults already exist when
     * initView overrides them.
     */
    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView)
        backgroundColor = ta.getColor(R.styleable.CircleProgressView_backgroundColor, Color.WHITE)
        progressColor = ta.getColor(
            R.styleable.CircleProgressView_progressColor,
            ContextCompat.getColor(context, CameraIdConstants.resId)
        )
        textColor = ta.getColor(R.styleable.CircleProgressView_textColor, Color.WHITE)
        // Defaults are 3dp for the stroke and 11dp for the text when the XML attributes are
        // absent.
        strokeWidth = ta.getDimension(R.styleable.CircleProgressView_strokeWidth, DisplayUtils.dpToPxInt(context,3).toFloat())
        textSize = ta.getDimension(R.styleable.CircleProgressView_textSize, DisplayUtils.dpToPxInt(context,11).toFloat())
        ta.recycle()
        mPaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = this@CircleProgressView.strokeWidth
            style = Paint.Style.STROKE
        }
        textPaint = Paint().apply {
            isAntiAlias = true
            color = textColor
            textSize = this@CircleProgressView.textSize
        }
        // Linear from 0 to 360, so the arc angle is directly proportional to elapsed time.
        mProgressAni = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = this@CircleProgressView.duration
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                // remaining seconds shown as the arc grows over the full duration
                text = ((progress / (360000f / this@CircleProgressView.duration)).toInt() + 1).toString() + "s"
                invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    // Fires on natural completion and also after cancel, because a running
                    // animator delivers onAnimationEnd on cancel too.
                    progressListener?.onFinish()
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
    }

    fun hide() {
        visibility = GONE
        // If the countdown is still running, cancelling it from here triggers
        // progressListener.onFinish through onAnimationEnd.
        mProgressAni.cancel()
    }

    fun show() {
        visibility = VISIBLE
        // start restarts from 0 degrees even if a previous run was cancelled partway.
        mProgressAni.start()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        mPaint.color = backgroundColor
        // The radius is inset by the stroke width so the ring stays inside the view. This uses
        // only the width, so it assumes a square view.
        canvas?.drawCircle(width / 2f, height / 2f, width / 2f - strokeWidth, mPaint)
        mPaint.color = progressColor
        // The arc starts at -90 degrees, which is 12 o'clock, and sweeps clockwise by progress
        // degrees.
        canvas?.drawArc(arcRect, -90f, progress, false, mPaint)
        if (!TextUtils.isEmpty(text)) {
            textPaint.getTextBounds(text, 0, text.length, textBounds)
            // Integer division centres the text horizontally using the right edge of its bounds as
            // the text width.
            val textStartX = width / 2 - textBounds.right / 2
            // Converts the bounds into a baseline that centres the text vertically. For example,
            // with height 100, top -10 and bottom 2, the result is 50 - 6 + 10 = 54.
            val textStartY = (height / 2) - ((-textBounds.top + textBounds.bottom) / 2) - textBounds.top
            canvas?.drawText(text, textStartX.toFloat(), textStartY.toFloat(), textPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Insets the arc box by the stroke width on every side so the stroke is not clipped at the
        // view edges.
        arcRect.left = strokeWidth
        arcRect.right = measuredWidth - strokeWidth
        arcRect.top = strokeWidth
        arcRect.bottom = measuredHeight - strokeWidth
    }

    fun setProgress(ratio: Float) {
        // Maps a ratio to degrees. For example, 0.25 becomes 90, which is a quarter turn.
        progress = ratio * 360
        invalidate()
    }

    interface ProgressListener {
        fun onFinish()
    }
}
