/*
 * Drives the ADS-B plane layer of an AMap map by tying one AdsbDataClient to three models:
 * AdsbPlaneModel for plane markers, FlightPathModel for a flight's track and RouteFlowModel for
 * route overlays. Live planes from the client enter through planeListener, which updates the path
 * model and adds in-view planes to the plane model. drawTrack asks the client for one trace per
 * segment, chains segments one after another, and marks planes with certain squawk codes in a
 * PlaneMarkerOverlay that is created only when first needed. The lifecycle overrides toggle
 * enabled, clear overlays and, on resume, reconnect and resend the last subscription.
 */
package com.zenverio.android.map;

import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;
import com.zenverio.android.adsb.modules.AdsbPath;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.AdsbPlaneModel;
import com.zenverio.android.adsb.modules.FlightPathModel;
import com.zenverio.android.adsb.modules.FlightRoute;
import com.zenverio.android.adsb.modules.IconDescriptor;
import com.zenverio.android.adsb.modules.LatLng;
import com.zenverio.android.adsb.modules.ModelTrackParam;
import com.zenverio.android.adsb.modules.RouteFlowModel;
import com.zenverio.android.adsb.modules.SubParameter;
import com.zenverio.android.callback.PlaneCallback;
import com.zenverio.android.callback.PlaneConsumer;
import com.zenverio.android.map.flightpath.MapUtils;
import com.zenverio.android.map.flightpath.MarkerOverlayProvider;
import com.zenverio.android.map.flightpath.OverlayProvider;
import com.zenverio.android.map.flightpath.util.LatLngConverter;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AdsbMapController extends PlaneTrackBase {
    private static final String logTag = "k";
    /**
     * Never changed in this class, so in planeListener only the visible-bounds test, enabled and
     * the selected anum decide whether a plane is added.
     */
    private boolean autoUpdate = true;
    private AMap map;
    /**
     * Created lazily by drawAlertPlanes and null until then, which is why clearTrack and
     * clearAlertMarkers check for null first.
     */
    private PlaneMarkerOverlay planeMarkers;

    // models
    private AdsbPlaneModel planeModel;
    private FlightPathModel pathModel;
    private RouteFlowModel routeModel;

    private AdsbDataClient flightDataClient;
    private OverlayProvider markerController;

    /**
     * True after construction and after onResume, false after onDetach or setPlanesVisible(false);
     * planeListener adds plane markers only while it is true.
     */
    private boolean enabled;

    private TrackCallback trackCallback;

    /**
     * trackParam is the request passed to the latest drawTrack, and segmentIndex is the position
     * of the segment now being drawn; drawTrackSegment's callback checks both before continuing a
     * chain.
     */
    private ModelTrackParam trackParam;
    private int segmentIndex = 0;

    public interface TrackCallback {
        void onTrackResult(boolean success, String sn, List<AdsbPlane> points);
    }

    /**
     * Collects options for the private constructor. build() passes a null iconConverter or
     * markerController straight through, and the constructor substitutes defaults for them; it
     * then applies labelEnabled through setShowTrack and labelCount through setLabelCount.
     */
    public static final class Builder {
        AMap map;
        IconConverter iconConverter;
        OverlayProvider markerController;
        boolean labelEnabled = false;
        int labelCount = 0;

        public Builder(AMap amap) {
            this.map = amap;
        }

        public Builder setIconConverter(IconConverter converter) {
            iconConverter = converter;
            return this;
        }

        public AdsbMapController build() {
            AdsbMapController controller = new AdsbMapController(map, markerController, iconConverter);
            controller.setShowTrack(labelEnabled);
            controller.setLabelCount(labelCount);
            return controller;
        }

    }

    /**
     * planeListener is a field initializer, which Java runs before this body, so the data client
     * receives a non-null callback. The models are built in dependency order: the plane model
     * needs the provider and the client, and the path model needs the plane model.
     */
    private AdsbMapController(AMap map, OverlayProvider markerProvider, IconConverter iconConverter) {
        this.map = map;
        if (iconConverter == null) {
            // SelectionIconConverter reads planeModel only inside createIcon, so it can be created
            // before planeModel is assigned.
            iconConverter = new SelectionIconConverter();
        }

        this.markerController = markerProvider;
        if (markerController == null) {
            markerController = new MarkerOverlayProvider(this.map, iconConverter);
        }
        this.flightDataClient = new AdsbDataClient(planeListener);
        this.planeModel = new AdsbPlaneModel(this.map, this.markerController, this.flightDataClient);
        this.pathModel = new FlightPathModel(this.map, this.planeModel);
        this.routeModel = new RouteFlowModel(this.map);

        this.enabled = true;
    }

    @Deprecated
    public AdsbMapController(AMap amap) {
        this(amap, null, null);
    }

    /**
     * Draws one track request; isContinuous means param is an element of trackParam's segments and
     * the next segment follows when it is done. With an empty aircraft number, it adds an empty
     * path without querying. In a chain it then moves straight to the next segment, and it reports
     * success with an empty list once the index reaches the segment count.
     */
    private void drawTrackSegment(final ModelTrackParam param, final AdsbPlane plane, final boolean isContinuous){
        Logger.d(logTag, "track param:" + JsonUtils.toJson(param));

        if (TextUtils.isEmpty(param.getAircraftNum())) {
            Logger.e(logTag, "aircraftnum is empty");
            AdsbPath path = new AdsbPath();
            pathModel.addFlyTrack(param, path, plane, !isContinuous);

            if(isContinuous) {
                if(++segmentIndex < trackParam.getSegments().size()) {
                    drawTrackSegment(trackParam.getSegments().get(segmentIndex), plane, true);
                }
                else if(segmentIndex == trackParam.getSegments().size() ) {
                    if(trackCallback!=null)
                        trackCallback.onTrackResult(true,param.getAircraftNum(), new ArrayList<AdsbPlane>());
                }
            }
           return;
        }

        // Time bounds are sent only for departure requests; a value of 0 makes queryFlightTrace
        // omit them.
        long startTime = param.isDeparture() ? param.getStartTime() : 0;
        long endTime = param.isDeparture() ? param.getEndTime() : 0;
        flightDataClient.queryFlightTrace(param.getAircraftNum(), param.getFnum(), startTime, endTime,
                param.getScheduledDeptime(), param.getFid(), param.getOrg(), param.getDst(), new AdsbDataClient.FlightTraceCallback() {
            @Override
            public void onFinished(boolean ok, String aircraftNum, AdsbPath path) {
                        if (ok) {
                            pathModel.addFlyTrack(param, path, plane, !isContinuous);
                            // path.getValues() can be null when the reply held only the success
                            // code; drawAlertPlanes then only logs, and trackCallback receives
                            // that null.
                            drawAlertPlanes(path.getValues(), isContinuous);

                            if (trackCallback != null) {
                                trackCallback.onTrackResult(true, param.getAircraftNum(), path.getValues());
                            }
                        } else {
                            if (plane != null) {
                                planeModel.removeAdsbPlane(plane);
                            }

                            if(trackCallback != null)
                            {
                                trackCallback.onTrackResult(false, param.getAircraftNum(), null);
                            }
                        }

                // Continues only if this param is still the current segment, compared by identity,
                // so a newer drawTrack call, which replaces trackParam and resets segmentIndex,
                // stops an older chain. With segments [A, B, C], finishing A sets segmentIndex to
                // 1 and draws B. Finishing C sets it to 3, and the chain ends without a separate
                // final callback.
                if (isContinuous && trackParam != null && trackParam.getSegments() != null
                        && segmentIndex < trackParam.getSegments().size()
                        && trackParam.getSegments().get(segmentIndex) == param) {  // 如果有连续轨迹绑定应继续画轨迹
                    segmentIndex++;
                    if(segmentIndex < trackParam.getSegments().size() ) {
                        drawTrackSegment( trackParam.getSegments().get(segmentIndex), plane, isContinuous);
                    }
                }
            }
        });
    }

    /**
     * With bound true, the current overlay is kept, so markers from successive segments
     * accumulate; otherwise the previous markers are cleared and a new overlay is used. Then, for
     * squawk 7700, 7500 and 7600 in turn, the plane PlaneUtils.findPlaneBySquawk returns, if any,
     * gets an icon and a label.
     */
    private void drawAlertPlanes(List<AdsbPlane> points, boolean bound) {
        if (points != null && points.size() != 0) {
            // 画遇险标识
            if (planeMarkers == null || !bound) {
                if (planeMarkers != null) {
                    planeMarkers.clearMarkers();
                }
                planeMarkers = new PlaneMarkerOverlay(map);
            }

            AdsbPlane plane7700 = PlaneUtils.findPlaneBySquawk(points, 7700);
            if (plane7700 != null) {
                planeMarkers.addPlaneMarkers(plane7700);
            }

            AdsbPlane plane7500 = PlaneUtils.findPlaneBySquawk(points, 7500);
            if (plane7500 != null) {
                planeMarkers.addPlaneMarkers(plane7500);
            }

            AdsbPlane plane7600 = PlaneUtils.findPlaneBySquawk(points,7600);
            if (plane7600 != null) {
                planeMarkers.addPlaneMarkers(plane7600);
            }
        } else {
            Logger.d(logTag,"drawException planes is empty");
        }
    }

    /**
     * Uses the highlight icon for the plane whose anum matches the selected plane's, ignoring
     * case, and the normal icon for every other plane.
     */
    private class SelectionIconConverter implements IconConverter  {

        @Override
        public BitmapDescriptor createIcon(AdsbPlane plane)
        {
            boolean highlighted = planeModel.getSelectedPlane() != null
                    && planeModel.getSelectedPlane().getAnum().equalsIgnoreCase(plane.getAnum());
            IconDescriptor planeIcon = highlighted ? IconHolder.getHighlightIcon() : IconHolder.getNormalIcon();

            return planeIcon.createBitmapDescriptor();
        }
    }

    /**
     * Returns the selected plane's raw lat and lng as the module's own LatLng, or null when
     * nothing is selected; getSelectedPosition2 converts it for AMap.
     */
    public LatLng getSelectedPosition() {
        if (planeModel.getSelectedPlane() == null) {
            return null;
        }

        return new LatLng(planeModel.getSelectedPlane().getLat(), planeModel.getSelectedPlane().getLng());
    }

    public void refreshMarkerIcons()
    {
        planeModel.markerRefreshIcon();
    }

    public void clearPlanes() {
        planeModel.clearPlaneOnMap();
        pathModel.removePrePlane();
    }

    public void removePlanesOutsideArea()
    {
        planeModel.removePlanesOutArea();
    }

    public void clearRoutes() {
        routeModel.removeAll();
    }

    public void setIconConverter(IconConverter converter)
    {
        planeModel.setIconConverter(converter);
        pathModel.setIconConverter(converter);
    }

    public void setLabelCount(int count) {
        Logger.d(logTag, "setLabelModel:" + count);
        // The label model becomes a zero-filled array of length count, so 3 gives {0, 0, 0}; a
        // negative count throws NegativeArraySizeException.
        planeModel.setLabelModel(new int[count]);
    }

    public void setLabelModel(int[] options) {
        planeModel.setLabelModel(options);
    }

    public void setTrackCallback(TrackCallback allback) {
        this.trackCallback = allback;
    }

    public void setPlanesVisible(boolean visible) {
        // Updating enabled as well stops planeListener from adding markers again while planes are
        // hidden.
        enabled = visible;
        planeModel.setPlaneVisibleOnMap(visible);
    }

    public void setShowTrack(boolean show) {
        planeModel.setShowTrack(show);
    }

    public void setTrackListener(PlaneConsumer listener) {
        pathModel.setTrackListener(listener);
    }

    public void setRouteFlow(List<FlightRoute> riskFlow) {
        routeModel.setRouteFlow(riskFlow);
    }

    @Override
    public void onAttach(){
        super.onAttach();
        // stop() only registers the data client's "~" listener; no request is sent.
        flightDataClient.stop();
    }

    @Override
    public void onDetach(){
        super.onDetach();
        // The detach time feeds the one-minute check in onResume.
        trackStartTime = System.currentTimeMillis();
        enabled = false;
    }

    @Override
    public void onRefresh(){
        super.onRefresh();
        clearTrack();
        clearAlertMarkers();
        clearRoutes();
    }

    private long trackStartTime;

    @Override
    public void onResume(){
        super.onResume();
        enabled = true;
        // Clear planes when having been away for more than a minute.
        if(System.currentTimeMillis()  - trackStartTime > 60*1000) {
            clearPlanes();
        }

        // Reconnects the socket, registers the plane listener and sends the last subscription again.
        flightDataClient.destroy();
    }

    /**
     * Starts a new track under this object's lock. trackParam and segmentIndex are reset before
     * the null check, so even a null param cuts off any chain still running. With segments, the
     * previous track is destroyed and the first segment starts a continuous chain; without them,
     * param itself is drawn once.
     */
    public synchronized void drawTrack(ModelTrackParam param, final AdsbPlane plane) {

        this.trackParam = param;
        segmentIndex = 0;

        if(param == null) {
            Logger.e(logTag, "ModelTrackParam is null");
            return;
        }

        if ( param.getSegments() != null && !param.getSegments().isEmpty()) {
            pathModel.destroyFlyTrack();
            drawTrackSegment(param.getSegments().get(segmentIndex), plane, true);
        } else {
            drawTrackSegment( param, plane, false);
        }
    }

    public void selectMarker(Marker m) {
        // Markers whose object is null or not an AdsbPlane are ignored.
        if (m == null || m.getObject() == null || !(m.getObject() instanceof AdsbPlane)) {
            return;
        }

        planeModel.setSelectedMarker((AdsbPlane)m.getObject());
        // The path model gets the marker the plane model picked, so both hold the same selection.
        pathModel.setSelectMarker(planeModel.getSelectMarker());
    }

    public void clearSelection() {
        planeModel.clearSelectMarker();
    }

    public com.amap.api.maps.model.LatLng getSelectedPosition2() {
        LatLng latlng = getSelectedPosition();
        if(latlng == null)
            return null;
        else {
            return LatLngConverter.toAmapLatLng(latlng);
        }
    }

    public void clearTrack() {
        pathModel.destroyFlyTrack();
        if(planeMarkers!=null)
            planeMarkers.clearMarkers();
    }

    public void clearAlertMarkers()
    {
        if(planeMarkers!=null)
            planeMarkers.clearMarkers();
    }

    public void subscribePlanesInBounds(com.amap.api.maps.model.LatLng topLeft, com.amap.api.maps.model.LatLng bottomRight, SubParameter param, boolean pagination, AdsbSocketClient.EmitCallback callback) {
        flightDataClient.subscribePlanes(topLeft, bottomRight, param, pagination, callback);
    }

    public void subscribe(SubParameter param)
    {
        this.subscribeWithIncrement(param, false);
    }

    public void subscribeWithIncrement(SubParameter param, boolean pagination)
    {
        // The visible far-left corner is passed as nearLeft and the near-right corner as farRight,
        // with no ack callback.
        subscribePlanesInBounds(MapUtils.getVisibleFarLeft(map), MapUtils.getVisibleNearRight(map), param, pagination, null);
    }

    @Deprecated
    public List<Marker> getMarkers() {
        return planeModel.getMarkers();
    }


    /**
     * Receive planes.
     */
    private PlaneCallback planeListener = new PlaneCallback() {
        @Override
        public void onPlane(AdsbPlane plane) {
            // Every plane updates the path model, even when it is out of view or the controller is
            // disabled.
            pathModel.updatePath(plane);

            if(autoUpdate && MapUtils.isInVisibleBounds(map, plane.getLatLng())) {
                String selectAnum = pathModel.getAnumAdsb();
                // The plane whose anum matches pathModel's, ignoring case, is left out of the
                // plane model; when pathModel's anum is null, equalsIgnoreCase returns false and
                // the plane is added.
                if(enabled && !plane.getAnum().equalsIgnoreCase(selectAnum)) {
                    planeModel.addAdsbPlane(plane);
                }
            }
        }
    };
}
