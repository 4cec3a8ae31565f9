/*
 * Drives an AMap view with two layers: ground stands and live ADS-B aircraft. Each stand is a
 * ModelAreaParkingView with a number label and a plane marker, kept in parkingViews by parking id;
 * the aircraft are drawn and subscribed through AdsbMapController. setParkingData builds the
 * stands and updateDynamicData applies occupancy, choosing visibility through matchesFilter and
 * updateParkingState. switchBtnMode moves between ground mode (mapMode 0) and aircraft mode
 * (mapMode 1), often after a camera animation, then runs exitSearchMode or showAirportPlanes,
 * which start or stop the stand refresh timer and the aircraft subscription. Search, click and
 * track handlers share searchKeyword, focusedAnum and selectedParkingView, and the controller
 * exists only between onCreate and onDestroy.
 */
package com.zenverio.goms.kmg.view.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.ModelTrackParam;
import com.zenverio.android.adsb.modules.SubParameter;
import com.zenverio.android.adsb.modules.ValidateFailedEvent;
import com.zenverio.android.map.AdsbMapController;
import com.zenverio.android.map.AdsbSocketClient;
import com.zenverio.android.map.IconConverter;
import com.zenverio.android.map.IconHolder;
import com.zenverio.android.map.flightpath.MapUtils;
import com.zenverio.android.callback.PlaneConsumer;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.appfmk.view.map.AirportMapUtils;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DensityUtils;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.common.fragment.FragmentAreaMonitor;
import com.zenverio.goms.kmg.model.json.ModelAreaAircraft;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingDynamic;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingPlace;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingView;
import com.zenverio.goms.kmg.model.json.ModelAreaSettingPlane;
import com.zenverio.goms.kmg.util.AdsbTokenFetcher;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.core.callback.BaseCallback;
import io.reactivex.schedulers.Schedulers;

/**
 * 区域监控地图助手
 * 负责管理地图标记、航班追踪和停车位标记的显示与更新
 *
 */
