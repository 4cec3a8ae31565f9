/*
 * Plays an animated weather radar loop as a ground overlay on an AMap map, driven by a play
 * button, progress bar, time text and moving indicator that bindViews looks up. loadRadar first
 * tries a saved radar model, then a model held from the last five minutes, and otherwise requests
 * one over HTTP. A fetched model is sent to ServiceLoadWeaRadarImage, and WeaRadarReceiver takes
 * frame lists from broadcasts with the same action string. A Timer ticks every 300 ms and posts to
 * UiHandler, so showNextFrame, the overlay and the time bar run on the handler's thread. The
 * volatile paused flag is shared by the click listener, the receiver, the Timer task and the frame
 * code; onCreate registers the receiver and onDestroy unregisters it and stops playback.
 */
package com.zenverio.goms.kmg.view.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.base.BaseMapHelper;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.Logger;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 天气雷达 Helper
 * 工作模式：1.有缓存即播放缓存资源。
 * 2.无缓存则请求数据并加载图片，加载完播放。
 */

public class WeaRadarMapHelper extends BaseMapHelper {

    /**
     * Compared case-insensitively with loadRadar's from argument; on a match a fresh response only
     * repositions the map through applyLocation instead of starting the image service.
     */
    private final String loadingTag = "LoadingUrlAndLatLon";  //加载机场雷达图
    public TextView timeText;

    private Context context;
    /**
     * Built during field initialization, so it posts to the Looper of the thread that constructs
     * the helper; the Timer task relies on it to move frame work off the Timer thread.
     */
    private UiHandler uiHandler = new UiHandler(this);
    private WeaRadarReceiver radarReceiver;
    /**
     * One overlay reused across frames: created when the first frame is shown, then only its image
     * is swapped, and removed in dismiss.
     */
    private GroundOverlay groundOverlay;

    /**
     * Frames currently playing; a newer list from the receiver waits in pendingParts until
     * playback wraps to frame 0.
     */
    private List<ModelWeaRadarPart> radarParts;
    private List<ModelWeaRadarPart> pendingParts;   // 待播放的数据，

    /**
     * Index of the next frame to draw; wraps to 0 after the last frame.
     */
    private int frameIndex;
    /**
     * Gates every camera move made here through showBounds and moveToPoint.
     */
    private boolean mapVisible;
    /**
     * When false, lists of more than 18 frames stop after one pass instead of looping.
     */
    private boolean keepLooping;
    /**
     * Times of the first and last frames; setTimeLabels multiplies them by 1000 before formatting,
     * so they are handled as seconds there.
     */
    private long startTime;
    private long endTime;
    private ModelWeaRadar radarData;
    /**
     * Overlay corners filled by computeBounds; showRadar will not start the service while either
     * is null.
     */
    private LatLng southWestBound, northEastBound;
    /**
     * Pending HTTP request, disposed in dismiss and onDestroy.
     */
    private Disposable requestDisposable;
    /**
     * playTimer and playTask together mark playback as running; startPlayback returns early while
     * both are set.
     */
    private Timer playTimer;
    private TimerTask playTask;
    private View currentTimeIndicator; //当前播放到帧的图标，随着帧的播放，会变动。
    private ProgressBar progressBar;
    private ImageButton playButton;
    private FrameLayout currentTimeLayout;
    private TextView timeLabel1, timeLabel2, timeLabel3, timeLabel4, timeLabel5, timeLabel6;
    private String pendingUrl = null;

    private String radarType = null;//确定加载地图范围（所有城市/单一城区）
    /**
     * Set by applyLocation and read by reuseRecentRadar to decide whether a held model is recent
     * enough to reuse.
     */
    private long lastLoadTime = 0;
    private String lastRequestKey = null;//最近一次请求的key
    // 暂停标志位
    private volatile boolean paused = false;
    private String cacheKey;   //当前加载图的 key
    /**
     * Wall-clock time of the last drawn frame; 0 means none drawn yet, letting the very first
     * frame 0 show without waiting.
     */
    private long lastFrameTime;   //帧间时间的记录
    private long frameIntervalMs = 1000; //回到首帧前的最小间隔 1 秒


