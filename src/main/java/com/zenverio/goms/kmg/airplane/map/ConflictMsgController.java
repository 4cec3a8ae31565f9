/*
 * Connects the conflict-message client to the polygon layer on one map. init creates both, and the
 * listener forwards every received message to the layer. The public lifecycle methods pass through
 * to the client, the layer or both, and each checks for null, so calls made before init do
 * nothing. destroy stops the client and removes all polygons; hide only hides the polygons while
 * messages keep arriving; pause stops the client and the blinking but leaves the polygons on the
 * map.
 */
package com.zenverio.goms.kmg.airplane.map;

import com.amap.api.maps.AMap;
import com.zenverio.goms.kmg.module.adsb.model.HotspotConflictModel;
import com.zenverio.goms.kmg.module.adsb.model.WarningMsgModel;
import com.zenverio.goms.kmg.module.adsb.model.api.HotspotConflictMsgClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责 航空器冲突预警 的数据的管理
 * <p>
 * 代码逻辑和画图逻辑剥离开，通过接口调用方法解耦
 * </p>
 */
public final class ConflictMsgController {

    /**
     * Assigned in init and null until then, which is why every use checks it first.
     */
    private ConflictPolygonLayer layer;
    private HotspotConflictMsgClient msgClient;
    /**
     * Reads the layer field on each callback, so any message that arrives before init is dropped.
     */
    private final HotspotConflictMsgClient.OnReceiveMsgListener listener = new HotspotConflictMsgClient.OnReceiveMsgListener() {
        @Override
        public void onIntersectionAndParkingMsg(List<HotspotConflictModel> list) {
            // Each model becomes a new overlay on the layer. Nothing here removes duplicates, so a
            // repeated model adds another polygon.
            for (HotspotConflictModel model : list) {
                ConflictPolygonLayer conflictPolygonLayer = layer;
                if (conflictPolygonLayer != null) {
                    conflictPolygonLayer.onConflict(model);
                }
                
            }
        }

        @Override
        public void onHotspotConflictMsg(ArrayList<WarningMsgModel> list) {
            ConflictPolygonLayer conflictPolygonLayer = layer;
            if (conflictPolygonLayer != null) {
                conflictPolygonLayer.onWarnings(list);
            }
           
        }

        @Override
        public void onImConnectBad() {
            ConflictPolygonLayer conflictPolygonLayer = layer;
            if (conflictPolygonLayer != null) {
                conflictPolygonLayer.resetWarnings();
            }
           
        }
    };

    /**
     * Must run before any other method has an effect.
     */
    public final void init(AMap map) {
        layer = new ConflictPolygonLayer(map);
        msgClient = new HotspotConflictMsgClient(listener);
    }

    public final void destroy() {
        HotspotConflictMsgClient hotspotConflictMsgClient = msgClient;
        if (hotspotConflictMsgClient != null) {
            hotspotConflictMsgClient.destroy();
        }

        ConflictPolygonLayer conflictPolygonLayer = layer;
        if (conflictPolygonLayer != null) {
            conflictPolygonLayer.reset2();
        }
    }

    /**
     * Hides every polygon and stops the blinking but keeps the client running, so warning state
     * still changes while nothing is shown; resume() shows the polygons again.
     */
    public final void hide() {
        ConflictPolygonLayer conflictPolygonLayer = layer;
        if (conflictPolygonLayer != null) {
            conflictPolygonLayer.pause();
        }
    }

    /**
     * The layer's stop() only cancels the blink timer, so the polygons stay visible.
     */
    public final void pause() {
        HotspotConflictMsgClient hotspotConflictMsgClient = msgClient;
        if (hotspotConflictMsgClient != null) {
            hotspotConflictMsgClient.pause();
        }

        ConflictPolygonLayer conflictPolygonLayer = layer;
        if (conflictPolygonLayer != null) {
            conflictPolygonLayer.stop();
        }
    }

    public final void resume() {

        HotspotConflictMsgClient hotspotConflictMsgClient = msgClient;
        if (hotspotConflictMsgClient != null) {
            hotspotConflictMsgClient.resume();
        }
        ConflictPolygonLayer conflictPolygonLayer = layer;
        if (conflictPolygonLayer != null) {
            conflictPolygonLayer.resume();
        }
    }

    /**
     * The map type value is applied as the font size level of every polygon.
     */
    public final void setLevel(int mapType) {
        ConflictPolygonLayer conflictPolygonLayer = layer;
        if (conflictPolygonLayer != null) {
            conflictPolygonLayer.setLevel(mapType);
        }
    }
}
