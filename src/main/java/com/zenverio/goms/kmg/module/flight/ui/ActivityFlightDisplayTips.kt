/*
 * Opens a legend web page for the current airport system inside the shared web view screen. The
 * static getIntent picks the host, builds the page URL, and packs title, URL and title-colour
 * extras. onCreate then turns the title white and replaces the back icon with a close icon.
 */
package com.zenverio.goms.kmg.module.flight.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.zenverio.goms.acdm.R
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.kmg.activity.WebViewActivity
import com.zenverio.goms.kmg.analysis.api.ApiUrls
import com.zenverio.android.util.ServerAddress

class ActivityFlightDisplayTips : WebViewActivity() {
    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent {
            // With no port stored on the session, the fixed resolved host is used. Otherwise the
            // API base URL is used.
            val url = if (SessionManager.port == null) {
                ServerAddress.resolve("https://app.example")
            } else {
                ApiUrls.getBaseUrl()
            }
            // The prefix is upper-cased, so a prefix of kmg produces iata=KMG in the query.
            val afs = SessionManager.getAirportSystemPrefix().toUpperCase()
            val federalCode = "$url/legend/fids?iata=$afs"
            val intent = Intent(context, ActivityFlightDisplayTips::class.java)
            intent.putExtra("key_title", context.getString(R.string.display_example))
            intent.putExtra("key_url", federalCode)
            intent.putExtra("key_change_title_background_color", true)
            intent.putExtra("key_title_text_color", context.resources.getColor(R.color.bg_ff212727))
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Overrides the title colour after the base screen is created, and swaps the back arrow
        // for a close drawable.
        mTvTitle.setTextColor(Color.WHITE)
        mIbBack.setImageDrawable(resources.getDrawable(R.drawable.flight_ic_close))
    }
}
