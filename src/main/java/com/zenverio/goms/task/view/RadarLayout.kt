/*
 * Draws translucent bands that grow leftward from the right edge of a LinearLayout. start() runs a
 * runnable that, while running, creates and starts a new ValueAnimator every interval milliseconds
 * and reposts itself. onDraw reads each animator's current value as a band width, fades the band
 * by how far it has grown, and drops animators that have reached the view width. The animator list
 * is shared by the runnable and onDraw, and onDraw keeps invalidating every 10 ms while any
 * animators remain.
 */
package com.zenverio.goms.task.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.LinearLayout

class RadarLayout(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    private var animators = ArrayList<ValueAnimator>()
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var color = Color.parseColor("#4247CCC4")
    private var interval:Long = 1000
    private var startRadius = 30f
    private var maxRadius = 200f
    private var duration:Long = 3000
    private var interpolator:Interpolator = AccelerateDecelerateInterpolator()
    private var running = false

    init {
        paint.strokeWidth = 1f
        paint.color = color
        paint.isDither = true
        paint.style = Paint.Style.FILL
    }

    private fun getAlphaForRadius(curRadius:Float):Int{
        var alpha = 1
        // Alpha falls linearly from 64 at startRadius to 0 at maxRadius: with startRadius 30 and
        // maxRadius 200, a radius of 115 gives (1 - 85/170) * 64 = 32.
        if(maxRadius>0) alpha = ((1 - (curRadius - startRadius) / (maxRadius - startRadius)) * 64).toInt()
        return alpha
    }

    private fun createAnimator():ValueAnimator{
        var animator = ValueAnimator()
        // The end value is the view width at creation time, so each band sweeps across the full
        // width.
        maxRadius = width.toFloat()
        animator.setFloatValues(startRadius, maxRadius)
        animator.duration = duration
        animator.repeatCount = 0
        animator.interpolator = interpolator
        animator.addUpdateListener { }
        animators.add(animator)
        animator.start()
        return animator
    }

    fun start() {
        if (!running) {
            running = true
            refreshRunnable.run()
        }
    }

    fun stop() {
        running = false
        invalidate()
    }

    private val refreshRunnable = object:Runnable{
        override fun run() {
            if(running){
                createAnimator()
                invalidate()
                postDelayed(this, interval )
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if(!running)return

        maxRadius = width.toFloat()
        animators.iterator().apply {
            while (this.hasNext()){
                val animator:ValueAnimator = this.next()
                // An animator is removed only once its value equals the current width exactly,
                // which happens when it ends on its end value and the width has not changed since
                // it was created.
                if(animator.animatedValue != maxRadius) {
                    paint.alpha = getAlphaForRadius(animator.animatedValue as Float)
                    canvas?.drawRect(
                        width.toFloat() - animator.animatedValue as Float, 0f,
                        width.toFloat(), height.toFloat(),
                        paint
                    )
                }else{
                    animator.cancel()
                    this.remove()
                }
            }
        }

        if(animators.size>0)postInvalidateDelayed(10)
    }
}
