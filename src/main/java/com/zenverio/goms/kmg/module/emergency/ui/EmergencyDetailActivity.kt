/*
 * start packs the list item's did, main_title and img_url into the intent. onCreate shows the
 * title and makes the back button finish the screen. On first creation it also builds an
 * EmergencyDetailModel from the id and the url and places the fragment in the container.
 */
package com.zenverio.goms.kmg.module.emergency.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.module.emergency.data.EmergencyDetailModel
import com.zenverio.goms.kmg.module.emergency.data.EmergencyListItemModel

/**
 * Full-screen view of one emergency notice picked from the list: its title and its file, shown
 * by EmergencyDetailFragment.
 */
class EmergencyDetailActivity : AppCompatActivity() {

    companion object {
        /**
         * These extra keys pass data only from start to onCreate; the fragment reads its own
         * argument keys.
         */
        private const val KEY_ID = "did"
        private const val KEY_TITLE = "title"
        private const val KEY_URL = "url"

        fun start(context: Context, item: EmergencyListItemModel) {
            val intent = Intent(context, EmergencyDetailActivity::class.java)
            intent.putExtra(KEY_ID, item.did)
            intent.putExtra(KEY_TITLE, item.main_title)
            intent.putExtra(KEY_URL, item.img_url)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emergency_detail)
        findViewById<TextView>(R.id.emergencyDetailTitle).text = intent.getStringExtra(KEY_TITLE)
        findViewById<View>(R.id.emergencyDetailBack).setOnClickListener { finish() }
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and replacing it again would rebuild the page and reload its
        // file.
        if (savedInstanceState == null) {
            val model = EmergencyDetailModel(intent.getStringExtra(KEY_ID), intent.getStringExtra(KEY_URL))
            supportFragmentManager.beginTransaction()
                .replace(R.id.emergencyDetailContainer, EmergencyDetailFragment.create(model))
                .commit()
        }
    }
}