public class AreaMonitorMapHelper extends WeaRadarMapHelper implements
        AMap.OnMarkerClickListener, AMap.OnMapClickListener {

    // 日志标签
    private final String TAG = "AreaMonitorMapHelper";

    /** 区域监控片段实例 */
    private FragmentAreaMonitor monitorFragment;

    /** 搜索到的停车位飞机标记列表 */
    private List<Marker> parkingSearchMarkers = new ArrayList<>();

    /** 字体样式 */
    private Typeface content;

    /** 追踪回调 */
    private AdsbMapController.TrackCallback planeListListener;

    /** 飞行器图标状态:正常状态 */
    private static final int AIRCRAFT_NORMAL = 0;
    /** 飞行器图标状态:搜索状态 */
    private static final int AIRCRAFT_SEARCHED = 1;
    /** 飞行器图标状态:选中状态 */
    private static final int AIRCRAFT_SELECTED = 2;
    /** 飞行器图标状态:VIP航班状态 */
    private static final int AIRCRAFT_VIP = 3;

    /** 区域标签显示默认缩放级别 */
    public final int airportZoom = 15;
    /** 航线追踪缩放级别阈值 */
    public final int trackZoomThreshold = 12;
    /** 单个飞机追踪缩放级别阈值 */
    public final int planeZoomThreshold = 14;
    /** 搜索缩放级别 */
    public final int searchZoom = 6;
    /** 刷新间隔 (毫秒) */
    public final int refreshIntervalMs = 60000;
    /** 默认动画时长 */
    public final int animateDurationMs = 500;

    /** 飞机管理器 */
    private AdsbMapController planeDataManager;

    /** 选中的停车位视图 */
    private ModelAreaParkingView selectedParkingView;

    /** 默认的飞机图标 */
    private BitmapDescriptor defaultPlaneIcon;

    /** 是否保持活跃 */
    private boolean keepAlive;

    /** 搜索到的飞行器标记列表 */
    private List<Marker> planeSearchMarkers = new ArrayList<>();

    /** 停车位视图映射表 */
    protected SparseArray<ModelAreaParkingView> parkingViews;

    /* 地图标注模式 */
    public int mapMode = 1;
    /* 搜索关键词 */
    private String searchKeyword;
    /* 是否处于追踪模式 */
    private boolean trackMode;
    /* 当前选中的飞机 */
    private String focusedAnum;
    /* 标签是否显示 */
    private boolean labelsShown = false;

    /**
     * 标识回调是否已执行
     * 用于避免重复调用第一次Finished以及Canceled回调
     */
    private boolean callbackDone;

    /**
     * When true, each valid track result moves the camera to the aircraft and makes its number the
     * focused one; startTrack sets it before installing the track listener.
     */
    private boolean routeTrackMode;

    /* 航班追踪模式 */
    private boolean flightTrackEnabled;

    /**
     * The ADS-B marker clicked last. When another plane is clicked or the map is tapped, it gets
     * the searched icon back if its title matches searchKeyword, and is then replaced or cleared.
     */
    private Marker selectedPlaneMarker;

    /* 当前地图缩放级别 */
    private float currentZoom;

    /**
     * Set true by mode 4 and false by modes 1 and 5 in switchBtnMode.
     */
    private boolean airOrGroundMode = false; // 地面/飞行器切换模式

    /** 定时刷新任务 */
    private Disposable refreshTimerSubscription;
    /** 飞行器数据更新任务 */
    private Disposable updateSubscription;

    /**
     * Aircraft number of the stand clicked last; on every refresh, updateDynamicData draws the
     * stand whose dynamic carries this number with the selected icon.
     */
    private String trackedAircraftNum;

    /** 追踪飞机的最后位置 */
    private LatLng lastPlaneLatLng;

    private BaseCallback placeholderCallback = new BaseCallback() {
    }; //暂留

    /**
     * Zoom captured on entering route view (mode 2) and restored on leaving it (mode 3).
     */
    private float savedZoom;

    /**
     * Context kept after construction for resources, colours, toasts and building subscriptions.
     */
    protected Context context3;

    /**
     * Registers this helper as the map's click and marker-click listener and loads the label
     * typeface. The ADS-B controller and the default plane icon are created in onCreate, not here,
     * so no aircraft method may run before onCreate.
     */
    public AreaMonitorMapHelper(Context context, FragmentAreaMonitor fragmentAreaMonitor, MapView mapView) {
        super(context, mapView);
        context3 = context;
        monitorFragment = fragmentAreaMonitor;
        mapView.getMap().setOnMapClickListener(this);
        mapView.getMap().setOnMarkerClickListener(this);
        content = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/HelveticaNeueLTPro-Md.otf");
    }

    /**
     * 设置停车位的可见性
     * @param parkingView 停车位视图
     * @param isHasPlane 是否显示编号标签
     * @param isFilter 是否显示飞机标记
     */
    private void setParkingVisibility(ModelAreaParkingView parkingView, boolean isHasPlane, boolean isFilter) {
        // Shows a stand's number label only when isHasPlane is true in ground mode and hides it in
        // every other case. The plane marker is shown when isFilter is true in ground mode, hidden
        // when isFilter is false, and left as it is when isFilter is true outside ground mode. For
        // example, isHasPlane true with mapMode 1 hides the label. A null view is ignored, which
        // matters because callers pass parkingViews.get results that may be absent.
        if (parkingView == null) return;

        if (isHasPlane && mapMode == 0) {
            if (parkingView.getParkingNum() != null && !parkingView.getParkingNum().isVisible()) {
                parkingView.getParkingNum().setVisible(true);
                parkingView.getParkingNum().setPosition(parkingView.getParkingNum().getPosition());
            }
        } else {
            if (parkingView.getParkingNum() != null && parkingView.getParkingNum().isVisible()) {
                parkingView.getParkingNum().setVisible(false);
            }
        }

        if (parkingView.getParkingPlane() != null) {
            if (isFilter) {
                if (mapMode == 0 && !parkingView.getParkingPlane().isVisible()) {
                    parkingView.getParkingPlane().setVisible(true);
                    parkingView.getParkingPlane().setPosition(parkingView.getParkingPlane().getPosition());
                }
            } else {
                if (parkingView.getParkingPlane().isVisible()) {
                    parkingView.getParkingPlane().setVisible(false);
                }
            }
        }
    }

    // --- 飞行器数据追踪 ---

    /**
     * 创建飞行器图标提供者
     * 根据搜索关键词和飞行器状态动态切换图标
     */
    private IconConverter createPlaneIconProvider() {
        // Converter installed on the controller in onCreate and asked for an icon for each plane.
        // A plane whose number contains searchKeyword, ignoring case, gets the searched icon;
        // every other plane gets defaultPlaneIcon. For example, keyword "b12" and number "B1234"
        // give the searched icon, while an empty keyword or number gives the default. Only an
        // aircraft-number search sets searchKeyword, so flight-number searches never change live
        // plane icons here.
        return new IconConverter() {
            @Override
            public BitmapDescriptor createIcon(AdsbPlane plane) {
                String planeNum = plane.getAnum();
                BitmapDescriptor iconDescriptor;

                // 检查是否有搜索关键词或飞行器号码信息
                if (TextUtils.isEmpty(searchKeyword) || TextUtils.isEmpty(planeNum)) {
                    iconDescriptor = defaultPlaneIcon;
                }
                // 判断是否为搜索匹配的飞行器
                else if (planeNum.toLowerCase().contains(searchKeyword.toLowerCase())) {
                    iconDescriptor = BitmapDescriptorFactory.fromResource(getPlaneIconRes(AIRCRAFT_SEARCHED));
                } else {
                    iconDescriptor = defaultPlaneIcon;
                }

                return iconDescriptor;
            }
        };
    }

    /**
     * 获取飞行器图标资源ID
     * 根据飞行器状态返回对应的图标资源
     * @param planeState 飞行器状态常量
     */
    private int getPlaneIconRes(int planeState) {
        int iconId = R.mipmap.ic_plane_default;

        // Maps the four state constants to mipmap icons; any other value shares the default branch
        // with AIRCRAFT_NORMAL and yields the default plane icon.
        switch (planeState) {
            case AIRCRAFT_SELECTED:
                iconId = R.mipmap.ic_plane_selected;
                break;
            case AIRCRAFT_SEARCHED:
                iconId = R.mipmap.ic_plane_searched;
                break;
            case AIRCRAFT_VIP:
                iconId = R.mipmap.ic_plane_vip;
                break;
            default:
            case AIRCRAFT_NORMAL:
                iconId = R.mipmap.ic_plane_default;
                break;
        }

        return iconId;
    }

    /**
     * 获取飞行器状态
     * 根据停车位动态数据判断飞行器是否处于特殊状态
     * @param modelAreaParkingDynamic 停车位动态数据
     * @return 飞行器状态常量
     */
    private int getPlaneIconState(ModelAreaParkingDynamic modelAreaParkingDynamic) {
        // Derives only two of the four states: searched when the dynamic record carries the search
        // flag, and normal otherwise, including for null. Callers choose the selected icon
        // directly, and the VIP state is never returned here.
        if (modelAreaParkingDynamic != null && modelAreaParkingDynamic.isSearch()) {
            return AIRCRAFT_SEARCHED;
        } else {
            return AIRCRAFT_NORMAL;
        }
    }

    /**
     * 创建飞机更新监听器
     * 监听追踪的飞机数据更新，并通知界面
     */
    private PlaneConsumer createPlaneUpdateListener() {
        // Listener given to the controller in onCreate. It reacts only to planes whose number
        // equals focusedAnum and hops to the Android main thread through a one-item Observable
        // before handing the plane to the fragment, so the fragment's update runs on the UI thread
        // whichever thread delivers the plane.
        return new PlaneConsumer() {
            @Override
            public void onPlane(AdsbPlane plane) {
                boolean shouldUpdate = focusedAnum != null && plane != null && focusedAnum.equals(plane.getAnum());

                if (shouldUpdate) {
                    Observable.just(0)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer i) throws Exception {
                                    monitorFragment.onAirPlaneUpdate(plane);
                                }
                            });
                }
            }
        };
    }

    /**
     * 计算飞机速度
     * 根据最近的数据点计算当前飞行速度
     */
    private double calcPlaneSpeed(List<AdsbPlane> adsbPlaneList) {
        // The current time is taken in seconds and compared with each sample's time. The loop
        // walks from the newest sample at the end of the list backwards and returns the first
        // positive speed. It gives -1 as soon as a sample is more than 10000 units older than now,
        // and also when the list is empty or no sample has a positive speed. For example, with two
        // recent samples [spd 230, spd 0], the newest has no speed and the scan returns 230 from
        // the one before.
        long currentTime = System.currentTimeMillis() / 1000;

        // 判断飞行器信息是否有效
        for (int planeIndex = adsbPlaneList.size() - 1; planeIndex >= 0; --planeIndex) {
            AdsbPlane plane = adsbPlaneList.get(planeIndex);

            // 时间差过大，说明数据已过期
            if (currentTime - plane.getTime() > 10000) {
                return -1;
            }

            // 存在速度信息，则返回该速度
            if (plane.getSpd() > 0) {
                return adsbPlaneList.get(planeIndex).getSpd();
            }
        }

        return -1;
    }

    /**
     * 显示地面停车位
     * 恢复搜索到的停车位标记，隐藏飞行器并开始定时刷新
     */
    private void exitSearchMode() {
        // Enters ground view. It re-shows the stands found by the last search, then hides the
        // fragment's extra views, clears the ADS-B selection, hides all live planes, asks the
        // fragment to show stand dynamics and starts the refresh timer. With a search model in the
        // fragment, the found stands stay listed and the camera pans to the first. Without one,
        // they are shown and the list is emptied, so later refreshes no longer mark them as
        // searched.
        if (monitorFragment.getSearchModel() != null) {
            for (Marker marker : parkingSearchMarkers) {
                marker.setVisible(true);
                marker.setPosition(marker.getPosition());
            }
            if (parkingSearchMarkers.size() > 0) {
                Marker firstMarker = parkingSearchMarkers.get(0);
                // 移动到第一个结果的位置
                MapUtils.animateCamera(aMap, CameraUpdateFactory.newLatLng(
                        firstMarker.getPosition()), animateDurationMs, null);
            }
        } else {
            if (parkingSearchMarkers.size() > 0) {
                for (Marker marker : parkingSearchMarkers) {
                    marker.setVisible(true);
                    marker.setPosition(marker.getPosition());
                }
                parkingSearchMarkers.clear();
            }
        }

        // 更新UI并隐藏飞行器
        monitorFragment.hideAllExtraView(false);
        // planeDataManager must exist here; this runs from switchBtnMode and from its animation
        // callbacks.
        planeDataManager.clearSelection();
        planeDataManager.setPlanesVisible(false);
        monitorFragment.displayParkingPlaceDynamic(false);
        startRefreshTimer();
    }

    /**
     * 模糊匹配设置项
     * 判断停车位动态数据是否匹配当前设置的过滤条件
     * @param modelAreaParkingDynamic 停车位动态数据
     * @return 是否匹配
     */
    private boolean matchesFilter(ModelAreaParkingDynamic modelAreaParkingDynamic) {
        // Returns false when there is no record or when it has neither an inbound nor an outbound
        // flight number. With no setting, or the 'all' setting, the answer is just the occupancy
        // flag. Otherwise every configured criterion below must pass and occupancy is not checked,
        // so callers such as updateDynamicData and refreshParkingVisibility combine the result
        // with hasPlane themselves.
        if (modelAreaParkingDynamic == null ||
                (TextUtils.isEmpty(modelAreaParkingDynamic.getIn_fnum()) && TextUtils.isEmpty(modelAreaParkingDynamic.getOut_fnum()))) {
            return false;
        }

        // 获取地面飞机设置
        ModelAreaSettingPlane settingPlane = monitorFragment.getGroundPlaneSetting();

        // 如果设置为全部或没有设置，直接返回是否有飞机
        if ((settingPlane == null || settingPlane.isAll())) {
            return modelAreaParkingDynamic.isHasPlane();
        }

        // VIP过滤
        if (settingPlane.getVip() != null && !TextUtils.isEmpty(settingPlane.getVip().getServerValue())) {
            // Passes when either the inbound or the outbound flight is flagged VIP with value 1.
            if (!(modelAreaParkingDynamic.getIn_is_vip() == 1 || modelAreaParkingDynamic.getOut_is_vip() == 1)) {
                return false;
            }
        }

        // 航线过滤模糊匹配
        if (settingPlane.getAirroute() != null && !TextUtils.isEmpty(settingPlane.getAirroute().getSelectedThreeCodes())) {
            // Substring match of the inbound origin or the outbound destination against the
            // lowercased selection string. For example, selection "abc,xyz" with inbound origin
            // "XYZ" passes; origin "DEF" with no outbound destination fails.
            String regionCode = settingPlane.getAirroute().getSelectedThreeCodes().toLowerCase();
            // 匹配进港航班的起飞机场或离港航班的降落机场是否包含于所选机场中
            boolean contains = (!TextUtils.isEmpty(modelAreaParkingDynamic.getIn_forg_iata()) && regionCode.contains(modelAreaParkingDynamic.getIn_forg_iata().toLowerCase())) ||
                    (!TextUtils.isEmpty((modelAreaParkingDynamic.getOut_fdst_iata())) && (regionCode.contains(modelAreaParkingDynamic.getOut_fdst_iata().toLowerCase())));
            if (!contains) {
                return false;
            }
        }

        // 航空公司过滤模糊匹配
        if (settingPlane.getAirline() != null && !TextUtils.isEmpty(settingPlane.getAirline().getValue())) {
            String airlines = settingPlane.getAirline().getValue().toLowerCase();
            // Include mode: passes when either the inbound or the outbound airline code appears in
            // the lowercased airline list.
            if (settingPlane.getAirline().isContain()) {
                boolean contains = (!TextUtils.isEmpty(modelAreaParkingDynamic.getIn_airlines_iata()) && airlines.contains(modelAreaParkingDynamic.getIn_airlines_iata().toLowerCase())) ||
                        (!TextUtils.isEmpty((modelAreaParkingDynamic.getOut_airlines_iata())) && (airlines.contains(modelAreaParkingDynamic.getOut_airlines_iata().toLowerCase())));
                if (!contains) {
                    return false;
                }
            } else {
                // Exclude mode: passes when at least one present airline code is absent from the
                // list. For example, list "aa,bb" with inbound "AA" and outbound "CC" passes
                // through the outbound side, while inbound "AA" alone fails.
                boolean contains = (!TextUtils.isEmpty(modelAreaParkingDynamic.getIn_airlines_iata()) && !airlines.contains(modelAreaParkingDynamic.getIn_airlines_iata().toLowerCase())) ||
                        (!TextUtils.isEmpty((modelAreaParkingDynamic.getOut_airlines_iata())) && (!airlines.contains(modelAreaParkingDynamic.getOut_airlines_iata().toLowerCase())));
                if (!contains) {
                    return false;
                }
            }
        }

        // 飞行类型过滤模糊匹配
        if (settingPlane.getFlightType() != null && !TextUtils.isEmpty(settingPlane.getFlightType().getServerValue())) {
            // Unlike the other criteria, this comparison is case-sensitive, because neither the
            // server value nor the categories are lowercased.
            String flightTypes = settingPlane.getFlightType().getServerValue();
            boolean contains = (!TextUtils.isEmpty(modelAreaParkingDynamic.getIn_fcategory()) && flightTypes.contains(modelAreaParkingDynamic.getIn_fcategory())) ||
                    (!TextUtils.isEmpty((modelAreaParkingDynamic.getOut_fcategory())) && (flightTypes.contains(modelAreaParkingDynamic.getOut_fcategory())));
            if (!contains) {
                return false;
            }
        }

        return true;
    }

    /**
     * 释放更新订阅资源
     * 取消飞行器数据更新订阅
     */
    private void disposeUpdateSubscription() {
        // Disposes the aircraft update subscription if one is live. The field is not nulled, so
        // repeated calls find it already disposed and do nothing.
        if (updateSubscription != null && !updateSubscription.isDisposed()) {
            updateSubscription.dispose();
        }
    }

    /**
     * 隐藏停车位数据
     * 隐藏所有停车位图标和编号标签
     */
    private void hideGroundData() {
        // Hides every stand's label and plane marker without touching the dynamic records or their
        // filter and search flags, so refreshParkingVisibility or the next updateDynamicData can
        // bring them back. Does nothing when no stands are loaded.
        if (parkingViews != null && parkingViews.size() > 0) {
            Logger.logInfo(TAG, "hide ground data begin");

            int viewsCount = parkingViews.size();
            for (int i = 0; i < viewsCount; i++) {
                ModelAreaParkingView parkingView = parkingViews.valueAt(i);
                if (parkingView.getParkingNum() != null) {
                    parkingView.getParkingNum().setVisible(false);
                    parkingView.getParkingNum().setPosition(parkingView.getParkingNum().getPosition());
                }
                if (parkingView.getParkingPlane() != null) {
                    parkingView.getParkingPlane().setVisible(false);
                }
            }

            Logger.logInfo(TAG, "hide ground data finish");
        }
    }

    // ========== 停车位显示与数据管理 ==========

    /**
     * 设置轨迹监听器
     * 监听飞行器轨迹更新事件并更新地图显示
     * @param modelTrackParam 轨迹参数
     */
    private void setupTrackListener(final ModelTrackParam modelTrackParam) {
        // Replaces the controller's track callback with one bound to this call's modelTrackParam.
        // For a valid, non-empty result it first decides whether to go on. In track mode it
        // re-subscribes the aircraft. Otherwise it continues only when route tracking or a focused
        // plane exists and the fragment's selected aircraft has the same number, and it clears the
        // track when neither exists. It then moves the camera during route tracking and, while a
        // plane is focused, pushes the latest speed to the fragment.
        planeListListener = new AdsbMapController.TrackCallback() {
            @Override
            public void onTrackResult(boolean isValid, String anum, final List<AdsbPlane> planeList) {
                // 判断轨迹数据是否有效
                boolean validTrack = isValid && planeList != null && planeList.size() != 0;

                if (validTrack) {
                    // In track mode, every valid result renews the single-aircraft subscription
                    // before the camera and speed steps.
                    if (trackMode) {
                        subscribeFlightTrack(anum);
                    } else {
                        // 非追踪模式下仅处理选中的飞机
                        if (routeTrackMode || focusedAnum != null) {
                            final ModelAreaAircraft aircraft = monitorFragment.getSelectedAirPlaneModel();
                            if (aircraft == null || !TextUtils.equals(aircraft.getAircraft_num(), anum)) {
                                return;
                            }
                        } else {
                            planeDataManager.clearTrack();
                            return;
                        }
                    }

                    // Route tracking makes the reported aircraft the focused one, which lets the
                    // speed step below run. Outside track mode, or when departure and arrival
                    // coincide, the camera centres on the newest sample and keeps the zoom. In
                    // track mode with distinct endpoints, it fits departure, every sample and
                    // arrival with d130 padding.
                    if (routeTrackMode) {
                        focusedAnum = anum;

                        if (trackMode) {
                            if (modelTrackParam == null || modelTrackParam.getSegments() == null || modelTrackParam.getSegments().isEmpty()) {
                                // In track mode with no route segment, the callback stops here and
                                // also skips the speed update.
                                return;
                            }
                            ModelTrackParam param = modelTrackParam.getSegments().get(0);
                            if (!param.getDepPosition().equals(param.getArrLatlng())) {
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                builder.include(param.getDepPosition());
                                for (AdsbPlane plane : planeList) {
                                    builder.include(plane.getLatLng());
                                }
                                builder.include(param.getArrLatlng());

                                LatLngBounds latLngBounds = builder.build();
                                int dimens = monitorFragment.getResources().getDimensionPixelOffset(R.dimen.d130);
                                MapUtils.animateCamera(aMap, CameraUpdateFactory.newLatLngBounds(latLngBounds, dimens), animateDurationMs, null);
                            } else {
                                lastPlaneLatLng = planeList.get(planeList.size() - 1).getLatLng();
                                MapUtils.moveCameraKeepZoom(aMap, lastPlaneLatLng, animateDurationMs);
                            }
                        } else {
                            lastPlaneLatLng = planeList.get(planeList.size() - 1).getLatLng();
                            MapUtils.moveCameraKeepZoom(aMap, lastPlaneLatLng, animateDurationMs);
                        }
                    }

                    if (focusedAnum != null) {
                        // Example: samples ending [spd 210, spd 0] give 210. That value is written
                        // into the newest sample, so the fragment receives a speed even when that
                        // sample reported none. A result of -1 skips the update entirely.
                        final double planeSpeed = calcPlaneSpeed(planeList);
                        if (planeSpeed > 0) {
                            planeList.get(planeList.size() - 1).setSpd(planeSpeed);
                            AdsbPlane plane = planeList.get(planeList.size() - 1);
                            // subscribeOn(io) only affects emitting the item, which is already
                            // built; observeOn moves the fragment call onto the main thread.
                            Observable.just(plane)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<AdsbPlane>() {
                                        @Override
                                        public void accept(AdsbPlane adsbPlane) throws Exception {
                                            monitorFragment.onAirPlaneUpdate(adsbPlane);
                                        }
                                    });
                        }
                    } else {
                        // Reached when no aircraft is focused; the drawn track is cleared.
                        planeDataManager.clearTrack();
                    }
                } else if (trackMode) {
                    // An empty or invalid result in track mode still frames the route by fitting
                    // its first segment's departure and arrival.
                    if (modelTrackParam != null && modelTrackParam.getSegments() != null && !modelTrackParam.getSegments().isEmpty()) {
                        ModelTrackParam param = modelTrackParam.getSegments().get(0);
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(param.getDepPosition());
                        builder.include(param.getArrLatlng());

                        LatLngBounds latLngBounds = builder.build();
                        int dimens = monitorFragment.getResources().getDimensionPixelOffset(R.dimen.d130);
                        MapUtils.animateCamera(aMap, CameraUpdateFactory.newLatLngBounds(latLngBounds, dimens), animateDurationMs, null);
                    }
                }
            }
        };

        planeDataManager.setTrackCallback(planeListListener);
    }

    /**
     * 检查停车位是否已搜索
     * @param modelAreaParkingDynamic 停车位动态数据
     * @return 停车位是否在搜索列表中
     */
    private boolean isParkingSearched(ModelAreaParkingDynamic modelAreaParkingDynamic) {
        // Each search marker's object is the ModelAreaParkingView set in createParkingMarker. The
        // stand counts as searched when that view's current dynamic equals the given one according
        // to ModelAreaParkingDynamic.equals; an empty list gives false.
        if (parkingSearchMarkers.size() > 0) {
            for (Marker marker : parkingSearchMarkers) {
                ModelAreaParkingView parkingView = (ModelAreaParkingView) marker.getObject();
                ModelAreaParkingDynamic dynamic = parkingView.getModelAreaParkingDynamic();
                if (dynamic != null && dynamic.equals(modelAreaParkingDynamic)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查飞行器编号是否匹配搜索关键词
     * @param planeNum 飞行器编号
     * @return 是否匹配搜索关键词
     */
    private boolean matchesSearchKeyword(String planeNum) {
        // Same case-insensitive containment rule as the icon converter, and false when either
        // string is empty. The click handlers apply it to marker titles to restore the searched
        // icon on deselection.
        return !TextUtils.isEmpty(searchKeyword) &&
                !TextUtils.isEmpty(planeNum) &&
                planeNum.toLowerCase().contains(searchKeyword.toLowerCase());
    }

    /**
     * 判断是否为追踪的飞行器
     * @param dynamic 停车位动态数据
     */
    private boolean isTrackedAircraft(ModelAreaParkingDynamic dynamic) {
        // True only when a stand has been clicked and the record's aircraft number equals the
        // number saved at that click.
        if (trackedAircraftNum == null || dynamic == null) {
            return false;
        }
        String aircraftNum = dynamic.getAircraft_num();
        return trackedAircraftNum.equals(aircraftNum);
    }

    private void queryFlightByAircraft(String keyword) {
        // Shows the loading dialog before asking the fragment for flight data by aircraft number.
        // onMarkerClick passes a plane's altitude and speed in the two numeric positions; here
        // they are zero.
        LoadingDialog.getInstance().show(monitorFragment.getActivity());

        monitorFragment.getFlightByAricraft(keyword, 0, 0, true, false);
    }

    /**
     * 清除焦点飞行器状态
     * 重置选中的飞行器编号
     */
    private void clearFocusedAnum() {
        focusedAnum = null;
    }

    /**
     * 重置选中的飞行器图标
     * 恢复默认图标和状态
     */
    private void resetSelectedPlaneIcon() {
        // Restores the previously clicked stand's icon to searched or normal but, unlike
        // clearSelectedPlane, keeps selectedParkingView. The stand's plane marker is expected to
        // exist.
        if (selectedParkingView != null) {
            int planeRes = getPlaneIconRes(getPlaneIconState(selectedParkingView.getModelAreaParkingDynamic()));
            selectedParkingView.getParkingPlane().setIcon(BitmapDescriptorFactory.fromResource(planeRes));
        }
    }

    /**
     * 订阅飞行器轨迹
     * @param anum 飞行器编号
     */
    private void subscribeFlightTrack(String anum) {
        // Builds a subscription whose aircraft list holds only this number; it serves
        // single-aircraft tracking.
        SubParameter.Builder builder = new SubParameter.Builder();
        List<String> list = new ArrayList<>();
        list.add(anum);
        builder.setAircraft(list);
        planeDataManager.subscribe(builder.build());
        Logger.logInfo("flight track 1", "sub msg is " + list.toString());
    }

    /**
     * 显示机场上方的飞行器
     * 恢复飞行器显示状态，隐藏停车位
     */
    private void showAirportPlanes() {

        // Enters aircraft view. The socket is resumed if it is disconnected, and the stand refresh
        // timer is cancelled. Then ground overlays are hidden and stand and plane focus are reset.
        // Only after that are the search results re-shown, the settings-based subscription renewed
        // and the planes made visible.
        if (!AdsbSocketClient.getInstance().isConnected()) {
            enableSocket();
        }

        monitorFragment.hideAllExtraView(false);
        // 取消定时刷新并隐藏地面数据
        cancelRefreshTimer();

        hideGroundData();

        disposeUpdateSubscription();

        resetSelectedPlaneIcon();
        clearFocusedAnum();

        // With an active search model, plane search markers are re-shown, stand search markers are
        // hidden, and the camera goes to the first plane hit. From zoom 4 it zooms in to
        // searchZoom 6 at that point; from zoom 10 it only pans.
        if (monitorFragment.getSearchModel() != null) {
            for (Marker marker : planeSearchMarkers) {
                marker.setVisible(true);
                marker.setPosition(marker.getPosition());
            }

            // 隐藏搜索到的停车位
            if (parkingSearchMarkers.size() > 0) {
                for (Marker marker : parkingSearchMarkers) {
                    marker.setVisible(false);
                }
            }

            if (planeSearchMarkers.size() > 0) {
                Marker marker = planeSearchMarkers.get(0);
                if (aMap.getCameraPosition().zoom < searchZoom) {
                    // 放大查看第一个搜索结果
                    MapUtils.animateCamera(aMap, CameraUpdateFactory.newLatLngZoom(
                            marker.getPosition(), searchZoom), animateDurationMs, null);
                } else {
                    MapUtils.animateCamera(aMap, CameraUpdateFactory.newLatLng(
                            marker.getPosition()), animateDurationMs, null);
                }
            }
        }

        // 重新订阅飞机数据并显示飞机
        planeDataManager.subscribe(SubParameterBuilder.buildSubParameter(context3));
        Logger.logInfo("flight track 2", "sub msg is " + monitorFragment.getAirplaneSetting());
        planeDataManager.setPlanesVisible(true);
    }

    /**
     * 开始定时刷新
     * 启动定时器定期刷新停车位数据
     */
    private void startRefreshTimer() {
        // Cancels any running timer first, so at most one tick stream exists. The first tick comes
        // after a full refreshIntervalMs (60 s), not at once, and each tick asks the fragment on
        // the main thread to show stand dynamics. onSubscribe captures the Disposable for
        // cancelRefreshTimer.
        cancelRefreshTimer();
        Observable.interval(refreshIntervalMs, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        refreshTimerSubscription = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        monitorFragment.displayParkingPlaceDynamic(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 取消定时刷新
     * 释放定时器资源
     */
    private void cancelRefreshTimer() {
        // Disposes and forgets the timer; a null or already disposed timer is left alone.
        if (refreshTimerSubscription != null && !refreshTimerSubscription.isDisposed()) {
            refreshTimerSubscription.dispose();
            refreshTimerSubscription = null;
        }
    }

    /**
     * 使用后台动态数据更新停车位显示
     * @param parkingDynamicMap 停车位动态数据映射
     * @param view 停车位视图
     * @param shouldShow 是否应该显示
     */
    private void updateParkingState(SparseArray<ModelAreaParkingDynamic> parkingDynamicMap, ModelAreaParkingView view, boolean shouldShow) {

        // 更新 view 基础数据
        int parkingId = view.getModelAreaParkingPlace().getParking_id();
        // Decides one stand's overlays from its own result and from its relatives. A stand with
        // child ids is a combined stand, and a stand with a parent id is a split child. Both ids
        // must be decimal integers because Integer.valueOf parses them, and a missing parent id
        // counts as 0, meaning none.
        int parentId = !TextUtils.isEmpty(view.getModelAreaParkingPlace().getParent_parking_id()) ? Integer.valueOf(view.getModelAreaParkingPlace().getParent_parking_id()) : 0;
        String childId = view.getModelAreaParkingPlace().getChild_parking_id();
        boolean isChildPlanesVisible;

        // 如果显示
        if (shouldShow) {
            // 设置当前方位可见
            setParkingVisibility(view, true, shouldShow);

            // 如果为拼杆
            if (!TextUtils.isEmpty(childId)) {
                // A shown combined stand hides every child's label and marker; -1 excludes no
                // child.
                updateChildParkingViews(false, childId, -1);
            }
            //如果为拆杆子杆
            else if (parentId > 0) {
                // A shown split child leaves its siblings' labels to ground mode but hides their
                // markers, skips itself in that pass, and hides the parent's label and marker. For
                // example, with parent 10 and children "11,12", showing 12 gives 11 a label in
                // ground mode and no marker, and hides 10 entirely.
                ModelAreaParkingView parentView = parkingViews.get(parentId);
                String parentChildIds = parentView != null ? parentView.getModelAreaParkingPlace().getChild_parking_id() : null;
                if (!TextUtils.isEmpty(parentChildIds)) updateChildParkingViews(true, parentChildIds, parkingId);
                // 隐藏父杆
                setParkingVisibility(parkingViews.get(parentId), false, false);
            }
            // Shown stands are finished here. A stand that is not shown and has no children is
            // left untouched and keeps whatever visibility it had.
            return;
        }

        // 无子方位则返回
        if (TextUtils.isEmpty(childId)) return;

        // 检测子方位是否有飞机
        String[] parkingIds = childId.split(",");
        // A combined stand that is not shown looks for any child whose dynamic has an inbound
        // flight id. Empty pieces of the list leave 0 in childIds, which is then looked up like
        // any other id.
        int length = parkingIds.length;
        int[] childIds = new int[length];
        isChildPlanesVisible = false;
        for (int i = 0; i < parkingIds.length; i++) {
            String pid = parkingIds[i];
            if (!TextUtils.isEmpty(pid)) {
                int id = Integer.valueOf(pid);
                childIds[i] = id;
                ModelAreaParkingDynamic dy = parkingDynamicMap.get(id);
                if (dy != null && !TextUtils.isEmpty(dy.getIn_fid())) {
                    isChildPlanesVisible = true;
                }
            }
        }

        // 若子方位均无飞机则显示当前方位标签，否则隐藏
        setParkingVisibility(view, !isChildPlanesVisible, shouldShow);

        // 更新子方位
        for (int i = 0; i < length; i++) {
            // The combined stand's marker is hidden, since shouldShow is false here, and its label
            // shows only when no child is occupied. Children with a dynamic record then get a
            // label and no marker when occupied, or a label only when no sibling is occupied;
            // children without a record are untouched. Example: parent 10 with children 11 and 12,
            // only 12 occupied: 10 loses its label, 12 keeps one and 11 loses its label.
            // updateDynamicData visits stands by ascending id, so a child's own later call can
            // still change its marker.
            int cid = childIds[i];
            ModelAreaParkingDynamic dy = parkingDynamicMap.get(cid);

            if (dy != null) {
                if (!TextUtils.isEmpty(dy.getIn_fid())) {
                    setParkingVisibility(parkingViews.get(cid), true, shouldShow);
                } else {
                    setParkingVisibility(parkingViews.get(cid), !isChildPlanesVisible, false);
                }
            }
        }
    }

    /**
     * 更新子方位视图
     * @param isVisible 是否可见
     * @param childParkingId 子停车位ID列表
     * @param parkingId 排除的停车位ID
     */
    private void updateChildParkingViews(boolean isVisible, String childParkingId, int parkingId) {
        // Applies setParkingVisibility(view, isVisible, false) to every listed child, so markers
        // are always hidden and labels follow isVisible in ground mode. Empty or non-positive ids,
        // and the id equal to parkingId, are skipped; setParkingVisibility ignores missing views.
        // For example, "11,12,13" with parkingId 12 touches 11 and 13.
        String[] parkingIds = childParkingId.split(",");
        if (parkingIds.length > 0) {
            for (String pid : parkingIds) {
                int id = -1;
                if (!TextUtils.isEmpty(pid)) {
                    id = Integer.valueOf(pid);
                }
                if (id > 0 && parkingId != id) {
                    setParkingVisibility(parkingViews.get(id), isVisible, false);
                }
            }
        }
    }

    /**
     * 创建停车位编号标签
     * 根据停车位信息和缩放级别创建文本标签
     * @param parking 停车位信息
     * @param fontSize 字体大小
     * @return 创建的文本对象，如果无法创建则返回null
     */
    private Text createParkingLabel(ModelAreaParkingPlace parking, int fontSize) {
        // Returns null when the stand has no number, so callers must null-check getParkingNum. The
        // stand's coordinate list must be non-empty; setParkingData skips stands without
        // coordinates.
        if (TextUtils.isEmpty(parking.getParking_num())) {
            return null;
        }

        // Position rule: a split child puts its label on its first vertex. Other stands with five
        // or more vertices use FlightDisplayUtils.lineIntersection of the vertices at indices 1
        // and 2 and indices 3 and 4. Shorter outlines use the first vertex moved 0.00012 degrees
        // of latitude north.
        TextOptions textOptions = new TextOptions();
        LatLng position;

        // 确定文字显示的位置
        if (!FlightDisplayUtils.isEmptyOrNull(parking.getParent_parking_id())) {
            // 拆杆，则放在该地面标注第一个坐标点
            position = parking.getLatLngs().get(0);
        } else {
            if (parking.getLatLngs().size() >= 5) {
                // 使用第2至第5个坐标点计算中心点
                position = FlightDisplayUtils.lineIntersection(parking.getLatLngs().get(1), parking.getLatLngs().get(2),
                        parking.getLatLngs().get(3), parking.getLatLngs().get(4));
            } else {
                // 使用第一个坐标点并略向北偏移
                LatLng firstPoint = parking.getLatLngs().get(0);
                position = new LatLng(firstPoint.latitude + 0.00012, firstPoint.longitude);
            }
        }

        // 设置文本样式
        textOptions
                .fontColor(context3.getResources().getColor(R.color.bg_209b9a))
                .text(parking.getParking_num())
                .backgroundColor(android.graphics.Color.TRANSPARENT)
                .fontSize(fontSize)
                .typeface(content)
                .position(position);

        // 添加到地图
        textOptions.zIndex(5f);
        // zIndex 5 keeps labels under the stand plane markers, which createParkingMarker places at
        // 6.
        return aMap.addText(textOptions);
    }

    /**
     * 创建停车位飞机标记
     * @param view 停车位视图
     * @param latLngs 停车位坐标点
     * @return 创建的标记对象
     */
    private Marker createParkingMarker(ModelAreaParkingView view, List<LatLng> latLngs) {
        // Builds the stand's plane marker hidden, with the normal icon centred on its anchor;
        // updateDynamicData and setParkingVisibility decide later whether it shows. The marker's
        // object is the view itself, which is how onMarkerClick and the search code get back to
        // the stand.
        MarkerOptions markerOptions = new MarkerOptions();

        // 设置飞机图标
        BitmapDescriptor planeIcon = BitmapDescriptorFactory.fromResource(getPlaneIconRes(AIRCRAFT_NORMAL));
        markerOptions.icon(planeIcon).anchor(0.5f, 0.5f);

        // 设置角度或者位置
        if (latLngs.size() == 5) {
            // Only outlines of exactly five vertices are rotated. The heading runs from the
            // midpoint of vertices 0 and 4 to the midpoint of vertices 2 and 3, plus 270 degrees,
            // so a bearing of 30 gives a rotation of 300. Other outlines get no rotation, and both
            // cases sit on the centroid.
            float rotateAngle = FlightDisplayUtils.bearingBetween(
                    FlightDisplayUtils.midpoint(latLngs.get(0), latLngs.get(4)),
                    FlightDisplayUtils.midpoint(latLngs.get(2), latLngs.get(3)));
            markerOptions.rotateAngle(270 + rotateAngle);
            markerOptions.position(FlightDisplayUtils.centroid(latLngs));
        } else {
            LatLng center = FlightDisplayUtils.centroid(latLngs);
            markerOptions.position(center);
        }

        // 添加到地图
        Marker marker = aMap.addMarker(markerOptions);

        // 关联原始对象
        marker.setObject(view);
        marker.setVisible(false);
        // A z-index of 6 draws the marker above labels at 5; onMarkerClick lowers a clicked stand
        // marker to 2.
        marker.setZIndex(6f);

        return marker;
    }

    // ========== Socket 交互相关方法 ==========

    /**
     * 启用飞行器数据通信
     */
    private void enableSocket() {
        // Requests a fresh ADS-B token and resumes the controller. During onCreate the controller
        // does not exist yet, so only the token request runs.
        Logger.logInfo(TAG, "enable air plane socket");
        AdsbTokenFetcher.fetchAdsbToken();
        if (planeDataManager != null) {
            planeDataManager.onResume();
        }
    }

    // ========== 公共API方法 ==========

    /**
     * 查找停车位的坐标位置
     * @param parkingNumber 停车位编号
     * @return 停车位坐标，如果未找到则返回null
     */
    public LatLng findParkingLatLng(String parkingNumber) {
        // Scans every stand without stopping at the first hit, so with duplicate numbers the last
        // stand in parkingViews order wins; the result is the centroid of that stand's outline.
        // Empty input, no stands or no match give null.
        LatLng result = null;

        if (!TextUtils.isEmpty(parkingNumber)) {
            if (parkingViews == null || parkingViews.size() <= 0) {
                return result;
            }

            int viewsCount = parkingViews.size();
            for (int i = 0; i < viewsCount; i++) {
                ModelAreaParkingView modelAreaParkingView = parkingViews.valueAt(i);
                ModelAreaParkingPlace place = modelAreaParkingView.getModelAreaParkingPlace();

                if (place != null && parkingNumber.equals(place.getParking_num())) {
                    // 计算停车位中心点
                    LatLng parkingGeometricCenter = FlightDisplayUtils.centroid(place.getLatLngs());
                    result = parkingGeometricCenter;
                }
            }
        }

        return result;
    }

    /**
     * 获取停车位视图集合
     * @return 停车位视图数组
     */
    public SparseArray<ModelAreaParkingView> getParkingViews() {
        return parkingViews;
    }

    /**
     * 暂停飞行器更新
     * 清除当前跟踪的飞行器数据
     */
    public void pausePlaneUpdates() {
        // Clears only the drawn track; subscriptions and plane visibility stay as they are.
        planeDataManager.clearTrack();
    }

    // 航班追踪
    public void resumeFlightTrack() {
        // Drops all drawn planes and renews the settings-based subscription.
        planeDataManager.clearPlanes();
        planeDataManager.subscribe(SubParameterBuilder.buildSubParameter(context3));
        Logger.logInfo("flight track 3", "sub msg is " + monitorFragment.getAirplaneSetting());
    }

    public void onLayoutReady() {
    }

    /**
     * 应用过滤器
     * @param isChecked 是否同时更新飞机标记的可见性
     */
    public void applyFilter(boolean isChecked) {
        // Recomputes each stand's filter flag, and does nothing unless stands are loaded and the
        // fragment has a ground plane setting. With isChecked, marker visibility is set straight
        // to the filter result, without the occupancy check that refreshParkingVisibility applies.
        if (parkingViews != null && parkingViews.size() > 0 && monitorFragment.getGroundPlaneSetting() != null) {

            int viewsCount = parkingViews.size();
            for (int i = 0; i < viewsCount; i++) {
                ModelAreaParkingView parkingView = parkingViews.valueAt(i);
                ModelAreaParkingDynamic parkingDynamic = parkingView.getModelAreaParkingDynamic();

                if (parkingDynamic != null) {
                    boolean isFiltered = matchesFilter(parkingView.getModelAreaParkingDynamic());
                    parkingView.getModelAreaParkingDynamic().setSetting_filter(isFiltered);

                    if (isChecked && parkingView.getParkingPlane() != null) {
                        parkingView.getParkingPlane().setVisible(isFiltered);
                    }
                }
            }
        }
    }

    /**
     * 设置标签样式
     * @param restored 是否使用深色背景样式
     */
    public void setLabelStyle(boolean restored) {
        // true gives every stand label the fmk_black_50 background with white text; false restores
        // the transparent background and the label colour createParkingLabel uses.
        if (parkingViews != null && parkingViews.size() > 0) {
            // 获取颜色资源
            int backgroundColor = context3.getResources().getColor(
                    restored ? R.color.fmk_black_50 : R.color.transparent);
            int textColor = context3.getResources().getColor(
                    restored ? R.color.white : R.color.bg_209b9a);

            // 更新所有停车位标签样式
            int viewsCount = parkingViews.size();
            for (int i = 0; i < viewsCount; i++) {
                ModelAreaParkingView parkingView = parkingViews.valueAt(i);
                if (parkingView.getParkingNum() != null) {
                    parkingView.getParkingNum().setBackgroundColor(backgroundColor);
                    parkingView.getParkingNum().setFontColor(textColor);
                }
            }
        }
    }

    /**
     * 清除选中的飞行器状态
     * 重置为默认图标和状态
     */
    public void clearSelectedPlane() {
        // Resets the clicked stand's icon to searched or normal and forgets the stand.
        // trackedAircraftNum stays set, so updateDynamicData still gives that aircraft's stand the
        // selected icon on later refreshes.
        if (selectedParkingView != null) {
            int icon = getPlaneIconRes(getPlaneIconState(selectedParkingView.getModelAreaParkingDynamic()));
            selectedParkingView.getParkingPlane().setIcon(BitmapDescriptorFactory.fromResource(icon));
            selectedParkingView = null;
        }
    }
    /**
     * 清除搜索结果
     * 重置搜索标记状态
     */
    public void clearSearch() {
        // Clears the keyword, resets the search flag and icon of every stand found last time, and
        // gives every ADS-B marker the default icon, matched or not. parkingSearchMarkers itself
        // is not emptied here; searchPlane empties it right after. Each listed stand is expected
        // to still carry a dynamic record.
        searchKeyword = null;

        // 重置停车位搜索标记
        if (parkingSearchMarkers.size() > 0) {
            for (Marker marker : parkingSearchMarkers) {
                ModelAreaParkingView modelAreaParkingView = (ModelAreaParkingView) marker.getObject();
                ModelAreaParkingDynamic parkingDynamic = modelAreaParkingView.getModelAreaParkingDynamic();
                parkingDynamic.setSearch(false);
                BitmapDescriptor iconDescriptor = BitmapDescriptorFactory.fromResource(
                        getPlaneIconRes(getPlaneIconState(parkingDynamic)));
                marker.setIcon(iconDescriptor);
            }
        }

        // 重置飞行器搜索标记
        List<Marker> planeMarkers = planeDataManager.getMarkers();
        if (planeMarkers != null && planeMarkers.size() > 0) {
            for (Marker marker : planeMarkers) {
                marker.setIcon(defaultPlaneIcon);
            }
        }
    }

    /**
     * 搜索飞行器
     * 根据搜索类型和关键词搜索飞行器
     *
     * @param searchText 搜索关键词
     * @param searchType 搜索类型: 0=航班号搜索, 1=机号搜索
     * @return 是否有可搜索的数据
     */
    public boolean searchPlane(String searchText, int searchType) {
        // Searches stand dynamics and, for aircraft numbers, live plane markers. Previous results
        // are cleared first, and searchKeyword is kept only for type 1, so the icon converter
        // highlights live planes only for aircraft-number searches. Returns false only when no
        // stands were ever loaded and no plane markers exist; in that case it queries by aircraft
        // number or reports the lack of data. searchText must be non-null once that branch is
        // passed.
        planeDataManager.clearTrack();
        clearSearch();//清除选中标记

        // 清除上一次搜索结果
        parkingSearchMarkers.clear();
        planeSearchMarkers.clear();

        // 保存搜索关键词用于图标提供器
        if (searchType == 1) {
            searchKeyword = searchText;
        }

        List<Marker> planeMarkers = planeDataManager.getMarkers();

        // 检查是否有数据可搜索
        if (parkingViews == null && (planeMarkers == null || planeMarkers.size() == 0)) {
            // parkingViews being null, not merely empty, is what counts as no ground data. With a
            // connected socket, a type 1 search falls back to the direct aircraft query; a
            // disconnected socket triggers the controller's onAttach.
            FlightDisplayUtils.hideKeyboard(monitorFragment.getActivity());

            if (AdsbSocketClient.getInstance().isConnected()) {
                if (searchType != 0) {
                    //调用即时查询接口
                    queryFlightByAircraft(searchText);
                } else {
                    Snackbar.make(monitorFragment.getView(), R.string.no_plane_data, Snackbar.LENGTH_SHORT).show();
                }
            } else {
                planeDataManager.onAttach();
                Snackbar.make(monitorFragment.getView(), R.string.socket_not_connected, Snackbar.LENGTH_SHORT).show();
            }
            return false;
        }

        // 转换为小写进行不区分大小写的搜索
        String lowerText = searchText.toLowerCase();

        // 搜索停车位飞机
        if (parkingViews != null && parkingViews.size() > 0) {

            int viewsCount = parkingViews.size();
            for (int i = 0; i < viewsCount; i++) {
                ModelAreaParkingView parkingView = parkingViews.valueAt(i);
                ModelAreaParkingDynamic dynamic = parkingView.getModelAreaParkingDynamic();

                if (dynamic == null || parkingView.getParkingPlane() == null) {
                    continue;
                }
                //根据选择的搜索类型过滤航班号或者机号
                boolean settingFilter;
                // Type 0 matches the inbound or outbound flight number and any other type matches
                // the aircraft number, all as lowercase substrings. A matching stand is flagged
                // and drawn with the searched icon, and a stale search flag is cleared.
                if (searchType == 0) { //航班号
                    settingFilter = (dynamic.getIn_fnum() != null && dynamic.getIn_fnum().toLowerCase().contains(lowerText)) ||
                            (dynamic.getOut_fnum() != null && dynamic.getOut_fnum().toLowerCase().contains(lowerText));
                } else {  //机号
                    settingFilter = dynamic.getAircraft_num() != null && dynamic.getAircraft_num().toLowerCase().contains(lowerText);
                }

                if (settingFilter) {
                    parkingSearchMarkers.add(parkingView.getParkingPlane());
                    dynamic.setSearch(true);
                    int icon = getPlaneIconRes(AIRCRAFT_SEARCHED);
                    parkingView.getParkingPlane().setIcon(BitmapDescriptorFactory.fromResource(icon));
                } else if (dynamic.isSearch()) {
                    dynamic.setSearch(false);
                    int icon = getPlaneIconRes(getPlaneIconState(dynamic));
                    parkingView.getParkingPlane().setIcon(BitmapDescriptorFactory.fromResource(icon));
                }
            }
        }

        // 搜索飞机坐标标记(仅机号)
        if (planeMarkers != null && planeMarkers.size() > 0 && searchType == 1) {
            // Live planes are searched only for type 1, by substring of the aircraft number stored
            // in the marker's object.
            for (Marker marker : planeMarkers) {
                AdsbPlane plane = (AdsbPlane) marker.getObject();
                if (plane != null && plane.getAnum() != null) {
                    //机号部分匹配即可
                    boolean isMatched = plane.getAnum().toLowerCase().contains(lowerText);
                    if (isMatched) {
                        planeSearchMarkers.add(marker);
                        int icon = getPlaneIconRes(AIRCRAFT_SEARCHED);
                        marker.setIcon(BitmapDescriptorFactory.fromResource(icon));
                    }
                    String num = plane.getAnum();
                    String log = "num is " + num + ", " + isMatched;
                }
            }
        }

        // 如果没有搜索结果，显示提示
        if (parkingSearchMarkers.size() == 0 && planeSearchMarkers.size() == 0) {
            // No hits: a flight-number search shows a toast and an aircraft-number search asks the
            // server directly; both return true.
            if (searchType == 0) { // 航班号搜索
                String text = context3.getResources().getString(R.string.no_this_plane);
                Toast.makeText(context3, text, Toast.LENGTH_LONG).show();
            } else { //使用aircraft搜索“调用即时查询”
                queryFlightByAircraft(searchText);
            }
            return true;
        }

        // 找到结果时，根据结果类型切换到适当的模式：同时找到两个类型或只找到一个类型
        if (parkingSearchMarkers.size() > 0 && planeSearchMarkers.size() > 0) {
            // Mode choice, where smooth means an airport camera move first. Hits of both kinds
            // keep aircraft view in modes 1 or 2 and otherwise go to ground, without animation.
            // Stand hits alone go to ground, animated unless already there. Plane hits alone go to
            // aircraft, animated only from outside modes 1 and 2. For example, mapMode 0 with one
            // plane hit calls switchBtnMode(1, true).
            if (mapMode == 2 || mapMode == 1) {
                switchBtnMode(1, false);
            } else {
                switchBtnMode(0, false);
            }
        } else if (parkingSearchMarkers.size() > 0) {
            switchBtnMode(0, mapMode != 0);  // 切换到停车位模式
        } else if (mapMode != 2 && mapMode != 1) {
            switchBtnMode(1, true); //平滑切换
        } else {
            switchBtnMode(1, false); //直接切换
        }

        return true;
    }

    // ========== 地图模式相关方法 ==========

    /**
     * 设置保持活跃状态
     * @param keepAlive 是否保持活跃
     */
    public void setKeepAlive(boolean keepAlive) {
        // Read by onStop and onCameraChangeFinish. When true, onStop skips resuming the
        // controller, and in track mode camera moves skip re-subscribing the focused aircraft.
        this.keepAlive = keepAlive;
    }

    /**
     * 设置追踪模式
     * @param trackMode 是否启用追踪模式
     */
    public void setTrackMode(boolean trackMode) {
        // In track mode, map taps are ignored, camera moves never auto-switch to aircraft view,
        // and valid track results renew the single-aircraft subscription.
        this.trackMode = trackMode;
    }

    /**
     * 开始飞行器轨迹追踪
     * @param modelTrackParam 轨迹参数
     * @param routeTrackMode 是否启用路线追踪模式
     */
    public void startTrack(ModelTrackParam modelTrackParam, boolean routeTrackMode) {
        // Clears the last tracked point and has the controller draw the track for the parameters.
        // Then it stores routeTrackMode and installs a track callback bound to the same
        // parameters.
        lastPlaneLatLng = null;
        planeDataManager.drawTrack(modelTrackParam, null);

        this.routeTrackMode = routeTrackMode;
        setupTrackListener(modelTrackParam);
    }

    /**
     * 刷新停车位可见性
     * 根据当前过滤条件更新所有停车位标记的可见状态
     */
    public void refreshParkingVisibility() {
        // Makes each stand marker visible exactly when its dynamic passes the filter and has a
        // plane; stands without a marker or a dynamic are skipped. mapMode is not consulted here.
        if (parkingViews != null && parkingViews.size() > 0) {

            int viewsCount = parkingViews.size();
            for (int i = 0; i < viewsCount; i++) {
                ModelAreaParkingView parkingView = parkingViews.valueAt(i);
                Marker marker = parkingView.getParkingPlane();

                if (marker != null) {
                    ModelAreaParkingDynamic dynamic = parkingView.getModelAreaParkingDynamic();
                    if (dynamic != null) {
                        marker.setVisible(dynamic.isSetting_filter() && dynamic.isHasPlane());
                        marker.setPosition(marker.getPosition());
                    }
                }
            }
        }
    }

    /**
     * 绘制追踪路线
     * 在地图上绘制飞行路线并调整视野
     * @param modelTrackParam 轨迹参数
     */
    public void drawTrackRoute(ModelTrackParam modelTrackParam) {
        // Draws a grey 2 dp geodesic line between the first segment's departure and arrival and
        // fits both points with d130 padding; missing segments make the call do nothing.
        if (modelTrackParam == null || modelTrackParam.getSegments() == null || modelTrackParam.getSegments().isEmpty()) {
            return;
        }

        // 获取第一个路线段
        ModelTrackParam param = modelTrackParam.getSegments().get(0);
        PolylineOptions options = new PolylineOptions()
                .add(param.getDepPosition(), param.getArrLatlng())
                .width(DensityUtils.dpToPxFloat(monitorFragment.getContext(), 2f))
                .geodesic(true)
                .color(Color.GRAY);

        // 添加路线到地图
        aMap.addPolyline(options);

        // 调整视野以显示整个路线
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(param.getDepPosition());
        builder.include(param.getArrLatlng());

        LatLngBounds latLngBounds = builder.build();
        int dimens = monitorFragment.getResources().getDimensionPixelOffset(R.dimen.d130);
        MapUtils.animateCamera(aMap, CameraUpdateFactory.newLatLngBounds(latLngBounds, dimens), animateDurationMs, null);
    }

    // ========== 事件处理与地图交互 ==========

    /**
     * 切换到指定模式
     * @param mode 模式: 0=停车位, 1=飞行器, 2=航线, 3=从航线返回, 4=地面机型, 5=退出地面机型
     */
    public void switchMode(int mode) {
        // Always takes the animated path of switchBtnMode.
        switchBtnMode(mode, true);
    }

    /**
     * 切换地图模式
     * @param mode 模式
     * @param isSmooth 是否先平滑移动到机场再切换
     */
    public void switchBtnMode(int mode, boolean isSmooth) {
        // Applies a map mode. Modes 0 and 1 set mapMode at once, then either switch immediately or
        // animate to the airport first and switch in the callback. Modes 2 and 3 enter and leave
        // route view without changing mapMode, and modes 4 and 5 toggle the ground-type flag.
        // Unknown modes do nothing.
        String tag = "adsb";
        String msg = "switchBtnMode, mode = " + mode;
        Logger.logInfo(tag, msg);

        LatLng targetPosition;
        float targetZoom;
        AMap.CancelableCallback callback;

        switch (mode) {
            case 0: // 停车位模式
                mapMode = 0;
                planeDataManager.clearTrack();
                monitorFragment.initSearchEditHint(0);
                // 重置回调状态
                callbackDone = false;

                // 非平滑模式下直接显示地面停车位
                if (!isSmooth) {
                    exitSearchMode();
                    return;
                }

                // 获取当前机场位置
                targetPosition = AirportMapUtils.getAirportLatLng(SessionManager.getUser().airport_info);
                // Zoom 15 is at or above planeZoomThreshold 14, so the onCameraChangeFinish fired
                // by this animation does not bounce back to aircraft view.
                targetZoom = airportZoom;

                // 平滑过渡回调
                callback = new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        // The animation ends through either onFinish or onCancel. callbackDone
                        // makes the switch run once, whichever arrives, and is reset before each
                        // new animation.
                        if (!callbackDone) {
                            exitSearchMode();
                            callbackDone = true;
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!callbackDone) {
                            exitSearchMode();
                            callbackDone = true;
                        }
                    }
                };
                break;
            case 1: // 飞机模式
                mapMode = 1;
                monitorFragment.initSearchEditHint(1);
                // Deselects the fragment's btnAirOrGround and btnCar buttons to match aircraft
                // view.
                if (monitorFragment.btnAirOrGround.isSelected()) {
                    monitorFragment.btnAirOrGround.setSelected(false);
                }
                if (monitorFragment.btnCar.isSelected()) {
                    monitorFragment.btnCar.setSelected(false);
                }
                airOrGroundMode = false;
                // 重置回调状态
                callbackDone = false;

                if (!isSmooth) {
                    showAirportPlanes();
                    return;
                }

                // 使用平滑过渡切换到飞机模式
                targetPosition = AirportMapUtils.getAirportLatLng(SessionManager.getUser().airport_info);
                // Aircraft view animates to zoom 12, which is below 14. That works because mapMode
                // is already 1 when the camera callback checks it. Zoom 12 also passes the
                // 12-or-below test there, so the settings subscription is renewed.
                targetZoom = trackZoomThreshold;
                callback = new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        if (!callbackDone) {
                            showAirportPlanes();
                            callbackDone = true;
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!callbackDone) {
                            showAirportPlanes();
                            callbackDone = true;
                        }
                    }
                };
                break;
            case 2: // 航线模式
                flightTrackEnabled = true;
                // Saves the current zoom for mode 3 and fits the selected aircraft's origin and
                // destination with 30 dp padding. With no selected aircraft, only the flags
                // change.
                savedZoom = aMap.getCameraPosition().zoom;
                // 展示选中飞机的起降机场
                ModelAreaAircraft airplane = monitorFragment.getSelectedAirPlaneModel();
                if (airplane != null) {
                    MapUtils.fitBounds(aMap, DensityUtils.dpToPx(context3, 30), animateDurationMs, airplane.getForgLatLng(context3), airplane.getFdstLatLng(context3));
                }
                return;
            case 3: // 从航线模式返回
                flightTrackEnabled = false;
                // 恢复展示
                planeDataManager.setPlanesVisible(true);

                // 确定回到的位置
                LatLng startPosition;
                // Returns to the controller's selected position, or else to the last track point,
                // at the zoom saved in mode 2. When neither is known, the camera stays.
                if (planeDataManager.getSelectedPosition2() != null) {
                    startPosition = planeDataManager.getSelectedPosition2();
                } else {
                    startPosition = lastPlaneLatLng;
                }

                // 移动地图到指定位置
                if (startPosition != null) {
                    MapUtils.moveCamera(aMap, startPosition, savedZoom, animateDurationMs);
                }
                return;
            case 4: // 地面机型
                airOrGroundMode = true;
                // Mode 4 switches to ground view (animated) only when not already there, and then
                // marks btnAirOrGround selected.
                if (mapMode != 0) {
                    switchMode(0);
                    monitorFragment.btnAirOrGround.setSelected(true);
                }
                return;
            case 5: // 退出地面机型
                airOrGroundMode = false;

                // Mode 5 clears the flag and disposes the aircraft update subscription.
                disposeUpdateSubscription();
                return;
            default:
                return;
        }

        // 平滑移动地图到机场位置
        animateCamera(targetPosition, targetZoom, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order here matters. enableSocket runs while the controller is still null, so it only
        // requests a token. The default icon must exist before the converter can hand it out. The
        // controller is then built on aMap and given the focused-plane listener and the icon
        // converter.
        super.onCreate(savedInstanceState);

        // 启用飞行器数据通信
        enableSocket();

        // 创建默认飞行器图标
        defaultPlaneIcon = IconHolder.getNormalIcon().createBitmapDescriptor();

        // 初始化飞行器数据管理器
        planeDataManager = new AdsbMapController(aMap);
        planeDataManager.setTrackListener(createPlaneUpdateListener());
        planeDataManager.setIconConverter(createPlaneIconProvider());
    }

    /**
     * 地图资源销毁
     * */
    @Override
    public void onDestroy() {
        // Calls the controller's onRefresh, drops the controller and cancels the stand timer.
        // Methods that use planeDataManager without a null check, such as switchBtnMode and
        // onStop, must not run afterwards.
        super.onDestroy();
        if (planeDataManager != null) {
            // 销毁飞行器数据管理器
            planeDataManager.onRefresh();
            planeDataManager = null;
        }

        // 取消定时刷新
        cancelRefreshTimer();
    }

    /**
     * 暂停时停止数据更新
     * */
    @Override
    public void onStart() {
        // Detaches the controller and unregisters from EventBus, so ValidateFailedEvent is not
        // received until onStop registers again.
        super.onStart();
        if (planeDataManager != null) {
            // 停止数据更新
            planeDataManager.onDetach();
        }

        // 取消事件注册
        EventBus.getDefault().unregister(this);
        Logger.logInfo(TAG, "onPause()");

    }

    /**
     * 恢复时重新开始数据通信
     * */
    @Override
    public void onStop() {
        // Unless keepAlive is set, resumes the controller; then registers with EventBus once,
        // guarded by isRegistered. The controller is dereferenced without a null check, so
        // onCreate must have run.
        super.onStop();
        if (!keepAlive) {
            // 恢复数据通信
            planeDataManager.onResume();
        }

        // 注册事件监听
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // ==============缩放事件/底图拖动交互===========
    /**
     * 地图缩放完成回调
     * 调整地图元素显示和适配缩放级别
     * @param cameraPosition 相机位置信息
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Handles camera idle: auto-switches to aircraft view, resizes and toggles stand labels,
        // then renews the aircraft subscription.
        super.onCameraChangeFinish(cameraPosition);

        // Outside track mode, zooming below 14 in a mode other than 1 or 2 switches to aircraft
        // view with animation and skips the rest. For example, ground view at zoom 13.5 switches,
        // while aircraft view at 13.5 continues.
        currentZoom = cameraPosition.zoom;
        // 缩小到一定级别时自动切换到飞机模式
        boolean zoomToSearch = cameraPosition.zoom < planeZoomThreshold && (mapMode != 1 && mapMode != 2);
        if (zoomToSearch && !trackMode) {
            switchMode(1);
            return;
        }

        // 更新停车位标签大小和显示状态
        if (parkingViews != null && parkingViews.size() > 0) {
            int viewsCount = parkingViews.size();

            // From zoom 15 up, labels are resized for the zoom on every camera stop and shown once
            // when the zoom crosses upward, tracked by labelsShown; below 15 they are hidden once.
            // This happens whatever mapMode is. Zoom 15.5 after 14 shows them, and a later 16 only
            // resizes them.
            if (cameraPosition.zoom >= airportZoom) {
                int size = FlightDisplayUtils.zoomToMarkerSize(context3, cameraPosition.zoom);
                // 高缩放级别显示标签
                for (int i = 0; i < viewsCount; i++) {
                    ModelAreaParkingView parkingView = parkingViews.valueAt(i);
                    Text text = parkingView.getParkingNum();

                    if (text != null) {
                        text.setFontSize(size);
                        text.setZIndex(5f);
                        if (!labelsShown) {
                            text.setVisible(true);
                            text.setPosition(text.getPosition());
                        }
                    }
                }
                labelsShown = true;
            } else if (labelsShown) {
                // 低缩放级别隐藏标签
                for (int i = 0; i < viewsCount; i++) {
                    ModelAreaParkingView parkingView = parkingViews.valueAt(i);
                    Text text = parkingView.getParkingNum();
                    if (text != null) {
                        text.setVisible(false);
                    }
                }
                labelsShown = false;
            }
        }

        // 根据追踪状态重新订阅飞机数据
        if (trackMode) {
            // In track mode, the focused aircraft is re-subscribed unless keepAlive is set.
            if (!keepAlive && !TextUtils.isEmpty(focusedAnum)) {
                subscribeFlightTrack(focusedAnum);
            }
        } else {
            // Outside track mode, zooms above 12 keep the current subscription. At 12 or below, a
            // route view with a focused plane that the fragment allows subscribes that plane
            // alone. Otherwise the settings-based subscription is renewed, unless the fragment's
            // airplane setting is empty. For example, zoom 12.0 renews and 12.5 returns.
            if (cameraPosition.zoom > trackZoomThreshold) {
                return;
            }

            String msg;
            String tag;
            if (flightTrackEnabled && !TextUtils.isEmpty(focusedAnum) && monitorFragment.planeFlyTrackEnable()) {
                SubParameter.Builder builder = new SubParameter.Builder();
                List<String> list = new ArrayList<>();
                list.add(focusedAnum);
                builder.setAircraft(list);
                planeDataManager.subscribe(builder.build());
                msg = "sub msg is " + monitorFragment.getAirplaneSetting();
                tag = "flight track 4";
            } else {
                if (TextUtils.isEmpty(monitorFragment.getAirplaneSetting())) {
                    return;
                }

                // 按当前设置订阅飞机数据
                planeDataManager.subscribe(SubParameterBuilder.buildSubParameter(context3));
                msg = "sub msg is " + monitorFragment.getAirplaneSetting();
                tag = "flight track 5";
            }

            Logger.logInfo(tag, msg);
        }
    }

    // ==============停车位/飞行器点击事件===========

    /**
     * 地图点击事件处理
     * 处理空白区域点击事件
     * @param point 点击的地理坐标
     */
    @Override
    public void onMapClick(LatLng point) {
        // Map taps are ignored in track mode.
        if (trackMode) {
            return;
        }

        // 根据当前模式执行相应操作
        if (monitorFragment.btnPlanePath.isSelected()) {
            // 航线模式下点击空白区域 == 返回按钮事件
            switchMode(3);
            monitorFragment.unSelecteTrackBtn();
        } else {
            // 恢复默认状态
            planeDataManager.clearTrack();
            // Any other tap deselects everything: the controller's track and selection, the
            // previously clicked plane (which gets the searched icon back if its title matches the
            // keyword), the fragment's selection, the focused number and the clicked stand.
            planeDataManager.clearSelection();
            if (selectedPlaneMarker != null && matchesSearchKeyword(selectedPlaneMarker.getTitle())) {
                selectedPlaneMarker.setIcon(BitmapDescriptorFactory.fromResource(getPlaneIconRes(AIRCRAFT_SEARCHED)));
            }
            // 取消选中飞行器
            monitorFragment.onMapClicked();
            focusedAnum = null;
            selectedPlaneMarker = null;
            clearSelectedPlane();
        }
    }

    /**
     * 标记点击事件处理
     * 处理停车位和飞行器的点击事件
     * @param marker 被点击的标记
     * @return 是否消费了此次点击事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Turns off the info window before anything else. A marker without an object returns
        // false, which leaves the click to the map's default handling; every other click is
        // consumed.
        marker.setInfoWindowEnable(false);

        Object tag = marker.getObject();
        if (tag == null) {
            return false;
        }

        // A stand click clears any ADS-B selection and the previous stand's icon and remembers the
        // aircraft number for later refreshes. It then draws this marker with the selected icon at
        // z-index 2 and passes the dynamic record, when there is one, to the fragment.
        if (tag instanceof ModelAreaParkingView) {
            // 处理停车位点击
            planeDataManager.clearSelection();
            resetSelectedPlaneIcon();

            ModelAreaParkingView view = (ModelAreaParkingView) tag;
            if (view.getModelAreaParkingDynamic() != null) {
                trackedAircraftNum = view.getModelAreaParkingDynamic().getAircraft_num();
            }

            marker.setIcon(BitmapDescriptorFactory.fromResource(getPlaneIconRes(AIRCRAFT_SELECTED)));
            marker.setZIndex(2f);
            selectedParkingView = view;

            // 通知界面选择了飞行器
            if (view.getModelAreaParkingDynamic() != null) {
                monitorFragment.onPlaneClicked(view.getModelAreaParkingDynamic());
            }
            return true;

        } else if (tag instanceof AdsbPlane) {
            // 处理飞行器坐标标记点击
            AdsbPlane plane = (AdsbPlane) tag;

            // A click on the already focused plane is consumed without reloading. Otherwise the
            // stand selection is cleared and flight data is requested with the plane's altitude
            // and speed. The controller then selects the marker, and the previously clicked plane
            // regains the searched icon if its title matches the keyword.
            if (focusedAnum != null &&
                    plane.getAnum() != null &&
                    focusedAnum.equals(plane.getAnum())) {
                return true; // 已选中该飞机，不重复操作
            }

            // 更新选择状态并加载航班信息
            clearSelectedPlane();
            monitorFragment.getFlightByAricraft(plane.getAnum(), plane.getAlt(), plane.getSpd(), false, false);
            planeDataManager.selectMarker(marker);

            if (selectedPlaneMarker != null && matchesSearchKeyword(selectedPlaneMarker.getTitle())) {
                selectedPlaneMarker.setIcon(BitmapDescriptorFactory.fromResource(getPlaneIconRes(AIRCRAFT_SEARCHED)));
            }

            focusedAnum = plane.getAnum();
            selectedPlaneMarker = marker;
            return true;
        } else {
            // Objects of any other type only clear the stand selection.
            clearSelectedPlane();
        }

        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onValidateFailedEvent(ValidateFailedEvent eventData) {
        // Delivered on the main thread while registered, that is between onStop and onStart;
        // fetches a new token and resumes the controller.
        enableSocket();
    }

    /**
     * 设置停车位数据
     * 根据静态停车位数据创建地图上的标签和飞机标记
     * @param parkingPlaces 停车位数据列表
     */
    public void setParkingData(List<ModelAreaParkingPlace> parkingPlaces) {
        // Rebuilds all stand overlays; null or empty input keeps the current ones. Any camera
        // animation is stopped. Existing labels and markers are removed from the map before the
        // array is cleared, and label size is taken from the current zoom. Stands without
        // coordinates are skipped, and a repeated parking id replaces the earlier view in
        // parkingViews.
        if (parkingPlaces == null || parkingPlaces.size() == 0) {
            return;
        }

        // 清除相机动画
        aMap.stopAnimation();

        // 初始化停车位视图集合
        if (parkingViews == null) {
            parkingViews = new SparseArray<>();
        } else {
            for (int i = 0; i < parkingViews.size(); i++) {
                if (parkingViews.valueAt(i).getParkingNum() != null) parkingViews.valueAt(i).getParkingNum().remove();
                if (parkingViews.valueAt(i).getParkingPlane() != null) parkingViews.valueAt(i).getParkingPlane().remove();
            }
            parkingViews.clear();
        }

        // 计算标签大小，以当前地图缩放级别
        float zoomLevel = aMap.getCameraPosition().zoom;
        int labelSize = FlightDisplayUtils.zoomToMarkerSize(context3, zoomLevel);

        // 遍历停车位数据，创建视图对象
        for (ModelAreaParkingPlace place : parkingPlaces) {
            // 检查坐标数据是否有效
            if (place.getLatLngs() == null || place.getLatLngs().size() == 0) {
                continue;
            }

            // 创建停车位视图对象
            ModelAreaParkingView view = new ModelAreaParkingView();
            view.setModelAreaParkingPlace(place);

            // 创建标签和飞行器标记
            view.setParkingNum(createParkingLabel(place, labelSize));
            // 非停车位模式下隐藏标签
            if (mapMode != 0 && view.getParkingNum() != null) {
                // Labels start hidden outside ground view; plane markers always start hidden.
                view.getParkingNum().setVisible(false);
            }
            view.setParkingPlane(createParkingMarker(view, place.getLatLngs()));

            // 添加到集合
            parkingViews.put(place.getParking_id(), view);
        }

        Logger.logInfo(TAG, "draw ground data finish");
    }
    /**
     * 停车位动态数据更新
     * 在地图上更新飞行器显示和状态
     * @param modelAreaParkingDynamics 停车位动态数据列表
     */
    public void updateDynamicData(List<ModelAreaParkingDynamic> modelAreaParkingDynamics) {
        // With no stands loaded, the fragment is asked to load them, and the method goes on only
        // if stands exist afterwards.
        if (parkingViews == null || parkingViews.size() == 0) {
            monitorFragment.initParkingData();
            if (parkingViews == null || parkingViews.size() == 0) return;
        }

        int viewsCount = parkingViews.size();

        // 处理没有数据的情况，隐藏所有飞机标记
        if (modelAreaParkingDynamics == null || modelAreaParkingDynamics.size() == 0) {
            // A null or empty list marks every view as having no plane and hides visible plane
            // markers; labels and the views' attached dynamic records stay as they were.
            for (int j = 0; j < viewsCount; j++) {
                Marker planeMarker = parkingViews.valueAt(j).getParkingPlane();
                parkingViews.valueAt(j).setHasPlane(false);
                if (planeMarker != null && planeMarker.isVisible()) {
                    planeMarker.setVisible(false);
                }
            }
            Logger.logInfo(TAG, "display dynamic plane finish");
            return;
        }

        // 将 List 转换为 SparseArray 以便快速查找
        SparseArray<ModelAreaParkingDynamic> dynamicsSparseArray = new SparseArray<>();
        // Indexes dynamics by parking id; for duplicate ids the last record wins.
        for (ModelAreaParkingDynamic item : modelAreaParkingDynamics) {
            dynamicsSparseArray.put(item.getParking_id(), item);
        }

        // 遍历停车位视图，更新状态
        for (int k = 0; k < viewsCount; k++) {
            ModelAreaParkingView view = parkingViews.valueAt(k);
            ModelAreaParkingDynamic dynamic = dynamicsSparseArray.get(view.getModelAreaParkingPlace().getParking_id());

            boolean shouldUpdate = false;
            boolean shouldShow = false;
            boolean isFiltered = false;
            // 更新停车位视图的数据
            if (dynamic != null) {
                // A stand counts as occupied when its dynamic has an inbound flight id. The
                // occupancy and filter flags are written into the record so
                // refreshParkingVisibility can reuse them.
                shouldUpdate = !TextUtils.isEmpty(dynamic.getIn_fid());
                dynamic.setHasPlane(shouldUpdate);
                isFiltered = matchesFilter(dynamic);
                dynamic.setSetting_filter(isFiltered);
            }

            // 如果有飞机数据，则更新图标
            view.setHasPlane(shouldUpdate);
            // The new record must be attached before isParkingSearched runs. Search markers point
            // back to their views, so this stand is found through its own new record whenever its
            // marker is in parkingSearchMarkers. A stand with no record gets null here.
            view.setModelAreaParkingDynamic(dynamic);
            if (shouldUpdate) {
                if (dynamic != null) {
                    dynamic.setSearch(isParkingSearched(dynamic));
                    // Icon precedence: selected when the aircraft matches the last clicked stand,
                    // then searched, then normal. Example: occupied stand 7 whose aircraft equals
                    // trackedAircraftNum gets the selected icon even if it is also a search hit.
                    parkingViews.valueAt(k).getParkingPlane().setIcon(BitmapDescriptorFactory.fromResource(
                            getPlaneIconRes(isTrackedAircraft(dynamic) ?
                                    AIRCRAFT_SELECTED : getPlaneIconState(dynamic))));
                }
            }
            // 更新视图展示状态
            shouldShow = shouldUpdate && isFiltered;
            // A stand is shown only when it is occupied and passes the filter; updateParkingState
            // then also settles its combined or split relatives.
            updateParkingState(dynamicsSparseArray, view, shouldShow);

        }

        Logger.logInfo(TAG, "display dynamic plane finish");
    }
}
