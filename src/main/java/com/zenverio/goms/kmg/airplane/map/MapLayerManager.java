/*
 * Coordinates two layers on one AMap: a vehicle controller held as planeLayer, and the conflict
 * controller. init creates both, and the other methods pass each lifecycle or zoom event on to
 * them with null checks, so calls before init do nothing. refresh reads ApronSettings to decide
 * whether each layer runs, and clears the vehicle markers when enabled refreshes are more than a
 * minute apart.
 */
package com.zenverio.goms.kmg.airplane.map;

import android.graphics.Typeface;

import com.amap.api.maps.AMap;

/**
 * 管理协调地图要素图层
 */
public final class MapLayerManager {

    public static final Companion companion = new Companion();

    private final String tag = MapLayerManager.class.getSimpleName();
    private VehicleMapController planeLayer;
    private ConflictMsgController conflictLayer;
    private AMap map;
    /**
     * Time of the last refresh made with vehicles enabled, in epoch milliseconds; it starts at 0.
     */
    private long lastTime;

    public final void init(AMap map, Typeface textType) {
        this.map = map;
        planeLayer = new VehicleMapController();
        if (planeLayer != null) {
            planeLayer.init(map);
        }
        conflictLayer = new ConflictMsgController();
        if (conflictLayer != null) {
            conflictLayer.init(map);
        }
    }

    public final void release() {
        if (planeLayer != null) {
            planeLayer.release();
        }
        if (conflictLayer != null) {
            conflictLayer.destroy();
        }
    }

    /**
     * Zoom goes only to the vehicle controller; mapType goes to the conflict controller as its
     * font size level.
     */
    public final void onZoomChanged(float zoom, int mapType) {
        if (planeLayer != null) {
            planeLayer.onZoomChanged(zoom);
        }
        if (conflictLayer != null) {
            conflictLayer.setLevel(mapType);
        }
    }

    public final void pause() {
        if (planeLayer != null) {
            planeLayer.pause();
        }
        if (conflictLayer != null) {
            conflictLayer.pause();
        }
    }

    /**
     * Stops the vehicle layer, clears its markers and hides the conflict polygons while their
     * messages keep arriving. refresh() starts both again according to the settings.
     */
    public final void resume() {
        if (planeLayer != null) {
            planeLayer.pause();
        }
        if (planeLayer != null) {
            planeLayer.clearMarkers();
        }
        if (conflictLayer != null) {
            conflictLayer.hide();
        }
    }

    public final void refresh() {


        ApronSettings manager = ApronSettings.INSTANCE;
        // 车辆要素的管理
        if (manager.isVehicleEnabled()) {
            // The first enabled refresh always clears, because lastTime starts at 0. Refreshes at
            // t and t + 70000 ms clear, while refreshes at t and t + 30000 ms do not. lastTime is
            // not updated while vehicles are disabled.
            long now = System.currentTimeMillis();
            boolean needClear = (now - lastTime) > 60000; // 超过1分钟
            lastTime = now;
            if (needClear) {
                if (planeLayer != null) {
                    planeLayer.clearMarkers();
                }
            }

            if (planeLayer != null) {
                planeLayer.start();
            }
        } else {
            if (planeLayer != null) {
                planeLayer.pause();
            }
            if (planeLayer != null) {
                planeLayer.clearMarkers();
            }
        }
        // 热点冲突区域
        if (manager.isHotspotConflictLevel2()) {
            if (conflictLayer != null) {
                conflictLayer.destroy();
            }
        } else {
            if (conflictLayer != null) {
                conflictLayer.resume();
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
