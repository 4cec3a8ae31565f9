/*
 * Sheet entry handler that ignores the tapped index and posts LostImageAddEvent(1), which sets it
 * apart from the album handler's 0.
 */
package com.zenverio.goms.kmg.module.talent.ui.adapter

import com.zenverio.goms.kmg.dialog.ActionSheetDialog
import com.zenverio.goms.kmg.model.event.LostReportEvent

import de.greenrobot.event.EventBus

internal object TakePhotoClickListener : ActionSheetDialog.OnSheetItemClickListener {

    override fun onClick(which: Int) {
        EventBus.getDefault().post(LostReportEvent.LostImageAddEvent(1))
    }
}
