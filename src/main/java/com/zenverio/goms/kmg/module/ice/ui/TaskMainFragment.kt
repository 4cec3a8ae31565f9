/*
 * Hosts the de-icing work screen. Once its view exists, it places the airport-specific main
 * fragment, chosen from the session's airport code, into its own container.
 */
package com.zenverio.goms.kmg.module.ice.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.module.ice.khn.ui.KhnIceMainFragment
import com.zenverio.goms.kmg.module.ice.kmg.ui.KmgIceMainFragment
import com.zenverio.goms.session.SessionManager

/**
 * 除冰作业主界面
 */
class TaskMainFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = TaskMainFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_task_main, container, false)
        return view
    }

    /**
     * initView runs only after inflation, because its replace targets the taskFragment container
     * inside this layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Uppercasing lets a lowercase code such as "kmg" still match, and any other airport
        // yields null.
        val fragment = when (SessionManager.getAirportIata().uppercase()) {
            "KMG" -> KmgIceMainFragment.newInstance()
            "KHN" -> KhnIceMainFragment.newInstance()
            else -> null
        }
        // With a null fragment no transaction runs and the container stays empty.
        fragment?.let {
            childFragmentManager.beginTransaction().replace(R.id.taskFragment, it)
                    .commit()
        }

    }

}
