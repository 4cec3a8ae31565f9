/*
 * Lets a user follow or unfollow a single flight or its recurring schedule, and opens a dialog
 * that offers these toggles along with entries to the flight's process and group screens. Each of
 * the four request methods sends the session uid plus flight keys through IFlightApi on an io
 * thread and handles the reply on the main thread through a LoadingObserver. On success it posts
 * an EventBus event when AirdromeFlags.isNotInMainList is true, updates the flag on the passed
 * flight, runs the callback, resets the refresh time of the matching attention list and shows a
 * toast. The ById and ByParams methods serve callers that hold only identifiers, and failures go
 * to ErrorHandler with the flight left unchanged.
 */
package com.zenverio.goms.kmg.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.kmg.activity.ActivityGroup;
import com.zenverio.goms.kmg.activity.FlightProcessActivity;
import com.zenverio.goms.kmg.activity.OldFlightGroupActivity;
import com.zenverio.goms.kmg.activity.VipGroupActivity;
import com.zenverio.goms.kmg.common.fragment.FragmentFAttentionList;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.ModelFlightBase;
import com.zenverio.goms.kmg.model.json.SimpleResponseModel;
import com.zenverio.goms.kmg.module.flight.model.data.event.FlightAttentionEvent;
import com.zenverio.goms.kmg.module.flight.model.data.event.FlightScheduleAttentionEvent;
import com.zenverio.goms.kmg.module.flight.ui.FragmentFAttentionListNew;
import com.zenverio.goms.kmg.module.process.ui.FlightProcessNewActivity;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;

import de.greenrobot.event.EventBus;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;

@Deprecated
public class FlightAttentionHelper {

    /**
     * The activity is used for dialogs, toasts, string lookups, starting screens and the loading
     * observers.
     */
    private Activity activity;

    public FlightAttentionHelper(Activity activity) {
        this.activity = activity;
    }

    public interface AttentionCallback {
        void onSuccess();
    }

    /**
     * Builds a flight holding only the fid, which is all that following a flight sends.
     */
    public void attentionFlightById(String fid, AttentionCallback callback) {
        final ModelFlightBase flight = new ModelFlightBase();
        flight.setFid(fid);

        attentionFlight2(flight, callback);
    }

    public void cancelFlightAttentionById(String fid, AttentionCallback callback) {
        final ModelFlightBase flight = new ModelFlightBase();
        flight.setFid(fid);

        cancelFlightAttention(flight, callback);
    }

    /**
     * Schedule requests are keyed by flight number, origin and destination; the fid is used only
     * by the event posted on success.
     */
    public void attentionScheduleByParams(String fid, String fnum, String forg, String fdst, AttentionCallback callback) {
        final ModelFlightBase flight = new ModelFlightBase();
        flight.setFid(fid);
        flight.setFnum(fnum);
        flight.setForg(forg);
        flight.setFdst(fdst);

        attentionSchedule(flight, callback);
    }

    public void cancelScheduleAttentionByParams(String fid, String fnum, String forg, String fdst, AttentionCallback callback) {
        final ModelFlightBase flight = new ModelFlightBase();
        flight.setFid(fid);
        flight.setFnum(fnum);
        flight.setForg(forg);
        flight.setFdst(fdst);

        cancelScheduleAttention(flight, callback);
    }


