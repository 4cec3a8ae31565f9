/*
 * Pull-to-refresh handler that refuses every refresh, so the alert history list can't be pulled
 * down.
 */
package com.zenverio.goms.kmg.module.flight.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public final class AlertHistoryRefreshHandler implements PtrHandler {

    /**
     * The constructor is package-private, so only code in this package creates the handler.
     */
    AlertHistoryRefreshHandler() {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // 此界面不支持下拉刷新
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

}
