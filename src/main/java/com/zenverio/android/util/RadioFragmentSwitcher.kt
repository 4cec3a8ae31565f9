/*
 * Shows one fragment at a time in the container tabId, and picks the fragment class from a
 * TabClassProvider using the clicked radio button's view id. The constructor hooks every
 * RadioButton child and shows the tab of whichever one is already checked. Each later click goes
 * through showTab, which reuses a fragment found by the class's simple name as its tag or creates
 * a new one. switchTo then removes every other fragment in the manager and adds or shows the
 * chosen one in a single transaction.
 */
package com.zenverio.android.util

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * RadioGroup+fragment切换帮助类
 */
class RadioFragmentSwitcher(
    private val tabId: Int,
    radioGroup: RadioGroup,
    private val fragmentManager: FragmentManager,
    private val radioListener: TabClassProvider
) : View.OnClickListener {

    init {
        (0 until radioGroup.childCount)
            .filter { radioGroup.getChildAt(it) is RadioButton }
            .forEach {
                val view = radioGroup.getChildAt(it) as RadioButton
                if (view.isChecked) {
                    showTab(view.id)
                }
                radioGroup.getChildAt(it).setOnClickListener(this)
            }
    }

    private fun removeOtherFragments(fragmentTransaction: FragmentTransaction, fragment: Fragment) {
        fragmentManager.fragments
            .filter { it != fragment }
            .forEach {
                fragmentTransaction.remove(it)
            }
    }

    private fun showTab(index: Int) {
        val kClass = radioListener.getTabClass(index)
        val tag = kClass.simpleName
        var fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            // The class needs a public no-argument constructor; a class that is not a Fragment is
            // reported and ignored, and the current tab stays on screen.
            val newInstance = kClass.newInstance()
            if (newInstance !is Fragment) {
                println("not fragment class.")
                return
            }
            fragment = newInstance
        }

        switchTo(fragment, tag)
    }

    private fun switchTo(fragment: Fragment?, tag: String) {
        if (fragment == null) {
            println("oh is null")
            return
        }

        val transaction = fragmentManager.beginTransaction()
        // Removal covers every fragment the manager holds, not only tab fragments, so anything
        // else added to this manager is removed too.
        removeOtherFragments(transaction, fragment)
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(tabId, fragment, tag)
        }
        transaction.commit()
    }

    override fun onClick(v: View?) {
        showTab(v?.id ?: 0)
    }

    interface TabClassProvider {
        // 获取显示的标签的class类
        fun getTabClass(index: Int): Class<*>
    }
}
