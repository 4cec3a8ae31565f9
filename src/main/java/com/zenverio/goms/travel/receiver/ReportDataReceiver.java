/*
 * Reacts to any broadcast it receives by starting the report service with its upload-all intent,
 * without reading the intent.
 */
package com.zenverio.goms.travel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenverio.goms.travel.utils.ReportService;

/**
 * 上报数据接口
 */
public final class ReportDataReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context cannot start a service, so the broadcast is dropped.
        if (context == null) {
            return;
        }
        context.startService(ReportService.Companion.uploadAllIntent());
    }
}
