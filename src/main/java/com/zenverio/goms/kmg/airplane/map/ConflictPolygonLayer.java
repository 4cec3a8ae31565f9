/*
 * Draws hotspot and stand conflict areas as polygon overlays on an AMap and keeps their warning
 * state in step with message batches. Polygons arrive one at a time through onConflict. Each
 * warning batch is matched against them by name, and matched polygons move into a warning list
 * whose members blink on a repeating timer. Visibility depends on the level0 setting at creation,
 * on low-detail mode taken from the level1 setting, and on the paused flag.
 */
package com.zenverio.goms.kmg.airplane.map;

import com.amap.api.maps.AMap;
import com.zenverio.goms.kmg.module.adsb.model.HotspotConflictModel;
import com.zenverio.goms.kmg.module.adsb.model.WarningMsgModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 创建并管理热点与停机位冲突区域的图层
 */
public final class ConflictPolygonLayer {
    private final AMap map;

    /**
     * False until the first warning batch has settled uninitialized models. reset2 and
     * resetWarnings clear it, so the next batch runs that pass again.
     */
    private boolean initialized;
    /**
     * Set by pause(). While it is true, a polygon whose warning ends is not shown; resume() shows
     * it later.
     */
    private boolean paused;
    /**
     * Every overlay added to the map, whether or not it is warning.
     */
    private final ConcurrentLinkedQueue<HotspotConflictOverlay> polygons;
    /**
     * The polygons now in warning, in the order they started; the blink timer walks this list.
     */
    private final ArrayList<HotspotConflictOverlay> warningPolygons = new ArrayList<>();
    /**
     * True between startTimer and stopTimer. resetWarnings reads it to decide whether to restart
     * the blinking.
     */
    private boolean started;
    /**
     * Cached level1 setting. resume() compares it with the live setting to detect a change.
     */
    private boolean lowDetailMode;
    private IntervalTimer timer;
    /**
     * Passed to IntervalTimer as both the first delay and the repeat period.
     */
    private long frameDelay = 450;
    /**
     * Current blink phase; true means warning polygons are drawn.
     */
    private boolean blinkOn = true;

    public ConflictPolygonLayer(AMap mAMap) {
        polygons = new ConcurrentLinkedQueue<>();
        lowDetailMode = ApronSettings.INSTANCE.isHotspotConflictLevel1();
        map = mAMap;
    }

    /**
     * Full teardown: stops the blinking, removes every overlay from the map and empties both
     * lists.
     */
    public final void reset2() {
        initialized = false;
        stopTimer();
        clearPolygons();
    }

    public final void pause() {
        stopTimer();
        Iterator<HotspotConflictOverlay> iterator = polygons.iterator();
        while (iterator.hasNext()) {
            iterator.next().setVisible(false);
        }
        paused = true;
    }

    public final void onConflict(HotspotConflictModel model) {
        addPolygon(model);
    }

    /**
     * Disposes the current timer if there is one. The field keeps the disposed object until
     * startTimer replaces it.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.dispose();
        }
        started = false;
    }

    /**
     * The overlay is added to the map before its visibility is set, so when level0 is off it is
     * created hidden.
     */
    private void addPolygon(HotspotConflictModel model) {
        HotspotConflictOverlay overlay = new HotspotConflictOverlay(model);
        overlay.addTo(map);
        if (!ApronSettings.INSTANCE.isHotspotConflictLevel0()) {
            overlay.setVisible(false);
        }
        polygons.add(overlay);
    }

    public final void onWarnings(ArrayList<WarningMsgModel> list) {

        updateWarnings(list);
    }

    public final void stop() {
        stopTimer();
    }

    public final void resetWarnings() {
        // Read before stopTimer clears started, so the blinking restarts only if it was running.
        boolean wasStarted = started;
        stopTimer();
        warningPolygons.clear();
        // Every model is reset and recoloured, not only the warning ones. With initialized false,
        // the next batch runs the first-batch pass again.
        for (HotspotConflictOverlay polygon : polygons) {
            polygon.getModel().reset();
            polygon.updateColor();
        }
        initialized = false;
        if (wasStarted) {
            startTimer();
        }
    }

