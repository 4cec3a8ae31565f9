/*
 * Draws one conflict hotspot from its model onto an AMap as a borderless filled polygon plus a
 * text label, then lets callers recolour, hide or remove them. addTo must run first. Until it
 * runs, or when the model has no positions or no label position, the matching field stays null and
 * every other method skips that part. Colour and visibility calls act only on the polygon, and the
 * font-size call acts only on the label.
 */
package com.zenverio.goms.kmg.airplane.map;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.zenverio.goms.kmg.module.adsb.model.HotspotConflictModel;

import java.util.Collection;

public final class HotspotConflictOverlay {
    /**
     * Read again by updateColor on every call, so a status change in the model shows only after
     * updateColor runs.
     */
    private final HotspotConflictModel model;
    private com.amap.api.maps.model.Polygon polygon;
    private com.amap.api.maps.model.Text label;

    public HotspotConflictOverlay(final HotspotConflictModel mModel) {
        super();
        this.model = mModel;
    }

    public final void addTo(AMap map) {
        Collection<?> positions = model.getPositions();
        // A null or empty position list adds no polygon, leaving isVisible false and the polygon
        // setters inert.
        if (positions != null && !positions.isEmpty()) {
            com.amap.api.maps.model.PolygonOptions options = new com.amap.api.maps.model.PolygonOptions();
            options.addAll(model.getPositions());
            options.fillColor(model.getStatusColor());
            // A zero stroke leaves only the status-coloured fill visible.
            options.strokeWidth(0f);
            this.polygon = map.addPolygon(options);
        }
        LatLng latLng = model.getLabelPosition();
        if (latLng != null) {
            com.amap.api.maps.model.TextOptions options = new com.amap.api.maps.model.TextOptions();
            String name = model.getName();
            // A null name becomes empty text, so the label is still placed.
            options.text(name == null ? "" : name)
                    .backgroundColor(Color.TRANSPARENT)
                    .fontSize(15)
                    .position(latLng);
            // Z-index 5 puts hotspot labels below the vehicle icons (6) and vehicle labels (7)
            // added elsewhere in this package.
            options.zIndex(5.0f);
            this.label = map.addText(options);
        }
    }


    public final HotspotConflictModel getModel() {
        return this.model;
    }

    /**
     * Reflects only the polygon and ignores the label; it is false when no polygon was added.
     */
    public final boolean isVisible() {
        com.amap.api.maps.model.Polygon polygon = this.polygon;
        return polygon != null && polygon.isVisible();
    }

    /**
     * Removes whichever of the polygon and the label were added. The fields keep their references.
     */
    public final void remove() {
        com.amap.api.maps.model.Polygon polygon = this.polygon;
        if (polygon != null) {
            polygon.remove();
        }
        com.amap.api.maps.model.Text label = this.label;
        if (label != null) {
            label.remove();
        }
    }

    /**
     * Acts on the polygon alone and leaves the label showing, exactly like setPolygonVisible.
     */
    public final void setVisible(boolean visible) {
        com.amap.api.maps.model.Polygon polygon = this.polygon;
        if (polygon != null) {
            polygon.setVisible(visible);
        }
    }

    public final void updateColor() {
        int color = model.getStatusColor();
        com.amap.api.maps.model.Polygon polygon = this.polygon;
        if (polygon != null) {
            polygon.setFillColor(color);
        }
    }

    /**
     * The zoom argument is passed unchanged as the label's font size.
     */
    public final void setFontSize(int zoom) {
        com.amap.api.maps.model.Text label = this.label;
        if (label != null) {
            label.setFontSize(zoom);
        }
    }

    public final void setPolygonVisible(boolean isVisible) {
        com.amap.api.maps.model.Polygon polygon = this.polygon;
        if (polygon != null) {
            polygon.setVisible(isVisible);
        }
    }
}
