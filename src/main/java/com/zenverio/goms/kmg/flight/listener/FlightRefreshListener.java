/*
 * Callback contract for refresh requests: with a CustomParam, with select-layout and select-all
 * flags, after a settings change, or with no arguments. It also reports the current select-all
 * state.
 */
package com.zenverio.goms.kmg.flight.listener;

import com.zenverio.goms.kmg.module.flight.model.data.CustomParam;

public interface FlightRefreshListener {

    void refresh(CustomParam customParam);

    void refreshWithShowSelectLayout(CustomParam customParam, boolean showSelectLayout, boolean selectAll);

    void settingChangeRefresh(CustomParam customParam);

    /**
     * 无需传递任何，自己处理的刷新
     */
    void onRefresh();

    boolean isSelectAll();


    interface SuccessCallback{
        void onSuccess();
    }

}
