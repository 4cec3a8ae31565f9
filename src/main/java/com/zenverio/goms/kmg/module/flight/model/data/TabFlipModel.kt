/*
 * Flips a tab TextView between front and back text over an animation cycle. When auto flip is on,
 * onAnimationStart toggles which face is shown and clears the updated flag. updateViewText then
 * writes that face's text once per cycle through setFlipText. setTextBackground adds a
 * theme-dependent highlight only while FlightTabSettings reports auto flip for modelKey, and
 * removes it otherwise.
 */
package com.zenverio.goms.kmg.module.flight.model.data

import android.view.View
import android.widget.TextView

import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.airport.select.FlightTabSettings
import com.zenverio.goms.kmg.util.AirdromeFlags

/**
 * tab 文字 翻转逻辑
 */
data class TabFlipModel(
    val view: TextView,
    val fontText: String,
    val backText: String,
    val modelKey: String
) {

    /**
     * Gates both the face toggle and the per-cycle update; while false, neither onAnimationStart
     * nor updateViewText changes the view.
     */
    var isAutoFlip = false
    var mViewTextUpdated = false //view 文字是否更新了，一轮只需要更新一次就行
    var isFrontFlipText = true //文字正反面 标记进行中

    /**
     * 恢复正面文字
     */
    fun setFrontText() {
        view.text = fontText
        if (view.background != null)
            view.background = null
    }

    /**
     * 设置反面 文字
     */
    private fun setBackText() {
        view.text = backText
    }


    fun onAnimationStart() {
        if (isAutoFlip) { //自动切换  需要翻面
            isFrontFlipText = !isFrontFlipText
            mViewTextUpdated = false
        }
    }

    /**
     * 设置 文字背景
     */
    private fun setTextBackground() {
        if (FlightTabSettings.isAutoFlip(modelKey)) {  //设置文字闪过背景
            // Only a visible view with no background gets the color, so repeated calls do not
            // reset it.
            if (view.visibility == View.VISIBLE && view.background == null)
                view.setBackgroundColor(
                    BaseApplication.getContext().resources.getColor(
                        if (AirdromeFlags.isDarkFidsTheme()) R.color.bg_21625e else R.color.gray_dedede
                    )
                )
        } else {
            if (view.background != null)
                view.background = null
        }
    }

    fun setFlipText() {
        if (isFrontFlipText) {
            setFrontText()
        } else {
            setBackText()
        }
        setTextBackground()
    }

    fun updateViewText() {
        if (isAutoFlip && !mViewTextUpdated) {  //少一轮都不可以
            setFlipText()
            mViewTextUpdated = true
        }
    }
}