    /**
     * Parses the jsonStr extra into a frame list and, when it is non-empty, queues it and starts
     * the timer; while paused the whole broadcast is ignored.
     */
    class WeaRadarReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (!paused) {

                String imageData = intent.getStringExtra("jsonStr");

                List<ModelWeaRadarPart> parts=null;

                if (!TextUtils.isEmpty(imageData)) {
                    parts = InstanceHolder.getInstance().fromJson(imageData, new TypeToken<List<ModelWeaRadarPart>>() {
                    }.getType());
                }

                // Queued rather than assigned to radarParts because a loop may be in progress;
                // showNextFrame swaps it in at frame 0. If the timer already runs, startPlayback
                // only resets the buttons.
                if (parts != null && parts.size() > 0) {
                    pendingParts = parts;
                    startPlayback();
                }

                // The spinner is hidden even when the list was empty or did not parse, so a failed
                // image load still gives back the play button.
                if(!paused) {
                    progressBar.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setSelected(true);
                }
            }
        }
    }

    public WeaRadarMapHelper(Context ctx, MapView mapView) {

        super(mapView);
        context = ctx;
    }

    /**
     * Starts the image service only when the model, both corners and the frame list are present.
     * Otherwise a model with a lonlat point centers the map on it at zoom 9 and restores the
     * button; no model or no point gives the retry toast.
     */
    private void showRadar() {

        if (radarData != null && northEastBound != null && southWestBound != null && radarData.getImgs() != null) {
            //启动服务加载雷达图片
            Intent intent = new Intent("com.zenverio.goms.kmg.action.map.wea.radar");
            intent.putExtra("spKey", cacheKey);
            intent.putExtra("json", InstanceHolder.getInstance().toJson(radarData));
            intent.setClass(context, ServiceLoadWeaRadarImage.class);
            context.startService(intent);

        } else {

            String toastMsg ;
            if (radarData != null && radarData.getLonlat() != null && !FlightDisplayUtils.isEmptyOrNull(radarData.getLonlat())) {
                // lonlat holds two comma-separated numbers and the second is passed first, e.g.
                // "102.7,25.0" becomes moveToPoint(25.0, 102.7, 9f).
                String[] latAndLng = radarData.getLonlat().split(",");
                if (latAndLng.length == 2 && mapVisible) {
                    moveToPoint(Double.valueOf(latAndLng[1]), Double.valueOf(latAndLng[0]), 9f);
                }
                toastMsg = "暂无该地点的天气雷达数据";
                playButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                toastMsg = "未获取到数据，请稍后再试";
            }

            Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 加载缓存
     */
    private boolean loadFromCache(String key) {

        // Same key format as cacheKey in loadRadar: "0" maps to the all-cities entry, any other
        // key is appended, e.g. "5" gives "wea_randar_5". Returns false on a timed-out, empty or
        // unparsable entry so loadRadar falls through.
        String spKey = "0".equalsIgnoreCase(key) ? "wea_randar_all" : "wea_randar_" + key;

        //判断是否过期
        if (RadarMessageCache.isTimedOut(context, spKey)) {
            return false;
        }

        String json = RadarMessageCache.getModel(context, spKey);

        if (TextUtils.isEmpty(json)) {
            return false;
        }

        ModelWeaRadar radar = InstanceHolder.getInstance().fromJson(json, ModelWeaRadar.class);

        if (radar == null) {
            return false;
        }

        ModelWeaRadarArea radarArea = radar.getArea();
        // Bounds must exist before startPlayback, which frames the map on them and later builds
        // the overlay from them.
        computeBounds(radar);

        // Saved frames replace the playing list at once instead of waiting for frame 0 through
        // pendingParts.
        radarParts = radar.getImgs();
        if (radarParts != null && radarParts.size() > 0) {
            startTime = radarParts.get(0).getTime();
            endTime = radarParts.get(radarParts.size() - 1).getTime();
            setTimeLabels();
        }
        startPlayback();

        Logger.logInfo("从缓存中取出" + radarParts.size(), "张图片");

        return true;
    }

    /**
     * Runs on the handler's thread: message 1 comes from the Timer task, message 2 from
     * sendFrameTime with label text and indicator x in its bundle.
     */
    private void onUiMessage(Message msg) {

        switch (msg.what) {
            case 1://showNextFrame
                showNextFrame();
                break;
            case 2:  //设置播放时间位置
                timeText.setText(msg.getData().getString("time"));
                currentTimeIndicator.setX(msg.getData().getInt("x"));
                break;

        }
    }

    /**
     * Leaves both corners unchanged when the model lacks the needed data, so an earlier pair can
     * remain.
     */
    private void computeBounds(ModelWeaRadar radar) {

        /**
         * 委办数据
         */
        if (radarType != null && radarType.equals("0")) {
            // For radarType "0" the model carries four numbers: entries 0 and 1 form the
            // south-west corner and 2 and 3 the north-east one, each as latitude then longitude.
            List<Double> dLonLat = radar.getLon_lat();

            if (dLonLat == null || dLonLat.size() != 4) {
                return;
            }

            southWestBound = new LatLng(dLonLat.get(0), dLonLat.get(1));
            northEastBound = new LatLng(dLonLat.get(2), dLonLat.get(3));
        } else {
            // Other types take lower-left and upper-right latitude and longitude from the area
            // object.
            ModelWeaRadarArea radarArea = radar.getArea();  //天气区
            if (radarArea == null) {  //无效无法计算
                return;
            }
            southWestBound = new LatLng(radarArea.getLatleftdown(), radarArea.getLongleftdown());
            northEastBound = new LatLng(radarArea.getLatrightup(), radarArea.getLongrightup());
        }
    }

    //5分钟后，再重新加载。
    private boolean reuseRecentRadar(String key) {
        // Reuses the held model when the key matches case-insensitively and it was applied at most
        // 300000 ms (5 × 60 × 1000) ago; showRadar then restarts the image service without a
        // request. lastLoadTime is only set in applyLocation.
        if (radarData != null && key.equalsIgnoreCase(lastRequestKey) && System.currentTimeMillis() - lastLoadTime <= 5 * 60 * 1000) {
            showRadar();
            return true;
        }
        return false;
    }

    /**
     * Maps the current frame's time onto the time bar and posts it as message 2. Example: start
     * 1000, end 2000, frame 1250 and a 700 px bar give percent 0.25 and x 175.
     */
    private void sendFrameTime() {

        ModelWeaRadarPart part = radarParts.get(frameIndex);
        long totalSeconds = endTime - startTime;
        long seconds = part.getTime() - startTime;

        Message m;
        Bundle b;

        float percent = seconds / (float) totalSeconds;

        // Clamping keeps the indicator inside the bar. If start equals end, the division yields
        // infinity, clamped to 1, or NaN for a zero offset, which no branch catches and the int
        // cast turns into 0.
        if (percent < 0) {
            percent = 0;
        } else if (percent > 1) {
            percent = 1;
        }

        int x = (int) ((float) currentTimeLayout.getWidth() * percent);

        b = new Bundle();
        b.putInt("x", x);
        b.putString("time", part.getShowTime());

        m = new Message();
        m.what = 2;
        m.setData(b);
        uiHandler.sendMessage(m);
    }

    private void applyLocation(String key) {
        // Records key and time for reuseRecentRadar, then moves the camera to the lonlat point at
        // zoom 9 when the model has one, else to the computed bounds.
        lastLoadTime = System.currentTimeMillis();
        lastRequestKey = key;
        if (radarData != null) {
            String location = radarData.getLonlat();
            if (!FlightDisplayUtils.isEmptyOrNull(location)) {   //区域点
                String pointLocation = location;
                String[] latAndLng = pointLocation.split(",");
                if (latAndLng.length == 2) {
                    if (mapVisible) {
                        moveToPoint(Double.valueOf(latAndLng[1]), Double.valueOf(latAndLng[0]), 9f);
                    }
                }
            } else {
                if (mapVisible) {
                    showBounds(southWestBound, northEastBound);
                }
            }
        }
    }

    /**
     * 开始定时播放帧
     */
    private void startPlayback() {

        // Buttons are reset on every call, even when playback is already running.
        playButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        playButton.setSelected(true);

        // Prevents a second Timer; dismiss nulls playTimer but not playTask, so playback can start
        // again after dismiss.
        if (playTimer != null && playTask != null) return;

        if (mapVisible) {
            showBounds(southWestBound, northEastBound); // 不管是读缓存，还是网络，都会调用该方法，只是重置地图显示的区域。并不会重新加载图片。
        }

        // Runs on the Timer thread and only posts message 1; skipping while paused keeps frames
        // from queuing up.
        playTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread. Pending parts from the receiver are adopted on
                // the main thread in showNextFrame.
                if (!paused) {
                    uiHandler.sendEmptyMessage(1);//1,showNextFrame
                }
            }
        };

        playTimer = new Timer();
        // First tick after 100 ms, then every 300 ms, so a 10-frame list takes about 3 s per pass
        // plus the hold before frame 0.
        playTimer.schedule(playTask, 100, 300);

    }

    public void dismiss() {
        // Stops the service, request and timer and drops frames and overlay, but keeps bounds,
        // radarData and the receiver. paused is cleared so the next loadRadar does not take its
        // paused branch.
        paused = false;
        context.stopService(new Intent(context, ServiceLoadWeaRadarImage.class));

        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }

        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }

        frameIndex = 0;
        pendingParts = null;
        radarParts = null;

        if (groundOverlay != null) {
            groundOverlay.remove();
        }

        groundOverlay = null;

        Logger.logInfo("WeaAirdromeDetailMapHelper", "wea radar dismiss");
    }

    public void loadRadar(String from, final String key) {

        // Order: saved cache, then resume if paused, then a recent model, then the network; a
        // paused player resumes only when no fresh cache exists.
        if (loadFromCache(key)) {
            return;
        }

        if (paused) {
            paused = false;
            if (mapVisible) {
                showBounds(southWestBound, northEastBound);
            }
            return;
        }

        if (reuseRecentRadar(key)) return;

        //key == 0,获取委办中所有地市的气象雷达
        if ("0".equalsIgnoreCase(key)) {
            // This key also goes to the service with the model in showRadar.
            cacheKey = "wea_randar_all";
        } else { //加载单一地市
            cacheKey = "wea_randar_" + key;
            // Only non-"0" keys replace radarType, which computeBounds and the play button use;
            // "0" keeps the type given to bindViews.
            radarType = key;
        }
        Map<String, String> params = new HashMap<>();

        String requestUrl;

        // "0" and "1" ask the weather radar endpoint for the signed-in user; any other key goes as
        // an airport code to the airport radar endpoint.
        if ("0".equals(key) || "1".equals(key)) { //气象雷达
            params.put("uid", SessionManager.getUid());
            requestUrl = ApiUrls.weatherRadarUrl();
        } else {//机场雷达
            params.put("airport", key);
            requestUrl = ApiUrls.radarImageUrl();

        }

        // The spinner stays until the receiver, startPlayback, showRadar's fallback or onError
        // swaps the button back.
        playButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // Work runs on an io thread and results arrive on the main thread, so fields and views can
        // be touched in the callbacks.
        requestDisposable =
                (Disposable) HttpRequests.requestWithClass(requestUrl, params, null, ModelWeaRadar.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<ModelHttpResponse>() {
                            @Override
                            public void onNext(ModelHttpResponse httpResponse) {

                                // A null data object is ignored, leaving the spinner showing until
                                // another path resets it.
                                if (httpResponse != null) {
                                    Object object = httpResponse.getData();
                                    ModelWeaRadar radarObj = (ModelWeaRadar) object;
                                    if (null != radarObj) {   //返回数据
                                        radarData = radarObj;
                                        // Labels change only for a non-empty frame list; bounds
                                        // are computed before either branch because both rely on
                                        // them.
                                        if (radarData.getImgs() != null && radarData.getImgs().size() > 0) {
                                            startTime = radarData.getImgs().get(0).getTime();
                                            endTime = radarData.getImgs().get(radarData.getImgs().size() - 1).getTime();
                                            setTimeLabels();
                                        }
                                        computeBounds(radarData);

                                        if (loadingTag.equalsIgnoreCase(from)) {
                                            applyLocation(key);// 重置地图的显示区域{经纬度},类似平移。
                                        } else {
                                            showRadar();    //下载图片。
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the button returns unselected, so the next click
                                // starts loadRadar again.
                                Logger.logInfo("WeaRadar mapHelper", e.getMessage());
                                progressBar.setVisibility(View.GONE);
                                playButton.setVisibility(View.VISIBLE);
                                playButton.setSelected(false);
                            }
                        });
    }

    public void bindViews(View mapView, String type, boolean mapVisible, boolean keepLooping) {

        // Must run before any load, since nearly every method touches these views; each of the six
        // label containers holds its own tv_label_time text.
        this.mapVisible = mapVisible;
        this.keepLooping = keepLooping;
        this.radarType = type;
        playButton = (ImageButton) mapView.findViewById(R.id.btn_play);
        progressBar = (ProgressBar) mapView.findViewById(R.id.progress_bar);
        timeText = (TextView) mapView.findViewById(R.id.tv_time);
        View timeLayout1 = mapView.findViewById(R.id.label_1);
        timeLabel1 = (TextView) timeLayout1.findViewById(R.id.tv_label_time);
        View timeLayout2 = mapView.findViewById(R.id.label_2);
        timeLabel2 = (TextView) timeLayout2.findViewById(R.id.tv_label_time);
        View timeLayout3 = mapView.findViewById(R.id.label_3);
        timeLabel3 = (TextView) timeLayout3.findViewById(R.id.tv_label_time);
        View timeLayout4 = mapView.findViewById(R.id.label_4);
        timeLabel4 = (TextView) timeLayout4.findViewById(R.id.tv_label_time);
        View timeLayout5 = mapView.findViewById(R.id.label_5);
        timeLabel5 = (TextView) timeLayout5.findViewById(R.id.tv_label_time);
        View timeLayout6 = mapView.findViewById(R.id.label_6);
        timeLabel6 = (TextView) timeLayout6.findViewById(R.id.tv_label_time);
        currentTimeLayout = (FrameLayout) mapView.findViewById(R.id.layout_curr_time);
        currentTimeIndicator = mapView.findViewById(R.id.v_curr_time);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles first and then acts on the new state: selected resumes when paused or
                // else loads with the current radarType; unselected pauses, stopping Timer posts
                // and drawing without tearing anything down.
                playButton.setSelected(!playButton.isSelected());
                if (playButton.isSelected()) {
                    // 暂停重新开始
                    if (paused) {
                        paused = false;
                    } else {
                        loadRadar(null, radarType);
                    }

                    //暂停了
                } else {
                    paused = true;
                }
            }
        });

    }

    public void setTimeLabels() {

        // Six labels at 1/7 to 6/7 of the span, e.g. a 4200 s span gives delta 600 and labels at
        // start+600 s through start+3600 s; integer division drops any remainder.
        long delta = (endTime - startTime) / 7;

        timeLabel1.setText(DateUtil.formatTime("HH:mm", startTime * 1000 + delta * 1000));
        timeLabel2.setText(DateUtil.formatTime("HH:mm", startTime * 1000 + delta * 2 * 1000));
        timeLabel3.setText(DateUtil.formatTime("HH:mm", startTime * 1000 + delta * 3 * 1000));
        timeLabel4.setText(DateUtil.formatTime("HH:mm", startTime * 1000 + delta * 4 * 1000));
        timeLabel5.setText(DateUtil.formatTime("HH:mm", startTime * 1000 + delta * 5 * 1000));
        timeLabel6.setText(DateUtil.formatTime("HH:mm", startTime * 1000 + delta * 6 * 1000));
    }

    //显示帧。
    public void showNextFrame() {

        // Pending parts from the receiver are adopted only at frame 0, so a new list never
        // takes over partway through a loop with an old index.
        if (frameIndex == 0 && pendingParts != null && pendingParts.size() > 0) {
            radarParts = pendingParts;
            pendingParts = null;
        }

        // Adoption comes before this check, so a paused player still picks up the newer list at
        // frame 0.
        if (paused) {
            return;
        }

        // Nothing to draw before a list arrives or after dismiss cleared it.
        if (radarParts == null || frameIndex >= radarParts.size()) {
            return;
        }

        // Frame 0 waits frameIntervalMs after the last drawn frame, holding the final frame on
        // screen: with 300 ms ticks after a frame at t, ticks at t+300, t+600 and t+900 skip and
        // t+1200 shows frame 0.
        if (frameIndex != 0 || lastFrameTime == 0 || System.currentTimeMillis() - lastFrameTime >= frameIntervalMs) {

            ModelWeaRadarPart radarPart = radarParts.get(frameIndex);
            String imgPath = radarPart.getImgPath();
            try {

                // After creation only the image changes; z index 10 is set again each time.
                if (groundOverlay != null) {
                    groundOverlay.setImage(BitmapDescriptorFactory.fromPath(imgPath));//读取本地图片
                    groundOverlay.setZIndex(10);
                } else if (radarParts != null) {
                    // The overlay is created once, centered and stretched over the two corners,
                    // and not added if paused was set meanwhile.
                    LatLngBounds bounds = new LatLngBounds.Builder()
                            .include(southWestBound)
                            .include(northEastBound)
                            .build();

                    GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()//覆盖物配置项
                            .anchor(0.5f, 0.5f)
                            .image(BitmapDescriptorFactory.fromPath(imgPath))//读取本地图片
                            .positionFromBounds(bounds);
                    if (!paused) {
                        groundOverlay = aMap.addGroundOverlay(groundOverlayOptions);
                    }
                }

                //设置播放时间
                sendFrameTime();
                // Taken after drawing, so the frame-0 hold is measured from this frame.
                lastFrameTime = System.currentTimeMillis();

                if (frameIndex == radarParts.size() - 1) {

                    // More than 18 frames with keepLooping off stops after one pass and dismiss
                    // clears everything; otherwise playback wraps, e.g. 19 frames stop after index
                    // 18 while 18 frames loop.
                    if (radarParts.size() > 18 && !keepLooping) {
                        groundOverlay.remove();
                        groundOverlay = null;

                        frameIndex = 0;
                        playButton.setSelected(false);

                        dismiss();
                    } else {
                        frameIndex = 0;
                    }
                } else {
                    frameIndex++;
                }
            } catch (Exception e) {
                // A failure before the index update leaves frameIndex unchanged, so the same frame
                // is tried on the next tick.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Same action string as showRadar's service intent; on Android 13 and later
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
        IntentFilter filter = new IntentFilter("com.zenverio.goms.kmg.action.map.wea.radar");
        radarReceiver = new WeaRadarReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(radarReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(radarReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Clearing model and bounds makes showRadar and reuseRecentRadar treat the helper as
        // empty.
        southWestBound = null;
        northEastBound = null;
        radarData = null;

        //反注册广播
        if (radarReceiver != null) {
            context.unregisterReceiver(radarReceiver);
            // Nulled after unregistering so a second onDestroy does not unregister it again.
            radarReceiver = null;
        }

        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }

        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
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

    /**
     * Holds the helper through a SoftReference, so queued messages do not keep it strongly
     * reachable; once it is cleared, messages are dropped.
     */
    private static class UiHandler extends Handler {

        final SoftReference<WeaRadarMapHelper> hostRef;

        public UiHandler(WeaRadarMapHelper host) {

            hostRef = new SoftReference<>(host);
        }

        @Override
        public void handleMessage(Message msg) {
            WeaRadarMapHelper host = hostRef.get();
            if (host != null) {
                host.onUiMessage(msg);
            }
        }
    }

}
