/*
 * Keeps the flight tracks drawn on an AMap for one followed aircraft and passes position updates
 * to a listener. addFlyTrack builds a PlaneTrack from a path and track parameters, records the
 * aircraft number it follows, and reports the latest point. updatePath then feeds live planes with
 * that same number into the first in-flight track. destroyFlyTrack clears every track and the
 * followed number, and setSelectMarker does the same when a different aircraft is picked.
 * getPlaneMarker and removePrePlane act only on the first track, and only the addFlyTrack
 * overloads are synchronized.
 */
package com.zenverio.android.adsb.modules;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.map.IconConverter;
import com.zenverio.android.map.ListEnds;
import com.zenverio.android.map.PlaneTrack;
import com.zenverio.android.callback.PlaneConsumer;
import com.zenverio.android.map.flightpath.MarkerPlaneItem;
import com.zenverio.android.map.flightpath.PathDrawerWrapper;
import com.zenverio.android.map.flightpath.PlaneOverlay;
import com.zenverio.android.map.flightpath.PlaneOverlayItem;
import com.zenverio.android.map.track.FlightTrackRecorder;
import com.zenverio.android.map.track.FlightTrackSource;
import com.zenverio.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置航迹、完整航线 Model
 */
public class FlightPathModel {

    private final static String TAG = "FlightPathModel";

    /**
     * Tracks in creation order; while the list is non-empty, the first track's overlay is handed
     * to each new track built here.
     */
    private List<PlaneTrack> annotationAdsbList = new ArrayList<>();
    private PlaneConsumer trackListener;
    /**
     * Aircraft number of the followed flight; it is null until the first addFlyTrack, so
     * updatePath matches nothing before then.
     */
    private String anumAdsb;
    private AMap aMap;
    private AdsbPlaneModel adsbPlaneModel;

    public FlightPathModel(AMap aMap, AdsbPlaneModel adsbPlaneModel) {
        this.aMap = aMap;
        this.adsbPlaneModel = adsbPlaneModel;
    }

    public synchronized void addFlyTrack(ModelTrackParam modelTrack, AdsbPath adsbPath, AdsbPlane adsbPlane) {
        addFlyTrack(modelTrack, adsbPath, adsbPlane, true);
    }

    /**
     * With destroyEd false, tracks accumulate: a second call with one track present passes that
     * track's overlay into the new PlaneTrack. With true, the list is emptied first, so the new
     * track receives null.
     */
    public synchronized void addFlyTrack(ModelTrackParam modelTrack, AdsbPath adsbPath, AdsbPlane adsbPlane, boolean destroyEd) {

        // 1.清除前一个追踪的航迹
        if (destroyEd) {
            destroyFlyTrack();
        }

        // 2.设置航迹当前正在追踪的航班Aid
        anumAdsb = modelTrack.getAircraftNum();

        // 3.航迹
        PlaneTrack adsbTrack = new PlaneTrack(BaseApplication.getContext(), aMap, adsbPath, modelTrack, adsbPlaneModel, annotationAdsbList.size() == 0 ? null : ListEnds.first(annotationAdsbList).getMarker());
        annotationAdsbList.add(adsbTrack);

        // 3.1 把航迹的最后一个点（没有航迹时用当前航班）通知给监听者
        if (trackListener != null) {
            // Prefers the newest path point over the supplied plane; if the path is empty and
            // adsbPlane is null, the listener is not called.
            if (adsbPath.getValues() != null && !adsbPath.getValues().isEmpty()) {
                trackListener.onPlane(ListEnds.last(adsbPath.getValues()));
            } else if (adsbPlane != null) {
                trackListener.onPlane(adsbPlane);
            }
        }
    }

    /**
     * @return a replay source over the tracks of this model
     */
    public FlightTrackSource buildReplay() {
        // Passes this model and the plane model's marker factory; no tracks are copied here.
        return new FlightTrackRecorder(this, adsbPlaneModel.markerFactory);
    }

