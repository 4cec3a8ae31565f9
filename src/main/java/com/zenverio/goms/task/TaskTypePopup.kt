/*
 * Shows a centered popup list of five fixed task types and reports the index the user confirms. It
 * keeps two indexes: selectedIndex is the pending choice, and appliedSelectedIndex is the last
 * confirmed one. Confirm commits a changed choice and calls the listener, while cancel or
 * dismissing the popup leaves the pending value to be reset on the next toggle. Opening the popup
 * dims the host window to alpha 0.6 over 300 ms, and dismissing it animates the alpha back to 1.
 */
package com.zenverio.goms.task

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TaskTypePopup(
    private val context: Activity,
    initSelectedIndex: Int
) : PopupWindow(context), View.OnClickListener {

    private val typeAdapter: TaskTypeAdapter
    private val typeList: List<String>
    /**
     * Pending choice. It can differ from appliedSelectedIndex while the popup is open.
     */
    private var selectedIndex = initSelectedIndex
    /**
     * Last confirmed choice. Only a confirm with a listener set and a changed index moves it.
     */
    private var appliedSelectedIndex = initSelectedIndex

    private var onTypeSelectListener: OnTypeSelectListener? = null

    init {
        typeList = listOf("摆渡车司机", "客梯车司机", "行李分拣岗", "国内值机岗", "国际值机岗")
        typeAdapter = TaskTypeAdapter(context, this, typeList, appliedSelectedIndex)

        setupContent()
    }

    private fun setupContent() {
        val view = LayoutInflater.from(context).inflate(R.layout.simple_task_type_list, null)

        contentView = view

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Outside touches and focus let the popup be dismissed by tapping outside it or pressing
        // back, and both paths run the dismiss listener that restores the window alpha.
        isOutsideTouchable = true
        isFocusable = true

        val dw = ColorDrawable()
        setBackgroundDrawable(dw)

        // 设置 PopWindow 退出的动画
        setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                startAlphaAnimation(0.6f, 1f, 300)
            }
        })

        view.findViewById<RecyclerView>(R.id.recyclerViewSelectPost).also {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            it.adapter = typeAdapter
        }

        view.findViewById<TextView>(R.id.simple_type_list_cancel).setOnClickListener(this)
        view.findViewById<TextView>(R.id.simple_type_list_confirm).setOnClickListener(this)
    }

    /**
     * Changes only the pending choice. It has no effect on appliedSelectedIndex until confirm is
     * clicked.
     */
    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    /**
     * Changes the alpha of the host activity's whole window on each animation frame. It does not
     * touch the popup itself.
     */
    private fun startAlphaAnimation(from: Float, to: Float, duration: Int) {
        // 设置弹窗外背景的透明度动画
        val wl = context.window.attributes
        val anim = ValueAnimator.ofFloat(from, to)

        anim.duration = duration.toLong()
        anim.addUpdateListener { valueAnimator ->
            wl.alpha = valueAnimator.animatedValue as Float
            context.window.attributes = wl
        }
        anim.start()
    }

    fun setListener(listener: OnTypeSelectListener?) {
        onTypeSelectListener = listener
    }

    /**
     * Opening restores the adapter's highlight and the pending choice to the confirmed one. For
     * example, if the applied index is 0 and the user picked 2, then cancelled, the next open
     * shows 0 again.
     */
    fun togglePopup(anchor: View) {
        if (isShowing) {
            dismiss()
            return
        }

        if (selectedIndex != appliedSelectedIndex) {
            typeAdapter.selectedIndex = appliedSelectedIndex
            selectedIndex = appliedSelectedIndex
        }
        // 显示窗口，另外两个参数为 xoff、yoff
        showAtLocation(anchor, Gravity.CENTER, 0, 0)
        // 设置屏幕透明度
        startAlphaAnimation(1f, 0.6f, 300)
    }

    /**
     * Both buttons end in dismiss(), so cancel only closes the popup and leaves the pending index
     * to be reset on the next open.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.simple_type_list_cancel -> {
            }
            R.id.simple_type_list_confirm -> {
                // With no listener set, or with the same index chosen again, the applied index
                // stays as it was and no callback fires.
                if (onTypeSelectListener != null && selectedIndex != appliedSelectedIndex) {
                    appliedSelectedIndex = selectedIndex

                    if (onTypeSelectListener != null) {
                        onTypeSelectListener!!.onTypeSelected(selectedIndex)
                    }
                }
            }
        }

        dismiss()
    }

    interface OnTypeSelectListener {

        fun onTypeSelected(selectedIndex: Int)
    }
}
