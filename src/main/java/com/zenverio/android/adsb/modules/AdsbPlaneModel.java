/*
 * Keeps the set of aircraft overlays shown on an AMap map and adds, updates, hides, removes and
 * selects them as ADS-B plane data arrives. Overlays are looked up by registration, ignoring case.
 * Adding or removing single planes, and removing those outside the visible area, notifies
 * observers of the new overlay count. The model observes itself and uses that count to switch
 * track drawing and labels off above fixed limits. Tracks are fetched per plane through the data
 * client, cached in pathMap and attached to the overlay as its listener. An optional one-second
 * timer moves each marker along its heading between real updates and passes every moved plane to a
 * callback.
 */
package com.zenverio.android.adsb.modules;

import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.zenverio.android.map.AppConfig;
import com.zenverio.android.map.AdsbDataClient;
import com.zenverio.android.map.IconConverter;
import com.zenverio.android.map.MarkerAnimator;
import com.zenverio.android.map.flightpath.MapUtils;
import com.zenverio.android.map.flightpath.MarkerOverlayProvider;
import com.zenverio.android.map.flightpath.OverlayProvider;
import com.zenverio.android.map.flightpath.PlaneOverlay;
import com.zenverio.android.map.flightpath.PlaneOverlayItem;
import com.zenverio.android.map.flightpath.MarkerPlaneItem;
import com.zenverio.android.map.flightpath.PathDrawerWrapper;
import com.zenverio.android.map.flightpath.util.LatLngConverter;
import com.zenverio.android.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Extends java.util.Observable so the overlay count can be broadcast; markerObserver is registered
 * on this same instance in init.
 */
public class AdsbPlaneModel extends Observable {

    private final String TAG = AdsbPlaneModel.class.getSimpleName();

    /**
     * Above this overlay count, tracks are cleared and not fetched. It also bounds pathMap:
     * eviction only starts once the map holds more than 20 entries, so it can reach 21.
     */
    private final int MAX_TRACK = 20;
    /**
     * Above this overlay count, label flags are cleared on the provider and on every overlay.
     */
    private final int MAX_LABEL = 100;
    /**
     * The limit is checked on every tick, so simulation resumes by itself once the count falls
     * back to 100 or fewer.
     */
    private final int MAX_SIMULATE = 100;  // 飞机模拟飞行的阈值，但飞机超过这个值就不再模拟飞行

    private AMap aMap;
    private AdsbPlane selectedPlane;
    /**
     * The concurrent queue can be iterated while other threads add or remove, without
     * ConcurrentModificationException. Every lookup is a linear scan comparing registrations.
     */
    private ConcurrentLinkedQueue<PathDrawerWrapper> markers;
    private boolean showTrack;                                        // 显示航迹
    private long track_time;                                      // 航迹时长（秒）
    private Disposable simulateDisposable;                         // 模拟飞行的disposable
    private ConcurrentHashMap<String, List<AdsbPlane>> pathMap = new ConcurrentHashMap<String, List<AdsbPlane>>();   // 航迹Map
    /**
     * Holds a plane's number from the moment its request is sent until its callback runs, whether
     * or not the request succeeded. This stops a second request for the same plane.
     */
    private CopyOnWriteArrayList<String> requestAnum = new CopyOnWriteArrayList<>();                          // 单条航迹正在请求中的飞机akey
    OverlayProvider markerFactory;
    /**
     * Compared ignoring case on each tick, so only one plane can be excluded at a time; null
     * excludes none.
     */
    private String anumNotSimulate;                                  // 使用飞机SN编号，该飞机不模拟飞行
    /**
     * Holds only the most recent initial step computed on a tick; per-plane steps live in
     * simulateFlyPlaneMap.
     */
    private double planeSimulateFlySpd = 0;                                 // 模拟飞行的速度
    private boolean isOpenSimulate;
    /**
     * The last flags passed to setLabelModel, kept even while not applied so they can be restored
     * when the count drops back to 100 or fewer.
     */
    private int []labelModels;
    private AdsbDataClient planeClient;
    /**
     * Per-plane step passed to MarkerAnimator.offsetLatLng, keyed by plane number. A missing entry
     * or 0 means the step is set from the plane's speed on the next tick.
     */
    private HashMap<String, Double> simulateFlyPlaneMap = new HashMap<String, Double>();                      //模拟飞行的数据

