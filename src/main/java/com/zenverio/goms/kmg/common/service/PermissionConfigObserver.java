/*
 * Hands a received permission config list, together with a new PermissionChangeListener, to
 * SoftConfigHelper.updatePermissionConfig; a null list is ignored.
 */
package com.zenverio.goms.kmg.common.service;

import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.goms.appfmk.model.PermissionConfigModel;
import com.zenverio.goms.appfmk.model.PermissionModel;
import com.zenverio.goms.kmg.util.SoftConfigHelper;

import java.util.List;

public final class PermissionConfigObserver extends NetworkObserver<List<PermissionConfigModel>> {
    PermissionConfigObserver() {
    }

    @Override
    public void onSuccess(List<PermissionConfigModel> models) {
        if (models != null) {
            PermissionModel.OnVipFlightPermissionChangeListener listener = new PermissionChangeListener();
            SoftConfigHelper.instance.updatePermissionConfig(models, listener);
        }
    }

    @Override
    public void onError(Throwable e) {
        // 请求失败时不做处理
    }

}
