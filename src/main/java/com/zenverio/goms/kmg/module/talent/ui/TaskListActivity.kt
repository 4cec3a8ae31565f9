package com.zenverio.goms.kmg.module.talent.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.module.talent.data.model.EventBusModel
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
        val pool = findList(0) ?: createList(MyTaskType.POOL.value)
        val mine = findList(1) ?: createList(MyTaskType.MY.value)
        // A task taken in the pool becomes one of the user's own: the pool tells the host, which reloads "my tasks".
        pool.setRefreshMyTaskListener(object : TaskPoolAndMyTaskFragment.RefreshMyTaskListener {
            override fun RefreshMyTask() {
                if (mine.view != null) mine.onRefrashTaskListEvent(EventBusModel.RefreshTaskList())
            }
        })
        val fragments = listOf(pool, mine)
        val viewPager = findViewById<ViewPager>(R.id.taskListViewPager)
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = fragments.size
            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        findViewById<TabLayout>(R.id.taskListTabLayout).setupWithViewPager(viewPager)
    }

    private fun findList(position: Int): TaskPoolAndMyTaskFragment? =
        supportFragmentManager.findFragmentByTag("android:switcher:${R.id.taskListViewPager}:$position") as? TaskPoolAndMyTaskFragment

    private fun createList(type: Int): TaskPoolAndMyTaskFragment {
        val bundle = Bundle()
        bundle.putInt("type", type)
        return TaskPoolAndMyTaskFragment.newInstance(bundle)
    }
}
