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
    private long lastTime;

    /**
     * Creates both layers and binds them to the map. Every other method null-checks the layers, so
     * before init they do nothing. textType is not read here.
     */
    public final void init(AMap map, Typeface textType) {
        this.map = map;
        planeLayer = new VehicleMapController();
        VehicleMapController vehicleMapController = planeLayer;
        if (vehicleMapController != null) {
            vehicleMapController.init(map);
        }
        conflictLayer = new ConflictMsgController();
        ConflictMsgController conflictMsgController = conflictLayer;
        if (conflictMsgController != null) {
            conflictMsgController.init(map);
        }
    }

    /**
     * The controllers are released but the fields keep them.
     */
    public final void release() {
        VehicleMapController vehicleMapController = planeLayer;
        if (vehicleMapController != null) {
            vehicleMapController.release();
        }
        ConflictMsgController conflictMsgController = conflictLayer;
        if (conflictMsgController != null) {
            conflictMsgController.destroy();
        }
    }

    /**
     * zoom drives the vehicle layer. mapType goes to the conflict layer, which passes it to every
     * overlay as its font size.
     */
    public final void onZoomChanged(float zoom, int mapType) {
        VehicleMapController vehicleMapController = planeLayer;
        if (vehicleMapController != null) {
            vehicleMapController.onZoomChanged(zoom);
        }
        ConflictMsgController conflictMsgController = conflictLayer;
        if (conflictMsgController != null) {
            conflictMsgController.setLevel(mapType);
        }
    }

    public final void pause() {
        VehicleMapController vehicleMapController = planeLayer;
        if (vehicleMapController != null) {
            vehicleMapController.pause();
        }
        ConflictMsgController conflictMsgController = conflictLayer;
        if (conflictMsgController != null) {
            conflictMsgController.pause();
        }
    }

    /**
     * Leaves vehicles stopped with no markers and conflict polygons hidden. refresh() is what
     * starts both again according to ApronSettings.
     */
    public final void resume() {
        VehicleMapController vehicleMapController = planeLayer;
        if (vehicleMapController != null) {
            vehicleMapController.pause();
        }
        VehicleMapController vehicleMapController2 = planeLayer;
        if (vehicleMapController2 != null) {
            vehicleMapController2.clearMarkers();
        }
        ConflictMsgController conflictMsgController = conflictLayer;
        if (conflictMsgController != null) {
            conflictMsgController.hide();
        }
    }

    public final void refresh() {


        ApronSettings manager = ApronSettings.INSTANCE;
        // 车辆要素的管理
        if (manager.isVehicleEnabled()) {
            long now = System.currentTimeMillis();
            // lastTime starts at 0, so the first enabled refresh always clears. After that, only a
            // gap of over 60000 ms (one minute) between refreshes drops the markers before
            // start().
            boolean needClear = (now - lastTime) > 60000; // 超过1分钟
            // This is updated on every enabled refresh, so calls that come under a minute apart
            // never clear.
            lastTime = now;
            if (needClear) {
                VehicleMapController vehicleMapController = planeLayer;
                if (vehicleMapController != null) {
                    vehicleMapController.clearMarkers();
                }
            }

            VehicleMapController vehicleMapController2 = planeLayer;
            if (vehicleMapController2 != null) {
                vehicleMapController2.start();
            }
        } else {
            VehicleMapController vehicleMapController3 = planeLayer;
            if (vehicleMapController3 != null) {
                vehicleMapController3.pause();
            }
            VehicleMapController vehicleMapController4 = planeLayer;
            if (vehicleMapController4 != null) {
                vehicleMapController4.clearMarkers();
            }
        }
        // 热点冲突区域
        if (manager.isHotspotConflictLevel2()) {
            ConflictMsgController conflictMsgController = conflictLayer;
            if (conflictMsgController != null) {
                conflictMsgController.destroy();
            }
        } else {
            ConflictMsgController conflictMsgController2 = conflictLayer;
            if (conflictMsgController2 != null) {
                conflictMsgController2.resume();
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