    /**
     * Item labels come from the flight itself, so they show its current follow state, and a click
     * on either of the first two items sends the opposite of that state. The process entry appears
     * only when the permission model allows it, which moves the group entry from index 3 to index
     * 2.
     */
    public void showAttentionMenu(ModelFlightBase flight, AttentionCallback callback) {
        boolean tempProcessEnable = SoftConfigHelper.instance.getPermissionModel().processEnable();
        String[] options;
        if (tempProcessEnable) {
            options = new String[]{
                    flight.getAttentionFlightStr(activity),
                    flight.getAttentionScheduleStr(activity),
                    activity.getString(R.string.add_safeguard_progress),
                    activity.getString(R.string.flight_group)};
        } else {
            options = new String[]{
                    flight.getAttentionFlightStr(activity),
                    flight.getAttentionScheduleStr(activity),
                    activity.getString(R.string.flight_group)};
        }

        final boolean processEnable = tempProcessEnable;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        if (flight.isFlightAttention()) {
                            cancelFlightAttention(flight, callback);
                        } else {
                            attentionFlight2(flight, callback);
                        }
                        break;
                    case 1:
                        if (flight.isFlightSchedultAttention()) {
                            cancelScheduleAttention(flight, callback);
                        } else {
                            attentionSchedule(flight, callback);
                        }
                        break;

                    case 2:
                        if (processEnable) {
                            // The airport flags decide which process screen opens. The new screen
                            // also gets the VIP level, the red marker and a VIP switch that needs
                            // both the flight and the user permission.
                            if (AirdromeFlags.isNotInFullList()) {
                                boolean vipFlightEnable = flight.vipFlightEnable() && SoftConfigHelper.instance.getPermissionModel().vipFlightEnable();
                                FlightProcessNewActivity.Companion.start(activity, flight.getFid(), flight.getVipLevel(), vipFlightEnable, flight.redMarker());
                            } else {
                                activity.startActivity(FlightProcessActivity.Companion.createIntent(activity, flight.getFid()));
                            }

                            break;
                        }
                        // without the process entry, item 2 is the flight group
                    case 3:
                        openFlightGroup(flight);
                        break;
                }
            }
        });
        builder.setTitle(FlightDisplayUtils.valueOrNoData(flight.getFnum()));
        builder.show();
    }

    private void openFlightGroup(ModelFlightBase flight) {
        // When AirdromeFlags.isNotInShortList is true, the newer group screens open, VIP or
        // regular depending on the flight. Otherwise the old group screen opens with the fid and
        // flight number.
        if (AirdromeFlags.isNotInShortList() ) {
            // 新航班群入口
            if (flight.vipFlightEnable()) {
                VipGroupActivity.Companion.start(activity, flight.getFid(), flight.getVipLevel(), flight.redMarker());
            } else {
                activity.startActivity( ActivityGroup.getIntent(activity, flight.getFnum(), 2, flight.getFid()));
            }
        } else {
            OldFlightGroupActivity.Companion.start(activity, flight.getFid(), flight.getFnum());
        }
    }

    /**
     * 关注航班
     */
    public void attentionFlight2(final ModelFlightBase flight, final AttentionCallback callback) {
        // uid and fid are the required parameters and there are no optional ones;
        // HttpRequests.buildParams builds the map that is sent.
        final Map<String, Object> requestParamMap = new HashMap<>();
        requestParamMap.put("uid", SessionManager.INSTANCE.getUid());
        requestParamMap.put("fid", flight.getFid());
        final Map<String, Object> dataMap = HttpRequests.buildParams(requestParamMap, null);

        IFlightApi apiService = HttpManager.getRetrofit().create(IFlightApi.class);
        apiService.attentionFlight(dataMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new LoadingObserver<SimpleResponseModel>(activity, true) {
                            @Override
                            public void onSuccess(SimpleResponseModel responseModel) {
                                // The event is posted only under this flag, the same flag
                                // refreshAttentionList uses to choose the newer list.
                                if (AirdromeFlags.isNotInMainList()) {
                                    EventBus.getDefault().post(new FlightAttentionEvent(flight.getFid(), true));
                                }
                                // The flag is set on the caller's object before the callback runs,
                                // so the callback already sees the new state.
                                flight.setFlightAttention(true);
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                                refreshAttentionList();
                                Toast.makeText(activity, R.string.attention_flight_success, Toast.LENGTH_SHORT).show();
                                // Of the four requests, only following a flight calls MobclickAgent.b.
                                MobclickAgent.onEventValue(activity, "AttentionRequestNum", null, 1);
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                ErrorHandler.logAndShowError(activity, e);
                            }
                        });
    }

    /**
     * 取消关注航班
     */
    public void cancelFlightAttention(final ModelFlightBase flight, final AttentionCallback callback) {
        // Mirrors attentionFlight2 but calls the cancel endpoint. Success clears the flight flag,
        // posts a false event and records no analytics event.
        final Map<String, Object> requestParamMap = new HashMap<>();
        requestParamMap.put("uid", SessionManager.INSTANCE.getUid());
        requestParamMap.put("fid", flight.getFid());
        final Map<String, Object> dataMap = HttpRequests.buildParams(requestParamMap, null);

        IFlightApi apiService = HttpManager.getRetrofit().create(IFlightApi.class);
        apiService.cancelAttentionFlight(dataMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new LoadingObserver<SimpleResponseModel>(activity, true) {
                            @Override
                            public void onSuccess(SimpleResponseModel responseModel) {
                                if (AirdromeFlags.isNotInMainList()) {
                                    EventBus.getDefault().post(new FlightAttentionEvent(flight.getFid(), false));
                                }
                                flight.setFlightAttention(false);
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                                refreshAttentionList();
                                Toast.makeText(activity, R.string.cancel_attention_flight_success, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                ErrorHandler.logAndShowError(activity, e);
                            }
                        });
    }

    /**
     * 关注进出港静态班期信息
     */
    public void attentionSchedule(final ModelFlightBase flight, final AttentionCallback callback) {
        // uid and fnum are required, while forg and fdst go in through the optional map.
        final Map<String, Object> requestParamMap = new HashMap<>();
        requestParamMap.put("uid", SessionManager.INSTANCE.getUid());
        requestParamMap.put("fnum", flight.getFnum());

        final Map<String, Object> optionalParamMap = new HashMap<>();
        optionalParamMap.put("forg", flight.getForg());
        optionalParamMap.put("fdst", flight.getFdst());

        final Map<String, Object> dataMap = HttpRequests.buildParams(requestParamMap, optionalParamMap);

        IFlightApi apiService = HttpManager.getRetrofit().create(IFlightApi.class);
        apiService.attentionFlightSchedule(dataMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new LoadingObserver<SimpleResponseModel>(activity, true) {
                            @Override
                            public void onSuccess(SimpleResponseModel responseModel) {
                                if (AirdromeFlags.isNotInMainList()) {
                                    // The event carries the fid, even though the request sent only
                                    // fnum, forg and fdst.
                                    EventBus.getDefault().post(new FlightScheduleAttentionEvent(flight.getFid(), true));
                                }
                                flight.setFlightSchedultAttention(true);
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                                refreshAttentionList();
                                Toast.makeText(activity, R.string.attention_flight_schedule_success, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                ErrorHandler.logAndShowError(activity, e);
                            }
                        });
    }

    /**
     * 取消关注进出港静态班期信息
     */
    public void cancelScheduleAttention(final ModelFlightBase flight, final AttentionCallback callback) {
        // Mirrors attentionSchedule but calls the cancel endpoint. Success clears the schedule
        // flag and posts a false schedule event.
        final Map<String, Object> requestParamMap = new HashMap<>();
        requestParamMap.put("uid", SessionManager.INSTANCE.getUid());
        requestParamMap.put("fnum", flight.getFnum());

        final Map<String, Object> optionalParamMap = new HashMap<>();
        optionalParamMap.put("forg", flight.getForg());
        optionalParamMap.put("fdst", flight.getFdst());

        final Map<String, Object> dataMap = HttpRequests.buildParams(requestParamMap, optionalParamMap);

        IFlightApi apiService = HttpManager.getRetrofit().create(IFlightApi.class);
        apiService.cancelAttentionSchedule(dataMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new LoadingObserver<SimpleResponseModel>(activity, true) {
                            @Override
                            public void onSuccess(SimpleResponseModel responseModel) {
                                if (AirdromeFlags.isNotInMainList()) {
                                    EventBus.getDefault().post(new FlightScheduleAttentionEvent(flight.getFid(), false));
                                }
                                flight.setFlightSchedultAttention(false);
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                                refreshAttentionList();
                                Toast.makeText(activity, R.string.cancel_attention_flight_schedule_success, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                ErrorHandler.logAndShowError(activity, e);
                            }
                        });
    }


    /**
     * Resets the refresh time of the newer or the older attention list fragment, chosen by
     * AirdromeFlags.isNotInMainList, the same flag used for the events.
     */
    private void refreshAttentionList() {
        if (AirdromeFlags.isNotInMainList()) {
            FragmentFAttentionListNew.resetRefreshTime();
        } else {
            FragmentFAttentionList.resetRefreshTime();
        }
    }
}
