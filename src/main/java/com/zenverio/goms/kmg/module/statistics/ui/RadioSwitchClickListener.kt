/*
 * Posts a RadioSwitchEvent with argument 0 on the default EventBus each time the listened view is
 * clicked.
 */
package com.zenverio.goms.kmg.module.statistics.ui

import android.view.View

import com.zenverio.goms.task.model.RadioSwitchEvent

import de.greenrobot.event.EventBus

internal object RadioSwitchClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        EventBus.getDefault().post(RadioSwitchEvent(0))
    }

}
