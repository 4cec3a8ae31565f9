/*
 * Draws an animated weather radar overlay on a map for an airport. requestRadar checks a timed
 * local cache, then a response fetched within the last five minutes, and only then queries the
 * server. A server result either just positions the camera or is passed to
 * ServiceLoadWeaRadarImage, which downloads the frames and broadcasts their list back to
 * RadarImageReceiver. A Timer then posts a tick every 300 ms to FrameHandler, and showNextFrame
 * swaps the ground overlay image one frame at a time. The suspended flag, parts and frameIndex are
 * shared across the timer thread, the handler and the receiver.
 */
package com.zenverio.goms.kmg.view.map;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.map.BaseMapHelper;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.activity.ActivityWAirdromeDetail;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.service.ServiceLoadWeaRadarImage;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelWeaRadar;
import com.zenverio.goms.kmg.model.json.ModelWeaRadarArea;
import com.zenverio.goms.kmg.model.json.ModelWeaRadarPart;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.InstanceHolder;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class RadarOverlayHelper extends BaseMapHelper {
    /**
     * Flag value that makes a server response only position the camera (applyLocation) instead of
     * starting the image download (showRadar).
     */
    private final String loadingTag = "LoadingUrlAndLatLon";

    /**
     * Corners of the radar image, filled from the response area or the cache; the overlay is
     * stretched to these bounds.
     */
    private LatLng northEast, southWest;
    private GroundOverlay overlay;
    private FrameHandler handler;
    private Timer timer;
    private TimerTask refreshTask;
    /**
     * Minimum time since the previous frame before frame 0 may be shown again, which creates a
     * pause at each loop restart.
     */
    private long frameIntervalMs;
    private int frameIndex;
    private Activity activity;
    private long lastFrameTime;
    /**
     * lastQueryTime and lastQueryKey are set only in applyLocation; tryReuseRecent and
     * loadIfNeeded compare against them.
     */
    private long lastQueryTime = 0;
    private String lastQueryKey = null;
    private OnProgressListener progressListener;
    private ModelWeaRadar radar;
    private OnStatusListener statusListener;
    private OnFinishedListener finishedListener;
    private RadarImageReceiver receiver;
    private Disposable requestDisposable;
    private List<ModelWeaRadarPart> parts;
    /**
     * Frame list from the latest broadcast, held until the timer swaps it into parts at frame 0 so
     * a loop is never switched mid-sequence.
     */
    private List<ModelWeaRadarPart> pendingParts;
    /**
     * When true, frames stop advancing, timer ticks are not posted and broadcasts are ignored;
     * requestRadar clears it again.
     */
    private boolean suspended = false;
    /**
     * Cache key sent to the image service as spKey, set just before each server request.
     */
    private String currentKey;

    public interface OnStatusListener {

        void onStatus(String status);
    }

    public interface OnProgressListener {

        void onProgress(int progress, String time);
    }

    public interface OnFinishedListener {

        void onFinished();
    }

    public RadarOverlayHelper(Context context, MapView mapView) {
        super(mapView);
        frameIntervalMs = 1000; // 循环回到首帧前的最短间隔
        this.handler = new FrameHandler(this);

        if (context instanceof ActivityWAirdromeDetail) {
            this.activity = (ActivityWAirdromeDetail) context;
        }
    }

    /**
     * Reloads only when the airport differs from the one last recorded by applyLocation; the first
     * call always loads because lastQueryKey starts null.
     */
    public void loadIfNeeded(String airport) {
        if (lastQueryKey == null || !airport.equals(lastQueryKey)) {
            loadRadar(airport);
        }
    }

    /**
     * 释放空间
     */
    public void release() {
        // Stops the download service, cancels any pending request and the timer, and drops frames
        // and the overlay; the broadcast receiver stays registered until onDestroy.
        suspended = false;
        progressListener = null;
        statusListener = null;
        // stopService
        Intent serviceIntent = new Intent(activity, ServiceLoadWeaRadarImage.class);
        activity.stopService(serviceIntent);
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        frameIndex = 0;
        pendingParts = null;
        parts = null;
        if (this.overlay != null) {
            this.overlay.remove();
        }
        this.overlay = null;

        Logger.logInfo("WeaAirdromeDetailMapHelper", "wea radar dismiss");
    }

    public void requestRadar(String flag, String airport,
        boolean pullImg, OnStatusListener onStatusListener,
        OnProgressListener onProgressListener) {

        this.progressListener = onProgressListener;
        // A valid cache entry wins over everything else, including the suspended state.
        if (loadFromCache(airport, pullImg)) {
            return;
        }

        // Resuming from suspension only re-shows the bounds; the existing timer and frames
        // continue once suspended is false.
        if (suspended) {
            suspended = false;
            showBounds(southWest, northEast);
            return;
        }

        this.statusListener = onStatusListener;
        // statusListener is set before this check so a reused response can still report its status
        // through showRadar.
        if (tryReuseRecent(airport)) {
            return;
        }
        // Saved so the image service can store its result under the same key that loadFromCache
        // reads.
        this.currentKey = radarCacheKey(airport);

        Map<String, String> params = new HashMap<>();
        params.put("airport", airport);

        requestDisposable = HttpRequests.requestWithClass(ApiUrls.radarImageUrl(), params, null, ModelWeaRadar.class)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<ModelHttpResponse>() {
                @Override
                public void onNext(ModelHttpResponse data) {
                    if (data == null) return;
                    ModelWeaRadar radar = (ModelWeaRadar) data.getData();
                    if (radar != null) {
                        RadarOverlayHelper.this.radar = radar;
                        ModelWeaRadarArea area = radar.getArea();
                        if (area != null) {
                            // Without an area the corners are cleared, which makes showRadar fall
                            // back to centering on lonlat.
                            RadarOverlayHelper.this.southWest =
                                new LatLng(area.getLatleftdown(), area.getLongleftdown());
                            RadarOverlayHelper.this.northEast =
                                new LatLng(area.getLatrightup(), area.getLongrightup());
                        } else {
                            RadarOverlayHelper.this.southWest = null;
                            RadarOverlayHelper.this.northEast = null;
                        }
                        if (loadingTag.equalsIgnoreCase(flag)) {
                            applyLocation(airport);
                        } else {
                            showRadar();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Logger.logInfo("WeaRadar mapHelper", e.getMessage());
                    if (statusListener != null) {
                        statusListener.onStatus("未获取到数据，请稍后再试");
                    }
                }

                @Override
                public void onComplete() {
                }
            });
    }

    /**
     * 显示区域
     */
    public void showArea() {
        // Prefers fitting the image bounds; otherwise it reads lonlat as two comma-separated
        // numbers and passes the second one first to moveCamera at zoom 9.
        if (this.southWest != null && this.northEast != null) {
            showBounds(this.southWest, this.northEast);
        } else if (radar != null && !FlightDisplayUtils.isEmptyOrNull(radar.getLonlat())) {
            String lonlat = radar.getLonlat();
            if (!FlightDisplayUtils.isEmptyOrNull(lonlat)) {
                String[] split = lonlat.split(",");
                if (split.length == 2) {
                    moveCamera(Double.valueOf(split[1]), Double.valueOf(split[0]), 9.0F);
                }
            }
        }
    }

    /**
     * 暂停
     */
    public void suspend() {
        // Takes effect on the next tick, broadcast or frame; nothing is cancelled here.
        this.suspended = true;
    }

    // 天气获取数据并监听
    public void loadRadar(String airportCode) {
        // Uses loadingTag and pullImg false, so a cache hit only shows the bounds and a server
        // response only moves the camera.
        requestRadar(loadingTag, airportCode, false, null, null);
    }

    // 播放完成回调
    public void setFinishedListener(OnFinishedListener onFinishedListener) {
        this.finishedListener = onFinishedListener;
    }

    // 循环播放雷达图帧
    public void showNextFrame() {
        // Frames advance only when parts exist and frameIndex is in range.
        if (suspended) {
            return;
        }

        if (parts != null && frameIndex < parts.size()) {
            // Frames after the first are shown on every tick, and frame 0 also shows when no frame
            // has been shown yet. Otherwise frame 0 waits: with 300 ms ticks and a 1000 ms
            // interval, after the last frame at t the ticks at t+300, t+600 and t+900 are skipped
            // and frame 0 appears at t+1200.
            if (frameIndex != 0 || lastFrameTime == 0 || System.currentTimeMillis() - lastFrameTime >= frameIntervalMs) {
                String path = parts.get(frameIndex).getImgPath();
                try {
                    if (overlay != null) {
                        // Once the overlay exists only its image is replaced; the first frame
                        // creates it centered on the cached bounds.
                        overlay.setImage(BitmapDescriptorFactory.fromPath(path));
                    } else if (parts != null) {
                        LatLngBounds bounds = new LatLngBounds.Builder()
                            .include(southWest).include(northEast).build();
                        GroundOverlayOptions options = new GroundOverlayOptions()
                            .anchor(0.5f, 0.5f)
                            .image(BitmapDescriptorFactory.fromPath(path))
                            .positionFromBounds(bounds);
                        // Rechecked because suspend may have been called while the options were
                        // being built.
                        if (!suspended) {
                            overlay = map.addGroundOverlay(options);
                        }
                    }
                    // 进度反馈
                    notifyProgress();
                    lastFrameTime = System.currentTimeMillis();
                    // 播放完成
                    if (frameIndex == parts.size() - 1) {
                        // Sequences longer than 18 frames play once: the overlay is removed, the
                        // finished listener is called and release stops everything. Shorter
                        // sequences wrap to frame 0 and loop.
                        if (parts.size() > 18) {
                            overlay.remove();
                            overlay = null;
                            frameIndex = 0;

                            if (finishedListener != null) {
                                finishedListener.onFinished();
                            }

                            release();
                        } else {
                            frameIndex = 0;
                        }
                    } else {
                        frameIndex++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (parts != null && parts.size() > 0) {
                        // A frame that fails to load is skipped by advancing with wraparound, so
                        // one bad image does not stall playback.
                        frameIndex = (frameIndex + 1) % parts.size();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("com.zenverio.goms.kmg.action.map.wea.radar");
        receiver = new RadarImageReceiver();
        // From Android 13 a runtime receiver must declare its export state; RECEIVER_NOT_EXPORTED
        // limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 数据
        northEast = null;
        southWest = null;
        radar = null;
        // 广播
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
        // Timer
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // HTTP request
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    private void showRadar() {
        // Image download needs a response, both corners and an image list; the service receives
        // the whole response as JSON and reports back through the broadcast.
        if (radar != null && northEast != null && southWest != null && radar.getImgs() != null) {
            Intent intent = new Intent("com.zenverio.goms.kmg.action.map.wea.radar");
            intent.putExtra("spKey", currentKey);
            intent.putExtra("json", InstanceHolder.getInstance().toJson(radar));
            intent.setClass(activity, ServiceLoadWeaRadarImage.class);
            activity.startService(intent);
        } else if (radar != null && radar.getLonlat() != null && !FlightDisplayUtils.isEmptyOrNull(radar.getLonlat())) {
            String lonlat = radar.getLonlat();
            String[] split = lonlat.split(",");
            if (split.length == 2) {
                moveCamera(Double.valueOf(split[1]), Double.valueOf(split[0]), 9.0F);
            }
            if (statusListener != null) {
                statusListener.onStatus("暂无该地点的天气雷达数据");
            }
        } else {
            if (statusListener != null) {
                statusListener.onStatus("未获取到数据，请稍后再试");
            }
        }
    }

    private String radarCacheKey(String airport) {
        // An empty airport or "0" maps to the shared all-airports key; for example "ABC" becomes
        // "wea_randar_ABC".
        return TextUtils.isEmpty(airport) || "0".equals(airport)
            ? "wea_randar_all" : "wea_randar_" + airport;
    }

    private boolean loadFromCache(String airport, boolean pullImg) {
        String spkey = radarCacheKey(airport);
        // Returns false on a timed-out, empty or unparsable entry so the caller falls through to
        // the network path.
        if (RadarMessageCache.isTimedOut(activity, spkey)) {
            return false;
        }

        String json = RadarMessageCache.getModel(activity, spkey);
        if (TextUtils.isEmpty(json)) {
            return false;
        }

        ModelWeaRadar data = InstanceHolder.getInstance().fromJson(json, ModelWeaRadar.class);
        if (data == null) {
            return false;
        }

        ModelWeaRadarArea area = data.getArea();
        southWest = new LatLng(area.getLatleftdown(), area.getLongleftdown());
        northEast = new LatLng(area.getLatrightup(), area.getLongrightup());
        // Cached frames replace the current list directly and playback restarts from the first
        // frame.
        parts = data.getImgs();
        frameIndex = 0;

        // Playback starts only when pullImg is true; otherwise only the camera is fitted to the
        // radar area.
        if (pullImg) {
            suspended = false;
            startRefreshTimer();
        } else {
            showBounds(southWest, northEast);
        }

        if (statusListener != null) {
            statusListener.onStatus("OK");
        }

        Logger.logInfo("从缓存中取出" + parts.size(), "张图片");
        return true;
    }

    private void handleFrameTick(Message msg) {
        // Message code 1 is the only tick the timer sends.
        if (msg.what != 1) return;
        showNextFrame();
    }

    private boolean tryReuseRecent(String airport) {
        // Reuse requires a kept response for the same airport, compared ignoring case, fetched no
        // more than 300000 ms (five minutes) ago.
        boolean reuse = radar != null && airport.equalsIgnoreCase(lastQueryKey)
            && System.currentTimeMillis() - lastQueryTime <= 300000L;
        if (reuse) {
            showRadar();
        }
        return reuse;
    }

    private void notifyProgress() {
        // Percent of frames shown, counting the current one: frameIndex 2 of 10 frames gives 100 *
        // 3 / 10 = 30. With no frames the value is -1 and no callback fires.
        int max = parts != null && parts.size() > 0 ? parts.size() : -1;
        int progress = max > 0 ? (100 * (frameIndex + 1) / max) : -1;
        if (progressListener != null && progress >= 0) {
            progressListener.onProgress(progress, parts.get(frameIndex).getShowTime());
        }
    }

    private void applyLocation(String airport) {
        // Records the query even when the response is empty, which is what loadIfNeeded and
        // tryReuseRecent compare against.
        lastQueryTime = System.currentTimeMillis();
        lastQueryKey = airport;
        if (radar == null) {
            return;
        }
        String lonlat = radar.getLonlat();
        if (!FlightDisplayUtils.isEmptyOrNull(lonlat)) {
            String[] split = lonlat.split(",");
            if (split.length == 2) {
                moveCamera(Double.valueOf(split[1]), Double.valueOf(split[0]), 9.0F);
            }
        } else {
            showBounds(southWest, northEast);
        }
    }

    private void startRefreshTimer() {
        // Guards against starting a second timer while one is running; release sets timer to null,
        // so a later call builds a fresh one.
        if (timer == null || refreshTask == null) {
            showBounds(southWest, northEast);

            // Runs on the Timer thread; only the frame-list swap happens here, while drawing is
            // handed to the handler so overlay calls happen on its looper.
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // 每隔刷新的间隔时间
                    if (frameIndex == 0 && pendingParts != null && pendingParts.size() > 0) {
                        parts = pendingParts;
                        pendingParts = null;
                    }

                    if (!suspended) {
                        handler.sendEmptyMessage(1);
                    }
                }
            };
            timer = new Timer();
            // First tick after 100 ms, then every 300 ms, which is the per-frame display time.
            timer.schedule(refreshTask, 100, 300);
        }
    }

    /**
     * 接收雷达图片加载完成的广播
     */
    class RadarImageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving while suspended are dropped, not queued, so their frames are
            // lost.
            if (suspended) {
                return;
            }

            String status = "OK";
            ArrayList<ModelWeaRadarPart> list = null;

            String jsonStr = intent.getStringExtra("jsonStr");
            if (!TextUtils.isEmpty(jsonStr)) {
                // The service's frame list is parsed from JSON; a missing, empty or unparsable
                // list is reported as an image load error.
                list = InstanceHolder.getInstance().fromJson(jsonStr, new TypeToken<List<ModelWeaRadarPart>>() {
                }.getType());
            }

            if (list == null || list.size() <= 0) {
                status = "图片加载异常";
            } else {
                // Staged rather than assigned to parts, so the timer swaps it in at the next loop
                // boundary.
                pendingParts = list;
                startRefreshTimer();
            }

            if (statusListener != null && !suspended) {
                statusListener.onStatus(status);
            }
        }
    }

    /**
     * Runs frame ticks on the looper of the thread that created the helper; the SoftReference
     * keeps queued messages from holding the helper strongly.
     */
    private static class FrameHandler extends Handler {
        final SoftReference<RadarOverlayHelper> helperRef;

        public FrameHandler(RadarOverlayHelper helper) {
            this.helperRef = new SoftReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                return;
            }
            RadarOverlayHelper helper = helperRef.get();
            // A collected helper silently drops the tick.
            if (helper != null) {
                helper.handleFrameTick(msg);
            }
        }
    }
}
