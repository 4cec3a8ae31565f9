/*
 * Handles a site-list response. On success it replaces the site table in TravelDatabase with the
 * new list; on error it stores the fallback siteId as taxi_site in the soft config.
 */
package com.zenverio.goms.travel.driver;

import android.content.Context;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.goms.appfmk.model.SoftConfigBO;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.travel.model.SiteBO;
import com.zenverio.goms.travel.model.db.TravelDatabase;

import java.util.List;

public final class SiteListObserver extends NetworkObserver<List<SiteBO>> {
    final long siteId;

    @Override
    public void onError(Throwable e) {
        // Without a saved soft config the error is dropped, because siteId is written only into an
        // existing config.
        SessionManager sm = SessionManager.INSTANCE;
        SoftConfigBO config = sm.getSoftConfig();
        if (config != null) {
            config.setTaxi_site(this.siteId);
            sm.saveSoftConfig(config);
        }

    }

    @Override
    public void onSuccess(List<SiteBO> list) {
        // A null list keeps the existing rows, while an empty list clears the table, since
        // deleteAll runs before inserting nothing.
        if (list != null) {
            TravelDatabase.Companion companion = TravelDatabase.Companion;
            Context context = BaseApplication.getContext();
            companion.getDatabase(context).siteDao().deleteAll();

            context = BaseApplication.getContext();
            companion.getDatabase(context).siteDao().insertAll(list);
        }

    }

    SiteListObserver(long siteId) {
        this.siteId = siteId;
    }
}
