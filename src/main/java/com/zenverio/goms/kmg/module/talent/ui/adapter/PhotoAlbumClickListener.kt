/*
 * Sheet entry handler that ignores which entry was tapped and posts LostImageAddEvent(0); the
 * take-photo handler posts 1 instead.
 */
package com.zenverio.goms.kmg.module.talent.ui.adapter

import com.zenverio.goms.kmg.dialog.ActionSheetDialog
import com.zenverio.goms.kmg.model.event.LostReportEvent

import de.greenrobot.event.EventBus

internal object PhotoAlbumClickListener : ActionSheetDialog.OnSheetItemClickListener {

    override fun onClick(which: Int) {
        EventBus.getDefault().post(LostReportEvent.LostImageAddEvent(0))
    }
}