    public void destroyFlyTrack() {
        // Forgets the followed aircraft, then clears each track's drawing before emptying the
        // list.
        anumAdsb = "";
        if (annotationAdsbList != null && !annotationAdsbList.isEmpty()) {
            for (PlaneTrack adsbTrack : annotationAdsbList) {
                adsbTrack.clear();
            }
            annotationAdsbList.clear();
        }
    }

    /**
     * Concatenates the planes of every track in list order; with no tracks the result is an empty
     * list.
     */
    public List<AdsbPlane> getAllPath() {
        List<AdsbPlane> result = new ArrayList<>();
        if (annotationAdsbList != null && !annotationAdsbList.isEmpty()) {
            for (PlaneTrack adsbTrack : annotationAdsbList) {
                result.addAll(adsbTrack.getPlanes());
            }
        }
        return result;
    }

    public String getAnumAdsb() {
        return anumAdsb;
    }

    /**
     * Only the first track is inspected. Only a PathDrawerWrapper around a MarkerPlaneItem yields
     * a map Marker; any other overlay type, or an empty list, gives null.
     */
    public Marker getPlaneMarker() {
        if (annotationAdsbList.size() > 0) {
            PlaneTrack firstTrack = annotationAdsbList.get(0);
            PlaneOverlay planeOverlay = firstTrack.getMarker();
            if (planeOverlay instanceof PathDrawerWrapper) {
                PlaneOverlayItem wrapped = ((PathDrawerWrapper) planeOverlay).getWrapped();
                if (wrapped instanceof MarkerPlaneItem) {
                    return ((MarkerPlaneItem) wrapped).getMarker();
                }
            }
        }
        return null;
    }

    /**
     * Clears only the first track's marker; the track itself stays in the list.
     */
    public void removePrePlane() {
        if (this.annotationAdsbList.size() == 0) {
            return;
        }
        PlaneTrack planeTrack = this.annotationAdsbList.get(0);
        planeTrack.clearMarker();
    }

    public void setIconConverter(IconConverter styleProvider) {
        if (this.annotationAdsbList.size() == 0) {
            return;
        }
        for (PlaneTrack planeTrack : this.annotationAdsbList) {
            planeTrack.setStyleProvider(styleProvider);
        }
    }

    public void setReplayStatus(boolean isReplay) {
        if (this.annotationAdsbList.size() == 0) {
            return;
        }
        for (PlaneTrack planeTrack : this.annotationAdsbList) {
            // The replay flag is passed straight through as the paused state of every track.
            planeTrack.setPaused(isReplay);
        }
    }

    public void setSelectMarker(PlaneOverlay planeOverlay) {

        if (planeOverlay == null) {
            Logger.info(TAG, "marker is null");
            return;
        }

        String registration = planeOverlay.getRegistration();
        // Selecting the already-followed aircraft keeps its tracks, and any other registration
        // discards them; unlike updatePath, this comparison is case-sensitive.
        if (registration.equals(anumAdsb)) {
            return;
        }
        destroyFlyTrack();
    }


    public void setTrackListener(PlaneConsumer trackListener) {
        this.trackListener = trackListener;
    }

    /**
     * Returns true whenever the plane's number matches the followed one ignoring case, even if no
     * track is in flight. Only the first in-flight track is updated, then the listener gets the
     * plane. A null plane, a null number or another aircraft returns false.
     */
    public boolean updatePath(AdsbPlane adsbPlane) {
        if (adsbPlane == null) {
            Logger.warn(TAG, "updatePath plane is null");
            return false;
        }
        if (adsbPlane.getAnum() != null) {
            if (adsbPlane.getAnum().equalsIgnoreCase(anumAdsb)) {
                if (annotationAdsbList.size() > 0) {
                    for (PlaneTrack track : annotationAdsbList) {
                        if (track.isInFlight()) {
                            track.updatePlane(adsbPlane);
                            break;
                        }
                    }
                }

                if (trackListener != null) {
                    trackListener.onPlane(adsbPlane);
                }
                return true;
            }
        }
        return false;
    }

}