    /**
     * If level 1 changed, the visibility of non-warning polygons is reapplied. Then,
     * after pause(), every polygon is shown again, or in low-detail mode only the warning ones.
     * Blinking restarts in both cases.
     */
    public final void resume() {
        if (lowDetailMode != ApronSettings.INSTANCE.isHotspotConflictLevel1()) {
            lowDetailMode = ApronSettings.INSTANCE.isHotspotConflictLevel1();
            refreshPolygonsVisibility();
        }
        if (paused) {
            for (HotspotConflictOverlay polygon : polygons) {
                if (!lowDetailMode || polygon.getModel().isWarning()) {
                    polygon.setVisible(true);
                }
            }
            paused = false;
        }
        startTimer();
    }

    /**
     * Creates a new IntervalTimer on each call and marks the blinking as started. Each tick flips
     * blinkOn and shows or hides the warning polygons, but a tick that finds blinkOn true is
     * skipped once. So the on phase lasts two periods and the off phase one: tick 1 skips, tick 2
     * turns off, tick 3 turns on, tick 4 skips.
     */
    private void startTimer() {
        started = true;
        // 闪烁开启时跳过一次计时，让预警区域多显示一拍
        final boolean[] trickPassedBlinkingOn = {false};
        timer = new IntervalTimer();
        if (timer != null) {
            timer.start(frameDelay, frameDelay, new IntervalTimer.TickListener() {
                @Override
                public void onTick() {
                    if (isBlinkOn(ConflictPolygonLayer.this) && !trickPassedBlinkingOn[0]) {
                        trickPassedBlinkingOn[0] = true;
                        return;
                    }
                    trickPassedBlinkingOn[0] = false;

                    setBlinkOn(ConflictPolygonLayer.this, !isBlinkOn(ConflictPolygonLayer.this));
                    for (HotspotConflictOverlay polygon : (ArrayList<HotspotConflictOverlay>) getWarningPolygons(ConflictPolygonLayer.this)) {
                        // Entries whose model no longer reports a warning are left as they are.
                        if (polygon.getModel().isWarning()) {
                            polygon.setPolygonVisible(isBlinkOn(ConflictPolygonLayer.this));
                        }
                    }
                }
            });
        }
    }

    /**
     * Applies the level as the font size of every overlay.
     */
    public final void setLevel(int level) {
        Iterator<HotspotConflictOverlay> iterator = polygons.iterator();
        while (iterator.hasNext()) {
            iterator.next().setFontSize(level);
        }
    }

    /**
     * Changes only non-warning polygons: they are shown when low-detail mode is off and hidden
     * when it is on. Warning polygons keep their state.
     */
    private void refreshPolygonsVisibility() {
        boolean show = !lowDetailMode;
        for (HotspotConflictOverlay polygon : polygons) {
            if (!polygon.getModel().isWarning() && polygon.isVisible() != show) {
                polygon.setVisible(show);
            }
        }
    }

    private void clearPolygons() {
        Iterator<HotspotConflictOverlay> iterator = polygons.iterator();
        while (iterator.hasNext()) {
            iterator.next().remove();
        }
        polygons.clear();
        warningPolygons.clear();
    }

