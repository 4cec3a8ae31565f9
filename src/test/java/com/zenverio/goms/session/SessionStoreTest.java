package com.zenverio.goms.session;

import static org.junit.Assert.assertEquals;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.util.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The stored session: a saved user outlives the in-memory copy (the next start finds it); logout's clear
 * of the user store ends it (uid falls back to -9527) and leaves the app store's airport code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SessionStoreTest {

    /** The uid as a fresh process would read it; stores are written asynchronously, so wait for want. */
    private static String uidAfterReload(String want) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            SessionManager.clearUser();
            if (want.equals(SessionManager.getUid())) {
                break;
            }
            Thread.sleep(25);
        }
        return SessionManager.getUid();
    }

    @Test
    public void savedUserSurvivesUntilLogout() throws Exception {
        SessionManager.saveUser(JsonUtils.fromJson("{\"uid\":1001,\"airport_iata\":\"KMG\",\"api_public_key\":\"k\"}",
                AcdmLoginModel.class));
        assertEquals("1001", uidAfterReload("1001"));
        assertEquals("KMG", SessionManager.getAirportIata());

        ConfigStore.clearUserConfig();
        assertEquals("-9527", uidAfterReload("-9527"));
        assertEquals("", SessionManager.getAirportIata());
        for (int i = 0; i < 200 && !"KMG".equals(ConfigStore.getAppValue("airport_iata", "")); i++) {
            Thread.sleep(25);
        }
        assertEquals("KMG", ConfigStore.getAppValue("airport_iata", ""));
    }
}
