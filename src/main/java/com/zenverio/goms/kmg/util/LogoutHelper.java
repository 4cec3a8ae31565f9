/*
 * Logs the current user out and resets local state in a fixed order. It stops the socket service
 * and starts the logout service while the user is still known. Then it clears the config, the
 * session and the flight list settings, and deletes stored airdrome and group message rows. When
 * AirdromeFlags.isNotInMainList() holds, the display modes and tip settings are read before the
 * clearing and written back afterwards.
 */
package com.zenverio.goms.kmg.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.kmg.common.service.ServiceLoginOut;
import com.zenverio.goms.kmg.database.AppDatabase;
import com.zenverio.goms.kmg.database.dao.AirdromeDao;
import com.zenverio.goms.kmg.database.dao.GroupMsgOldDao;
import com.zenverio.goms.kmg.airport.select.FlightListCacheManager;
import com.zenverio.goms.kmg.airport.select.FlightTabSettings;
import com.zenverio.goms.kmg.flight.listsetting.ArrivalDisplaySetting;
import com.zenverio.goms.kmg.flight.listsetting.DepartureDisplaySetting;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LogoutHelper {

    /**
     * The lint suppression covers the Disposable returned by the background subscribe below, which
     * is not kept.
     */
    @SuppressLint("CheckResult")
    public static void logout(final Context context) {
        AcdmLoginModel user = SessionManager.INSTANCE.getUser();
        if (user == null)
            return;

        new AppInitializer().stopSocketService();

        // Built before clearUser runs, while the session still returns this user.
        Intent i = ServiceLoginOut.companion.createLogoutIntent(context, user.getUid(), user.getUser_id(), user.getApi_domain(), "acdm");
        BaseApplication.getContext().startService(i);

        // Saved copies of the per-user display settings. They keep these defaults unless the flag
        // check below reads the real values.
        int arrivalDisplayMode = 0;
        int departureDisplayMode = 0;
        boolean isVipTips = false;
        boolean isStrictTips = false;
        boolean isShowFlightGuide = false;
        if (AirdromeFlags.isNotInMainList()) {
            arrivalDisplayMode = ArrivalDisplaySetting.loadDisplayMode();
            departureDisplayMode = DepartureDisplaySetting.loadDisplayMode();
            isVipTips = FlightTabSettings.isVipTips();
            isStrictTips = FlightTabSettings.isStrictTips();
            isShowFlightGuide = FlightTabSettings.isShowFlightGuide(context);
        }

        ConfigStore.INSTANCE.clearUserConfig();
        SessionManager.INSTANCE.clearUser();
        FlightListSettingManager.getInstance().clearSettings();

        AirdromeDao.deleteConnectedAirdrome();
        // Group messages are deleted here only when isNotInShortList() is false. The second block
        // below deletes them again on the io thread.
        if (!AirdromeFlags.isNotInShortList()) {
            GroupMsgOldDao.deleteAll();
        }

        // the user state was cleared above, so the flag is read again here
        if (AirdromeFlags.isNotInMainList()) {
            // The deletions run on the io scheduler without waiting, so the restores that follow
            // may finish first.
            Observable.just(0)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            AirdromeDao.deleteConnectedAirdrome();
                            GroupMsgOldDao.deleteAll();
                        }
                    });
            FlightListCacheManager.getInstance().setSelectedIndexes(arrivalDisplayMode, departureDisplayMode);
            FlightListCacheManager.getInstance().clearCache();
            FlightTabSettings.setVipTips(isVipTips);
            FlightTabSettings.setStrictTips(isStrictTips);
            // Only a false guide flag is written back. A saved true leaves whatever the clearing
            // produced.
            if (!isShowFlightGuide) {
                FlightTabSettings.setShowFlightGuide(context, false);
            }
        }
    }
}
