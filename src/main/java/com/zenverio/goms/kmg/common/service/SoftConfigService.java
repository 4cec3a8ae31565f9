/*
 * Fetches the soft configuration from the server when handling an intent and, on a non-null reply,
 * saves it to the session. It then posts a sticky TaxiSiteUpgradeEvent when there was no earlier
 * configuration or the taxi site value grows. It also refreshes or updates the airport and airline
 * data, depending on whether their version strings changed. The softConfig field first holds the
 * configuration saved earlier, then the new reply if the taxi site check passes. Request errors
 * are ignored.
 */
package com.zenverio.goms.kmg.common.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.model.SoftConfigBO;
import com.zenverio.goms.appfmk.model.event.TaxiSiteUpgradeEvent;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.airport.select.AirportHelper;
import com.zenverio.goms.kmg.airport.select.LinkedAirlineManager;
import com.zenverio.goms.kmg.model.api.IBasicConfigApi;
import com.zenverio.goms.kmg.util.SoftConfigHelper;

import de.greenrobot.event.EventBus;

import kotlin.jvm.internal.Intrinsics;

public final class SoftConfigService extends IntentService {

    private SoftConfigBO softConfig;

    public SoftConfigService() {
        super("softconfig");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        fetchSoftConfig();
    }

    public final SoftConfigBO getSoftConfig2() {
        return softConfig;
    }

    public final void setSoftConfig(SoftConfigBO softConfig) {
        this.softConfig = softConfig;
    }

    private final void fetchSoftConfig() {
        HttpManager.Companion.getRetrofit()
                .create(IBasicConfigApi.class)
                .getSoftConfig(RequestParams.buildCommonParams(null, null))
                .subscribe(new NetworkObserver<SoftConfigBO>() {
                    @Override
                    public void onSuccess(SoftConfigBO o) {
                        if (o != null) {
                            // Loads the previously saved configuration before the new one is saved
                            // below, so its taxi site can be compared; with none saved, the old
                            // value is taken as 0.
                            setSoftConfig(SessionManager.INSTANCE.getSoftConfig());
                            SoftConfigBO softConfig = getSoftConfig2();

                            long taxisite;
                            if (softConfig != null) {
                                taxisite = softConfig.getTaxi_site();
                            }else {
                                taxisite = 0;
                            }

                            SessionManager.INSTANCE.saveSoftConfig(o);

                            // With no earlier configuration or a larger new taxi site, the new
                            // reply becomes the cached config but keeps the old taxi site, and the
                            // event carries that old value. For example, saved 3 and received 5
                            // gives an event with 3.
                            if (getSoftConfig2() == null || o.getTaxi_site() > getSoftConfig2().getTaxi_site()) {
                                setSoftConfig(o);
                                getSoftConfig2().setTaxi_site(taxisite);
                                TaxiSiteUpgradeEvent event = new TaxiSiteUpgradeEvent(taxisite);
                                EventBus.getDefault().postSticky(event);
                            }

                            SoftConfigHelper helper = SoftConfigHelper.instance;
                            Context context = BaseApplication.getContext();
                            // Intrinsics.areEqual is an equality check that accepts nulls; a
                            // changed airport version triggers an update to that version, and an
                            // unchanged one only refreshes the linked airports.
                            if (!Intrinsics.areEqual(helper.getAirportVersion(context), o.getAirport_v())) {
                                Context updateContext = BaseApplication.getContext();
                                helper.updateAirports(updateContext, o.getAirport_v(), false);
                            } else {
                                AirportHelper.refreshLinkAirports();
                            }

                            Context airlineContext = BaseApplication.getContext();

                            // Airlines follow the same rule as airports: update on a changed
                            // version, otherwise sync the linked airlines.
                            if (!Intrinsics.areEqual(helper.getAirlineVersion(airlineContext), o.getAirline_v())) {
                                Context updateAirlineContext = BaseApplication.getContext();
                                helper.updateAirlines(updateAirlineContext, o.getAirline_v(), false);
                            } else {
                                LinkedAirlineManager.syncLinkedAirlines();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