    /**
     * Applies one batch in four steps: the first-batch pass, clearing all warnings on an empty
     * batch, updating or ending existing warnings, then starting new ones. Matched entries are
     * removed from the caller's list, so after the third step only new names remain. Example:
     * warnings [A at level 1, B] with batch [A at level 2, C] recolour A to level 2, end B and
     * drop it, then add C.
     */
    private void updateWarnings(ArrayList<WarningMsgModel> list) {
        if (!initialized) {
            // Polygons whose model still has no initial warning value are set to no-warning, and
            // hidden in low-detail mode; all other polygons keep their state.
            for (HotspotConflictOverlay polygon : polygons) {
                if (polygon.getModel().noInitWarningValue()) {
                    polygon.getModel().setNoWarningStatus();
                    polygon.updateColor();
                    if (lowDetailMode) {
                        polygon.setVisible(false);
                    }
                }
            }
            initialized = true;
        }
        if (list.isEmpty()) {
            if (!warningPolygons.isEmpty()) {
                // Walks backwards so remove(index) does not shift entries that have not been
                // visited yet.
                for (int index = warningPolygons.size() - 1; index >= 0; index--) {
                    HotspotConflictOverlay polygon = warningPolygons.get(index);
                    polygon.getModel().setNoWarningStatus();
                    polygon.updateColor();
                    if (lowDetailMode) {
                        polygon.setVisible(false);
                    } else if (!paused && !polygon.isVisible()) {
                        polygon.setVisible(true);
                    }
                    warningPolygons.remove(index);
                }
            }
            return;
        }
        if (warningPolygons.size() > 0) {
            for (int oldWarningIndex = warningPolygons.size() - 1; oldWarningIndex >= 0; oldWarningIndex--) {
                HotspotConflictOverlay warningPolygon = warningPolygons.get(oldWarningIndex);
                boolean trickForStillWarning = false;
                // Every batch entry with the same name is consumed. With duplicate names, the
                // level that ends up applied is that of the earliest such entry in the list.
                for (int newWarningIndex = list.size() - 1; newWarningIndex >= 0; newWarningIndex--) {
                    if (Objects.equals(warningPolygon.getModel().getName(), list.get(newWarningIndex).getNm())) {
                        if (!Objects.equals(warningPolygon.getModel().getWarningLevel(), list.get(newWarningIndex).getLv())) {
                            warningPolygon.getModel().setWarningLevel(list.get(newWarningIndex).getLv());
                            warningPolygon.updateColor();
                        }
                        list.remove(newWarningIndex);
                        trickForStillWarning = true;
                    }
                }
                // A polygon missing from the batch stops warning. It is hidden in low-detail mode
                // and shown otherwise, unless the layer is hidden.
                if (!trickForStillWarning) {
                    warningPolygon.getModel().setNoWarningStatus();
                    warningPolygon.updateColor();
                    if (lowDetailMode) {
                        warningPolygon.setVisible(false);
                    } else if (!paused && !warningPolygon.isVisible()) {
                        warningPolygon.setVisible(true);
                    }
                    warningPolygons.remove(oldWarningIndex);
                }
            }
        }
        if (list.isEmpty()) {
            return;
        }
        // Only entries whose name matches a polygon are consumed, so a name with no polygon is
        // ignored. The early return ends the scan once every entry has been placed.
        for (HotspotConflictOverlay polygon : polygons) {
            if (list.isEmpty()) {
                return;
            }
            for (int newWarningIndex = list.size() - 1; newWarningIndex >= 0; newWarningIndex--) {
                if (Objects.equals(list.get(newWarningIndex).getNm(), polygon.getModel().getName())) {
                    // Guards against a null name matching a polygon whose model name is also null,
                    // because Objects.equals treats two nulls as equal.
                    if (list.get(newWarningIndex).getNm() != null) {
                        warningPolygons.add(polygon);
                        polygon.getModel().setWarningLevel(list.get(newWarningIndex).getLv());
                        polygon.updateColor();
                        // Warning polygons are shown even in low-detail mode; on a hidden layer
                        // resume() shows them.
                        if (!paused && !polygon.isVisible()) {
                            polygon.setVisible(true);
                        }
                        list.remove(newWarningIndex);
                    }
                }
            }
        }
    }

    public static final boolean isBlinkOn(ConflictPolygonLayer layer) {
        return layer.blinkOn;
    }

    /**
     * Returns the live list, so the timer sees the additions and removals made by updateWarnings.
     */
    public static final ArrayList getWarningPolygons(ConflictPolygonLayer layer) {
        return layer.warningPolygons;
    }

    public static final void setBlinkOn(ConflictPolygonLayer layer, boolean blinkOn) {
        layer.blinkOn = blinkOn;
    }

}
