/*
 * Builds one ViewPager page per TaskState, each showing the state's next-step text on a background
 * colour chosen by its state code, with a status icon that is either animated or hidden. Returning
 * POSITION_NONE from getItemPosition makes the pager rebuild every page on notifyDataSetChanged.
 * instantiateItem adds the page view to the container, and destroyItem removes it, stopping the
 * icon animation started at creation.
 */
package com.zenverio.goms.task.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.zenverio.goms.task.TaskColors
import com.zenverio.goms.task.TaskIds
import com.zenverio.goms.task.TaskLayouts
import com.zenverio.goms.task.model.TaskState

/**
 * 任务状态 Adapter
 */
class TaskStatePagerAdapter(
    private val context: Context,
    private val stateList: MutableList<TaskState>
) : PagerAdapter() {


    private var pageCount = 0

    override fun notifyDataSetChanged() {
        pageCount = count
        super.notifyDataSetChanged()
    }

    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * 最大页面数量
     */
    override fun getCount(): Int {
        return stateList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val pageView = createPageView(position)
        container.addView(pageView)
        return pageView
    }

    private fun createPageView(position: Int): View {

        val pageView = View.inflate(context, TaskLayouts.task_state_page, null)!!
        val ivState = pageView.findViewById<ImageView>(TaskIds.iv_state)
        // States 4 and 5 hide the icon; other states start it when the layout's drawable is an
        // AnimationDrawable.
        if(stateList[position].state==4||stateList[position].state==5){
            ivState.visibility = View.GONE
        }else if(ivState.drawable is AnimationDrawable){
            (ivState.drawable as AnimationDrawable).start()
        }

        val tvState:TextView = pageView.findViewById<TextView>(TaskIds.tv_state)
        tvState.text = stateList[position].nextStateText
        // State 3 maps to bg_timeout, 4 to bg_sent and 5 to bg_alt; 2 and any other code use
        // bg_default.
        val bgRes = when (stateList[position].state) {
            3 -> {
                TaskColors.bg_timeout
            }
            4 -> {
                TaskColors.bg_sent
            }
            5 -> {
                TaskColors.bg_alt
            }
            2 -> {
                TaskColors.bg_default
            }
            else -> {
                TaskColors.bg_default
            }
        }
        pageView.setBackgroundColor(ContextCompat.getColor(context, bgRes))

        return pageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val pageView = obj as View
        val ivState = pageView?.findViewById<ImageView>(TaskIds.iv_state)
        if(ivState!=null){
            // Only a visible animated icon is stopped, which matches the pages where
            // createPageView started it.
            if(ivState.visibility==View.VISIBLE&&ivState.drawable is AnimationDrawable){
                (ivState.drawable as AnimationDrawable).stop()
            }
        }
        container.removeView(obj)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The page view itself is the key object returned by instantiateItem, so an equality check
        // identifies it.
        return view == obj
    }
}
