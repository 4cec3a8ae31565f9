/*
 * Opens the airline and airport pickers and the flight detail screen, choosing the screen class
 * and the launch call from runtime state. The pickers get a non-empty selection list when one is
 * given and a search type otherwise. They launch for a result from an Activity and fall back to a
 * plain startActivity, which ignores requestCode, for other contexts. The airport picker version
 * comes from the app config flag "new_linked_airport_data", and the detail screen version comes
 * from AirdromeFlags.isNotInExtendedList.
 */
package com.zenverio.goms.kmg.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.util.entry
import com.zenverio.goms.kmg.activity.ActivityFlightDetail
import com.zenverio.goms.kmg.activity.ActivityOldFlightDetail
import com.zenverio.goms.kmg.activity.ActivitySelectAridrome
import com.zenverio.goms.kmg.module.flight.ui.ActivitySelectAirlineNew
import com.zenverio.goms.kmg.module.flight.ui.ActivitySelectAridromeNew

/**
 * @desc 航班导航
 */
object FlightNavigator {

    /**
     * 打开选择航司页面
     */
    @JvmStatic
    fun startSelectAirline(context: Context, selectedList: List<String>?, searchType: Int, requestCode: Int) {
        // When selectedList is non-empty it takes precedence and searchType is not passed; null
        // and empty lists both fall through to searchType.
        if (context is Activity) {
            if (selectedList != null && selectedList.isNotEmpty()) {
                context.startActivityForResult(ActivitySelectAirlineNew.getIntent(context, selectedList), requestCode)
            } else {
                context.startActivityForResult(ActivitySelectAirlineNew.getIntent(context, searchType), requestCode)
            }
        } else if (context is Fragment) {
            if (selectedList != null && selectedList.isNotEmpty()) {
                (context as Fragment).startActivityForResult(ActivitySelectAirlineNew.getIntent(context, selectedList), requestCode)
            } else {
                (context as Fragment).startActivityForResult(ActivitySelectAirlineNew.getIntent(context, searchType), requestCode)
            }
        } else {
            // A non-Activity context such as the application context cannot receive a result, so
            // requestCode is unused here.
            if (selectedList != null && selectedList.isNotEmpty()) {
                context.startActivity(ActivitySelectAirlineNew.getIntent(context, selectedList))
            } else {
                context.startActivity(ActivitySelectAirlineNew.getIntent(context, searchType))
            }
        }
    }

    fun startSelectAirport(context: Context, selectedList: ArrayList<String>?, searchType: Int, requestCode: Int) {
        // Read from app-level config on every call and false when unset, so the old
        // ActivitySelectAridrome screen is the default.
        val useNewLinkedData: Boolean = ConfigStore.getAppValue("new_linked_airport_data", false) as Boolean
        val intent = if (useNewLinkedData) {
            if (selectedList != null && selectedList.isNotEmpty()) {
                ActivitySelectAridromeNew.getIntent(context, selectedList)
            } else {
                ActivitySelectAridromeNew.getIntent(context, searchType)
            }
        } else {
            if (selectedList != null && selectedList.isNotEmpty()) {
                ActivitySelectAridrome.getIntent(context, selectedList)
            } else {
                ActivitySelectAridrome.getIntent(context, searchType)
            }
        }
        // The intent is built once above, so only the launch call differs between the branches.
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else if (context is Fragment) {
            (context as Fragment).startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * 打开航班详情
     * */
    @JvmStatic
    fun openFlightDetail(context: Context, fid: String) {
        // Uses the defaults of createFlightDetailIntentWithGroup: no group title and
        // launcherFlightGroup false.
        val intent = createFlightDetailIntentWithGroup(context, fid)
        context.entry(intent)
    }

    /**
     * 打开航班详情
     * */
    @JvmStatic
    fun openFlightDetailWithGroup(context: Context, fid: String, groupTitle: String?, launcherFlightGroup: Boolean) {
        val intent = createFlightDetailIntentWithGroup(context, fid, groupTitle, launcherFlightGroup)
        context.entry(intent)
    }

    /**
     * Uses the same condition as the two intent builders below; they need to stay in step so the
     * returned class matches the activity those intents open.
     */
    @JvmStatic
    fun getFlightDetailClass(): Class<*> {
        return if (AirdromeFlags.isNotInExtendedList()) {
            ActivityFlightDetail::class.java
        } else {
            ActivityOldFlightDetail::class.java
        }
    }

    @JvmStatic
    fun createFlightDetailIntent(context: Context, fid: String, position: Int): Intent {
        // The position is handed to whichever detail screen is chosen, through
        // createIntentWithPosition for the new one and getIntent for the old one.
        return if (AirdromeFlags.isNotInExtendedList()) {
            ActivityFlightDetail.createIntentWithPosition(context, fid, position)
        } else {
            ActivityOldFlightDetail.getIntent(context, fid, position)
        }
    }

    /**
     * 打开航班详情, 并支持设置分组信息
     * */
    @JvmStatic
    fun createFlightDetailIntentWithGroup(context: Context, fid: String, groupTitle: String? = null, launcherFlightGroup: Boolean = false): Intent {
        // groupTitle defaults to null and launcherFlightGroup to false; both are passed on to
        // whichever detail activity is chosen.
        return if (AirdromeFlags.isNotInExtendedList()) {
            ActivityFlightDetail.createIntentWithGroupTitle(context, fid, groupTitle, launcherFlightGroup)
        } else {
            ActivityOldFlightDetail.getIntent(context, fid, groupTitle,  launcherFlightGroup)
        }
    }

}
