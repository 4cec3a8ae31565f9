/*
 * Bundles, for one parking stand, the map overlays drawn for it (stand polygon, plane marker,
 * stand-number text) with the FlightPlane, the stand's static record and its flight record. It
 * only stores and returns these references.
 */
package com.zenverio.goms.kmg.model.json;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Text;
import com.zenverio.goms.kmg.module.adsb.model.FlightPlane;

public class ModelAreaParkingView {

    /**
     * 停机位区域
     */
    private Polygon parkingPlace;

    /**
     * 飞机 marker
     */
    private Marker parkingPlane;

    /**
     * 机位编号文字
     */
    private Text parkingNum;

    /**
     * Kept separately from ModelAreaParkingDynamic's own hasPlane; nothing here keeps the two in
     * step.
     */
    private boolean hasPlane;

    /**
     * The flight object linked to this stand's view, stored and returned unchanged.
     */
    private FlightPlane flightPlane;

    private ModelAreaParkingPlace mModelAreaParkingPlace;

    /**
     * Flight data for the stand; it may be replaced independently of the overlays through its
     * setter.
     */
    private ModelAreaParkingDynamic mModelAreaParkingDynamic;

    public Marker getParkingPlane() {
        return parkingPlane;
    }

    /**
     * Only stores the reference; adding the marker to the map or removing it is left to the
     * caller.
     */
    public void setParkingPlane(Marker parkingPlane) {
        this.parkingPlane = parkingPlane;
    }

    public FlightPlane getFlightPlane() {
        return flightPlane;
    }

    public void setFlightPlane(FlightPlane flightPlane) {
        this.flightPlane = flightPlane;
    }

    public boolean isHasPlane() {
        return hasPlane;
    }

    public void setHasPlane(boolean hasPlane) {
        this.hasPlane = hasPlane;
    }

    public Text getParkingNum() {
        return parkingNum;
    }

    public void setParkingNum(Text parkingNum) {
        this.parkingNum = parkingNum;
    }

    public ModelAreaParkingPlace getModelAreaParkingPlace() {
        return mModelAreaParkingPlace;
    }

    public void setModelAreaParkingPlace(ModelAreaParkingPlace modelAreaParkingPlace) {
        mModelAreaParkingPlace = modelAreaParkingPlace;
    }

    public ModelAreaParkingDynamic getModelAreaParkingDynamic() {
        return mModelAreaParkingDynamic;
    }

    public void setModelAreaParkingDynamic(ModelAreaParkingDynamic modelAreaParkingDynamic) {
        mModelAreaParkingDynamic = modelAreaParkingDynamic;
    }
}