    /**
     * Runs synchronously on whichever thread called notifyMarkerSize; arg is the Integer count,
     * unboxed here. With tracks on, every count of 20 or fewer schedules another delayed fetch
     * pass.
     */
    private Observer markerObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            int size = (int)arg;
            if(showTrack) {
                if(size > MAX_TRACK) {
                    removeTrack();
                } else {
                    startGetTrack();
                }
            }

            // Example: the count rises to 101, so flags are cleared while labelModels keeps the
            // request; when it falls to 100, changeLabel reapplies the stored flags.
            if(size > MAX_LABEL ) {        // 在飞机大于100架的时候，就没有牌照
                if(!LabelModel.isNone(labelModels)) {        // 如果有牌照的时候，就要设置没有牌照
                    changeLabel(new int[0]);
                }
            } else {      // 如果飞机不超过100, 就显示牌照
                if(!LabelModel.isNone(labelModels)) {
                    changeLabel(labelModels);
                }
            }
        }
    };

    public AdsbPlaneModel(AMap aMap, OverlayProvider factory, AdsbDataClient client) {
        this.aMap = aMap;
        this.markerFactory = factory;
        this.planeClient = client;
        init();
    }

    /**
     * A raw map from aircraft number to ModelTrackParam, filled only by setModelTrackParam and
     * read in updateAdsbPlane after an instanceof check.
     */
    private HashMap modelTrackParamMap  = new HashMap();                       // 限制航迹

    /**
     * 对象初始化
     */
    private void init() {
        markers = new ConcurrentLinkedQueue<>();
        // The observer must be registered before any plane is added, or the first count changes
        // would not reach it.
        addObserver(markerObserver);
        // Used as a number of seconds when getPath builds the request window.
        track_time = AppConfig.refreshInterval;                                                             // 航迹间隔
    }

    /**
     * 通知改变marker的数量
     */
    private void notifyMarkerSize() {
        // notifyObservers does nothing unless setChanged was called first.
        setChanged();
        notifyObservers(markers.size());
    }

    /**
     * 读取航迹
     */
    private void startGetTrack() {
        // delay runs the consumer on RxJava's computation scheduler, so the scan below and any
        // getPath calls happen off the main thread, three seconds after the trigger.
        io.reactivex.Observable.just(markers).delay(3, TimeUnit.SECONDS).subscribe(new Consumer<ConcurrentLinkedQueue<PathDrawerWrapper>>() {
            @Override
            public void accept(ConcurrentLinkedQueue<PathDrawerWrapper> planeOverlay) throws Exception {
                // Rechecked after the delay, since the flag or the count may have changed during
                // the three seconds.
                if (canShowTrack()) {
                    for (PathDrawerWrapper marker : markers ) {
                        // A non-null listener means a track is already attached, so each plane
                        // gets at most one track until removeTrack clears them.
                        if (marker.getListener() == null                                                                                        // 一架飞机只获取一条航迹
                                && (selectedPlane == null || !selectedPlane.getAnum().equalsIgnoreCase(marker.getRegistration()))    // 不获取选中飞机的航迹
                                && !requestAnum.contains(marker.getRegistration())) {            // 不获取正在请求的航迹
                            getPath(marker.getPlane());
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取航迹
     * 先从hashmap中找到航迹，如果没有，再从网络请求
     */
    private synchronized void getPath(final AdsbPlane plane) {
        // A cached path is reused only when its last point exists and is at most 300 s old.
        // Otherwise the window [now - track_time, now] is requested in seconds. Example:
        // track_time 60 and now 1000 give start 940.
        List<AdsbPlane> path = pathMap.get(plane.getAnum());
        if (path == null || path.size() <= 0  || path.get(path.size()-1)==null || isPathOutOfTime(path.get(path.size()-1).getTime())) {            // 如果航迹不存在（或过期），则从网络获取
            long now = System.currentTimeMillis()/1000;
            long start = now - track_time;
            // Added before the request so a later startGetTrack pass skips this plane while the
            // call is in flight.
            requestAnum.add(plane.getAnum());                   // 正在请求中的飞机akey

            // 调用请求航迹网络
            planeClient.queryFlightTrace(plane.getAnum(), "", start, now, 0, "", "", "", new AdsbDataClient.FlightTraceCallback() {
                @Override
                public void onFinished(boolean success, String anum, AdsbPath data) {
                    // Removed by the number the callback reports, so the plane can be requested
                    // again even after a failure.
                    requestAnum.remove(anum);   // 请求结束后，将fun从正在列表中删除

                    // A failed or empty result caches and draws nothing, so the next fetch pass
                    // tries again.
                    if (data != null && data.getValues() != null && !data.getValues().isEmpty()) {
                        List<AdsbPlane> path = data.getValues();

                        if (pathMap.size() > MAX_TRACK) {       // 如果数量大于20个，清除最前面的
                            // The removed key is whichever the ConcurrentHashMap iterator yields
                            // first, which follows the map's internal order rather than insertion
                            // order.
                            String tempKey = pathMap.keySet().iterator().next();
                            pathMap.remove(tempKey);
                        }

                        pathMap.put(anum, path);
                        // drawPathOfPlane checks visibility and the track limit again, since the
                        // reply may arrive after either has changed.
                        drawPathOfPlane(plane, path);
                    }
                }
            });
        } else {
            // A fresh cached path is drawn without any network call.
            drawPathOfPlane(plane, path);
        }
    }

    /**
     * 能否显示航迹的判定条件（飞机过多时不显示）
     */
    private boolean canShowTrack() {
        return showTrack && !(markers.size() > MAX_TRACK);     // 大于20个都不显示航迹
    }

    /**
     * 查找 overlay
     */
    private PathDrawerWrapper getMarkerByAnum(String regNo) {
        if (markers.isEmpty()) {
            return null;
        }

        for (PathDrawerWrapper wrapper : markers) {
            // Null or empty registrations are skipped; a null regNo matches nothing, because
            // equalsIgnoreCase(null) returns false.
            if (wrapper != null && !TextUtils.isEmpty(wrapper.getRegistration()) && wrapper.getRegistration().equalsIgnoreCase(regNo)) {
                return wrapper;
            }
        }

        return null;
    }


    /**
     * 监测航迹是否过期（5分钟）
     */
    private boolean isPathOutOfTime(long pathTime) {
        // pathTime is in epoch seconds. Example: now 1000 and pathTime 690 differ by 310, so the
        // path is stale; a difference of exactly 300 still counts as fresh.
        boolean isOut = false;
        long now = System.currentTimeMillis();
        now = now / 1000;

        if (now - pathTime > 300) {
            isOut = true;
        }

        return isOut;
    }

    private void drawPathOfPlane(AdsbPlane plane, List<AdsbPlane> path) {
        // The cast holds because getMarker only returns elements of markers, which are all
        // PathDrawerWrapper.
        final PathDrawerWrapper marker = (PathDrawerWrapper) getMarker(plane.getAnum());
        if (marker != null && marker.isVisible() && canShowTrack()) {
            // The plane's point is appended to a copy, so the path held in pathMap keeps its own
            // points and its age.
            path = new ArrayList<>(path);
            path.add(marker.getPlane());
            // The current position is appended so the drawn track ends at the marker. Attaching
            // the listener also makes startGetTrack skip this plane later.
            marker.setListener(markerFactory.createOverlay(path));
        }
    }

    /**
     * 移除航迹
     */
    private void removeTrack() {
        for (PathDrawerWrapper marker : markers ) {
            // Clearing every listener lets a later startGetTrack pass fetch tracks again, because
            // it only fetches for planes with no listener.
            marker.clearListener();
        }
    }

    /**
     * 刷新设置图標
     */
    public void markerRefreshIcon() {
        for (PathDrawerWrapper marker : markers) {
            marker.refresh();
        }
    }

    private boolean hasPlaneMarker(String reg) {
        return getMarkerByAnum(reg) != null;
    }

    /**
     * Routes by registration: a plane already shown has its overlay updated, otherwise a new
     * overlay is created.
     */
    public void addAdsbPlane(AdsbPlane plane) {
        if (null == plane) {
            return;
        }

        if (hasPlaneMarker(plane.getAnum())) {
            updateAdsbPlane(plane);
        } else {
            addPlaneMarker(plane);
        }
    }

    public void addAdsbPlanes(List<AdsbPlane> adsbPlanes) {
        if (null != adsbPlanes && !adsbPlanes.isEmpty()) {
            for (AdsbPlane plane : adsbPlanes) {
                addAdsbPlane(plane);
            }
        }

    }

    /**
     * 飞机入库，并通知marker数量变化
     */
    private void addPlaneMarker(AdsbPlane plane) {
        PlaneOverlayItem item = markerFactory.createItem(plane);
        // The provider may return null, in which case nothing is stored and no count is sent.
        if (item != null) {
            markers.add(new PathDrawerWrapper(item));
            notifyMarkerSize();
        }
    }

    /**
     * Wraps and stores the overlay without notifying observers, so the limits are checked again
     * only at the next count change. Overlays that are not PlaneOverlayItem are ignored.
     */
    public void addPlaneMarker(PlaneOverlay marker) {
        if(marker instanceof PlaneOverlayItem) {
            markers.add(new PathDrawerWrapper((PlaneOverlayItem) marker));
        }
    }

    public void removeAdsbPlane(AdsbPlane plane) {
        if (null == plane) {
            return;
        }

        PathDrawerWrapper marker = getMarkerByAnum(plane.getAnum());
        if (marker != null) {
            // The overlay is taken off the map before it leaves the queue; the single notification
            // then carries the reduced count.
            marker.remove();
            markers.remove(marker);

            notifyMarkerSize();
        }
    }

    public void removeAdsbPlanes(List<AdsbPlane> planes) {
        for (AdsbPlane plane : planes ) {
            // 选中的飞机不能移除
            if(selectedPlane!=null && selectedPlane.equals(plane)) {
                continue;
            }
            removeAdsbPlane(plane);
        }
    }

    /**
     * 更新已有飞机的位置
     */
    private void updateAdsbPlane(final AdsbPlane plane) {
        final PathDrawerWrapper marker = getMarkerByAnum(plane.getAnum());
        // Hidden overlays are not updated and keep their previous data until shown again.
        if (marker == null || !marker.isVisible()) {
            return;
        }

        final Object markerData = marker.getData();
        if (markerData instanceof AdsbPlane) {
            AdsbPlane old = (AdsbPlane) markerData;
            LatLng oldLatLng = LatLngConverter.fromCoordinates(old.getLat(),old.getLng());

            // Without both positions no distance can be measured, so the update is dropped.
            if(oldLatLng == null || plane.getLatLng()==null) {
                return;
            }

            ModelTrackParam modelTrackParam = null;

            // 这里的modelTrackParamMap是由外部传进来的。
            if(modelTrackParamMap!=null
                    &&  modelTrackParamMap.get(plane.getAnum()) instanceof ModelTrackParam) {
                modelTrackParam = (ModelTrackParam)modelTrackParamMap.get(plane.getAnum());
            }
            // 计算飞机当前点离目的地的值，比较旧的点离目的地的值。如果新点离目的地更远，就更新
            if(modelTrackParam!=null && modelTrackParam.getArrLatlng()!=null
                    && AMapUtils.calculateLineDistance(oldLatLng,modelTrackParam.getArrLatlng()) < AMapUtils.calculateLineDistance(plane.getLatLng(),modelTrackParam.getArrLatlng())) {
                marker.update(plane);
            } else if(!plane.getLatLng().equals(oldLatLng)) {
                marker.update(plane);
            }
        }
    }

    /**
     * 返回所有 Marker
     */
    @Deprecated
    public List<Marker> getMarkers() {
        List<Marker> result = new ArrayList<>();
        for (PathDrawerWrapper overlay : markers) {
            // Only marker-backed items have a Marker, so other overlay kinds are left out of the
            // list.
            if(overlay.getWrapped()!=null && overlay.getWrapped() instanceof MarkerPlaneItem) {
                result.add(((MarkerPlaneItem)overlay.getWrapped()).getMarker());
            }
        }

        return result;
    }

    public List<AdsbPlane> getPlanes() {
        List<AdsbPlane> result = new ArrayList<>();
        for (PathDrawerWrapper overlay : markers) {
            // Returns a new list in queue order, which is the order the planes were added.
            result.add(overlay.getPlane());
        }
        return result;
    }

    public void setIconConverter(IconConverter converter) {
        // Only a MarkerOverlayProvider accepts a converter; any other provider ignores the call.
        if(markerFactory instanceof MarkerOverlayProvider) {
            ((MarkerOverlayProvider)markerFactory).setStyleProvider(converter);
        }
    }

    public void setLabelModel(int label[]) {
        labelModels = label;

        // Above 100 overlays the request is only stored; markerObserver applies it at the next
        // count change that leaves 100 or fewer. Clearing flags takes effect at once at any count.
        if (!LabelModel.isNone(label) && markers.size() > MAX_LABEL) {   // 如果飞机超过100，设置牌照不生效
            Logger.warn(TAG, "marker is too much.");
        } else {
            changeLabel(label);
        }
    }

    private void changeLabel(int[] labels) {
        if(markerFactory!=null) {
            // Flags set on the provider reach overlays created later; the loop below updates the
            // existing ones.
            markerFactory.setFlags(labels);
        }

        for (PlaneOverlay overlay : markers ) {
            overlay.setLabelFlags(labels);
        }
    }

    /**
     * 设置显示航迹
     */
    public void setShowTrack(boolean showTrack) {
        // Setting the same value again does nothing, so no extra fetch pass is scheduled.
        if(this.showTrack==showTrack) {
            return;
        }
        this.showTrack = showTrack;
        // With no planes only the flag is stored; markerObserver starts fetching once planes are
        // added.
        if(markers.isEmpty()) {
            return;
        }
        if (showTrack) {
            if(canShowTrack()) {
                startGetTrack();
            }
        } else {
            removeTrack();
        }
    }

    public void setTrack_time(long track_time) {
        this.track_time = track_time;
    }

    public void removePlanesOutArea() {
        final List<PlaneOverlay> removedMarkers = new ArrayList<>();
        // The bounds are read once, on the caller's thread, before the stream starts.
        final LatLngBounds bounds = MapUtils.getVisibleBounds(aMap);
        io.reactivex.Observable.fromIterable(markers)
                .filter(new Predicate<PathDrawerWrapper>() {
                    @Override
                    public boolean test(PathDrawerWrapper overlay) throws Exception {
                        // The filter runs on the subscribing thread, and the selected plane is
                        // never removed. Only onNext and onComplete are moved to the main thread.
                        return (selectedPlane==null||!selectedPlane.getAnum().equalsIgnoreCase(overlay.getRegistration()))
                                && !bounds.contains(LatLngConverter.toAmapLatLng(overlay.getLatLng()));
                    }
                  })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<PlaneOverlay>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PlaneOverlay item) {
                        if(item!=null) {
                            item.remove();
                            removedMarkers.add(item);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // The queue is changed only after every matching overlay has left the map,
                        // followed by a single count notification.
                        markers.removeAll(removedMarkers);
                        removedMarkers.clear();
                        notifyMarkerSize();
                    }
                  });
    }

    public void hidePlanesExclude(final List<String> askeys) {
        io.reactivex.Observable.fromIterable(markers)
                .filter(new Predicate<PlaneOverlay>() {
                    @Override
                    public boolean test(PlaneOverlay item) throws Exception {
                        // Overlays with a null registration, and all overlays when askeys is null
                        // or empty, are hidden. Overlays that are kept are not made visible again.
                        return !stringInList(item.getRegistration(), askeys);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<PlaneOverlay>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PlaneOverlay item) {
                item.setVisible(false);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void hidePlanesExclude(String askey) {
        List<String> askeys = new ArrayList<>();
        askeys.add(askey);
        hidePlanesExclude(askeys);
    }

    private boolean stringInList(String left, List<String > rights) {
        // A null or empty list, or a null value, never matches.
        if (rights == null || rights.isEmpty() || left == null) {
            return false;
        }

        for (String right : rights) {
            if (left.equalsIgnoreCase(right)) {
                return true;
            }
        }

        return false;
    }

    @Deprecated
    public void hideUnselectedPlanes() {
        for (PlaneOverlay overlay : markers) {
            // With no selected plane, every overlay is hidden.
            if (selectedPlane != null && selectedPlane.getAnum() != null && selectedPlane.getAnum().equalsIgnoreCase(overlay.getRegistration())) {
                //do nothing
            } else {
                overlay.setVisible(false);
            }
        }
    }

    public void setPlaneVisibleOnMap(boolean visible) {
        for (PlaneOverlay overlay : markers) {
            // Visibility also gates updateAdsbPlane and drawPathOfPlane, so hidden planes get
            // neither position updates nor tracks.
            overlay.setVisible(visible);
        }
    }

    public void clearPlaneOnMap() {
        for (PlaneOverlay overlay : markers) {
            overlay.remove();
        }
        // Observers are not notified here, so track and label limits are not checked again until
        // the next add or remove.
        markers.clear();
    }

    public void setSelectedPlane(AdsbPlane plane) {
        selectedPlane = plane;
    }

    public AdsbPlane getSelectedPlane() {
        return selectedPlane;
    }

    public void setSelectedMarker(AdsbPlane plane) {
        if(plane==null || TextUtils.isEmpty(plane.getAnum())) {
            return;
        }
        // The old marker is looked up before the selection changes. Refreshing both after the
        // change lets each redraw its own selected or unselected state.
        PlaneOverlay oldMarker = null;
        if(selectedPlane!=null) {
            oldMarker = getMarker(selectedPlane.getAnum());
        }
        setSelectedPlane(plane);
        if(oldMarker!=null) {
            oldMarker.refresh();
        }

        PlaneOverlay newMarker = getMarker(selectedPlane.getAnum());
        if(newMarker!=null) {
            newMarker.refresh();
        }
    }

    public void clearSelectMarker() {
        if(selectedPlane!=null && selectedPlane.getAnum()!=null) {
            // The lookup has to happen before selectedPlane is cleared, and the refresh after, so
            // the marker redraws as unselected.
            PlaneOverlay tempMarker = getMarker(selectedPlane.getAnum());
            selectedPlane = null;
            if(tempMarker!=null) {
                tempMarker.refresh();
            }
        }
    }

    public PlaneOverlay getSelectMarker() {
        if(selectedPlane!=null) {
            return getMarker(selectedPlane.getAnum());
        }
        return null;
    }

    public PlaneOverlay getMarker(String anum) {
        if(TextUtils.isEmpty(anum) || markers.isEmpty()) {
            return null;
        }
        for (PlaneOverlay marker : markers) {
            // A null registration never matches, because anum is the receiver of equalsIgnoreCase.
            if(anum.equalsIgnoreCase(marker.getRegistration())) {
                return marker;
            }
        }
        return null;
    }

    public PlaneOverlay getMarker(AdsbPlane plane) {
        if (plane == null) {
            return null;
        }
        for (PlaneOverlay marker : markers) {
            Object data = marker.getData();
            // Matches on AdsbPlane.equals against the overlay's stored data, not on registration.
            if (plane.equals(data)) {
                return marker;
            }
        }
        return null;
    }

    public boolean isEmpty() {
        return markers.isEmpty();
    }

    public void setModelTrackParam(ModelTrackParam modelTrackParam) {
        if (modelTrackParamMap != null) {
            // A later call for the same aircraft number replaces the earlier parameters.
            modelTrackParamMap.put(modelTrackParam.getAircraftNum(), modelTrackParam);
        }
    }

    /**
     * 模拟飞行
     */
    private void simulatePlaneFly() {
        // 模拟飞机飞行
        stopSimulate();
        // stopSimulate has just cancelled and cleared any running timer, so enabling simulation
        // repeatedly still leaves a single timer.
        if(simulateDisposable==null) {
            //模拟飞行效果
            simulateDisposable = io.reactivex.Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long tick) throws Exception {
                            // The timer keeps ticking while simulation is off or above the limit;
                            // ticks simply do nothing until both conditions allow it.
                            if (markers.size() > MAX_SIMULATE || !isOpenSimulate) {
                                return;
                            }
                            for (PathDrawerWrapper overlay : markers) {
                                Object wrapped = overlay.getWrapped();
                                // Only marker-backed overlays are moved.
                                if (wrapped instanceof MarkerPlaneItem) {
                                    Object overlayData = overlay.getData();
                                    if (overlayData instanceof AdsbPlane) {
                                        // The new position is set on the result of clone() and
                                        // passed to overlay.update, which becomes the starting
                                        // point for the next tick.
                                        AdsbPlane movedPlane = ((AdsbPlane) overlayData).clone();
                                        String anum = movedPlane.getAnum();
                                        if(anum.equalsIgnoreCase(anumNotSimulate)) {    // 需要排除的飞机不能飞行
                                            continue;
                                        }
                                        double flySpd = 0;
                                        // 获取飞机飞行速度
                                        if(simulateFlyPlaneMap!=null && simulateFlyPlaneMap.get(anum)!=null) {
                                            flySpd = simulateFlyPlaneMap.get(anum);
                                        }
                                        LatLng newLatLng ;
                                        // Example: getSpd 720 gives 720 × 5 / 18 = 200, which is
                                        // stored and used as the step on this tick and every later
                                        // one. A speed of 0 stores 0, so the step is computed
                                        // again on each tick.
                                        if(0==flySpd) {
                                            // 0代表初始状态
                                            planeSimulateFlySpd = movedPlane.getSpd()*5.0/18.0;
                                            simulateFlyPlaneMap.put(anum, planeSimulateFlySpd);
                                            newLatLng = MarkerAnimator.offsetLatLng(movedPlane.getLatLng(), movedPlane.getAng(), planeSimulateFlySpd);
                                        } else {
                                            newLatLng = MarkerAnimator.offsetLatLng(movedPlane.getLatLng(), movedPlane.getAng(), flySpd);
                                        }
                                        movedPlane.setLatLng(newLatLng);

                                        overlay.update(movedPlane);

                                        // Runs on the main thread, once per moved plane per tick.
                                        if(callback!=null) {
                                            callback.simulatePlane(movedPlane);
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 停止模拟飞行
     */
    private void stopSimulate() {
        // Clearing the field is what lets simulatePlaneFly create a new timer.
        if(simulateDisposable!=null && !simulateDisposable.isDisposed()) {
            simulateDisposable.dispose();
            simulateDisposable = null;
        }
    }

    private SimulatePlaneCallback callback;
    public void setCallback(SimulatePlaneCallback callback) {
        this.callback = callback;
    }

    /**
     * 模拟飞机飞行回调
     */
    public interface SimulatePlaneCallback {
        void simulatePlane(AdsbPlane plane);
    }

    /**
     * 是否打开模拟飞行
     */
    public void isOpenSimulate(boolean isOpenSimulate) {
        // The flag is set before the timer starts, because every tick reads it.
        this.isOpenSimulate = isOpenSimulate;
        if(isOpenSimulate) {
            simulatePlaneFly();
        } else {
            stopSimulate();
        }
    }

    /**
     * 暂停某个飞机的模拟飞行
     */
    public void stopPlaneSimulate(String aricraftSN) {
        // Replaces any previous exclusion; passing null or an unknown number lets every plane move
        // again.
        anumNotSimulate = aricraftSN;
    }

    /**
     * 进行模拟飞机飞行速度的调整
     */
    public void adjustPlaneSimulateFlySpd(String anum, float oldSpd , float newSpd) {
        if(this.simulateFlyPlaneMap==null) {
            return;
        }
        double oldPlaneSimulateFlySpd = 0;
        // 获取飞机飞行速度
        if(simulateFlyPlaneMap.get(anum)!=null) {
            oldPlaneSimulateFlySpd = simulateFlyPlaneMap.get(anum);
        }
        Logger.debug("AdsbSimulate", "fum = " + anum + " ,old planeSimulateFlySpd = " + oldPlaneSimulateFlySpd);
        // Only planes that already have a nonzero step are adjusted. The speed difference divided
        // by the stored step is added to or subtracted from it. Example: step 200, oldSpd 700,
        // newSpd 720 give 200 + 20 / 200 = 200.1; the reverse gives 199.9.
        if(oldPlaneSimulateFlySpd!=0) {
            float spdS = Math.abs(newSpd - oldSpd);

            double changeSpd ;      // 调整后的速度
            if (oldSpd > newSpd) {
                changeSpd = oldPlaneSimulateFlySpd - spdS / oldPlaneSimulateFlySpd;
            } else {
                changeSpd = oldPlaneSimulateFlySpd + spdS / oldPlaneSimulateFlySpd;
            }
            // 如果计算结果为负数，则保持原速度（原速度为负时取100）
            if(changeSpd < 0) {
                if(oldPlaneSimulateFlySpd < 0) {
                    changeSpd = 100;
                } else {
                    changeSpd = oldPlaneSimulateFlySpd;
                }
            }
            simulateFlyPlaneMap.put(anum,changeSpd);
            Logger.debug("AdsbSimulate", "fum = " + anum + " ,new planeSimulateFlySpd = " + changeSpd);
        }
    }
}
