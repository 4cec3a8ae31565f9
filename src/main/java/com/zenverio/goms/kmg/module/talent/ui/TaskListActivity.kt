package com.zenverio.goms.kmg.module.talent.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.module.talent.data.model.MyTaskType

/**
 * Task list opened from a task push: the task pool and the user's own tasks in two tabs. The
 * lists refresh themselves on the RefreshTaskList event the push posts.
 */
class TaskListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_talent_task_list)
        findViewById<View>(R.id.taskListBack).setOnClickListener { finish() }

        val titles = listOf(getString(R.string.talent_tab_task_pool), getString(R.string.talent_tab_my_task))
        val fragments = listOf(createList(MyTaskType.POOL.value), createList(MyTaskType.MY.value))
        val viewPager = findViewById<ViewPager>(R.id.taskListViewPager)
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = fragments.size
            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        findViewById<TabLayout>(R.id.taskListTabLayout).setupWithViewPager(viewPager)
    }

    private fun createList(type: Int): Fragment {
        val bundle = Bundle()
        bundle.putInt("type", type)
        return TaskPoolAndMyTaskFragment.newInstance(bundle)
    }
}
