/*
 * Draws one flight on an AMap: the recorded track as a trail, a route line from the plane through
 * the remaining route points to arrival, and the plane marker. The constructor loads history
 * through applyPathData. It then places the marker at the newest real position, at an arrival
 * point, or at a time-based estimate from interpolatePlane, and may start the plane model's
 * simulation, whose callback redraws the route. Live positions then arrive through updatePlane,
 * which appends to planes, moves the marker, extends the trail, and redraws or clears the route.
 * After clear sets finished, updates and route drawing stop. setPaused hides the marker and stops
 * drawing, but points are still recorded.
 */
package com.zenverio.android.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.zenverio.android.adsb.modules.AdsbPath;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.AdsbPlaneModel;
import com.zenverio.android.adsb.modules.DrawRouteFlowEvent;
import com.zenverio.android.adsb.modules.FlightRoute;
import com.zenverio.android.adsb.modules.ModelTrackParam;
import com.zenverio.android.adsb.modules.PathParam;
import com.zenverio.android.adsb.modules.RouteFlowDeleteEvent;
import com.zenverio.android.adsb.modules.RoutePoint;
import com.zenverio.android.map.flightpath.MapUtils;
import com.zenverio.android.map.flightpath.PathDrawerWrapper;
import com.zenverio.android.map.flightpath.PlaneOverlay;
import com.zenverio.android.map.flightpath.util.AmapPathDrawer;
import com.zenverio.android.map.flightpath.util.LatLngConverter;
import com.zenverio.android.util.Logger;
import com.zenverio.android.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlaneTrack extends AmapPathDrawer {
    private static final String TAG = "b";
    /**
     * This field is static, so every PlaneTrack shares one marker. Each constructor overwrites it
     * with its marker argument, and clearMarker on any instance removes it for all of them.
     */
    private static PlaneOverlay currentMarker;
    private boolean paused;
    /**
     * A limit in seconds, used two ways: track data older than this counts as stale, and
     * simulation needs at least this long before the estimated arrival. Times are compared with
     * System.currentTimeMillis() / 1000.
     */
    private final int staleSeconds = 600;
    /**
     * Track points; the last element is treated as the newest position. The constructor may insert
     * a synthetic departure point at the front and an arrival point at the end.
     */
    private List<AdsbPlane> planes = new CopyOnWriteArrayList();
    /**
     * Route points not yet passed; removePassedRoutePoints shrinks this list as the marker
     * advances.
     */
    private List<RoutePoint> routePoints = new CopyOnWriteArrayList();
    private boolean finished = false;
    /**
     * Route lines currently on the map. clearPolylines is the only place that removes them from
     * the map.
     */
    private List<Polyline> routePolylines = new ArrayList();
    /**
     * The gap above which a synthetic departure point is inserted, and the minimum remaining
     * distance to destination for simulation.
     */
    private int distanceThreshold = 5000;
    private AdsbPlaneModel planeModel;
    /**
     * Set only in the constructor: the flight has an actual departure time that is non-zero and an
     * actual arrival time that is zero.
     */
    private boolean inFlight;
    private PathParam pathParam;
    /**
     * Kept so the simulation callback can ignore planes belonging to other aircraft.
     */
    private String aircraftNum;

    /**
     * Order matters here. The marker is resolved before applyPathData, which inspects it, and
     * track data is loaded before choosing where to put the plane.
     */
    public PlaneTrack(Context c, AMap map, AdsbPath adsbPath, ModelTrackParam param, AdsbPlaneModel model, PlaneOverlay marker) {
        super(c, map);
        planeModel = model;
        planeModel.setModelTrackParam(param);
        currentMarker = marker;
        inFlight = param.getDepartureActualTime() != 0 && param.getArrivalActualTime() == 0;
        // Departure and arrival are converted from GPS to AMap coordinates here. A missing end
        // stays null, and later steps skip it.
        pathParam = new PathParam(getConvertedDepLatLng(param), getConvertedArrLatLng(param), param.isArr(), param.getArrivalEstimateTime(), param.getDepartureActualTime(),
                                    new PathParam.PlaneParam(), param.isDeparture(), param.isDrawVirtualPath());

        aircraftNum = param.getAircraftNum();
        // When no marker is passed in, one is fetched from the model: by a plane built from param
        // when there is no aircraft number, otherwise by that number.
        if (currentMarker == null) {
            if (StringUtils.isBlank(param.getAircraftNum())) {
                AdsbPlane newPlane = createPlane(param);
                currentMarker = planeModel.getMarker(newPlane);
            } else {
                currentMarker = planeModel.getMarker(param.getAircraftNum());
            }
        }

        applyPathData(adsbPath);
        if (param.isDeparture()) {
            // No recorded track. The route is drawn from departure, and the plane is put at
            // arrival if it has arrived, estimated along the route if virtual paths are on, and
            // otherwise at departure.
            if (planes.size() == 0) {
                drawPlannedRoute();

                AdsbPlane newPlane = createPlane(param);
                if (pathParam.isArrive()) {
                    if (pathParam.getArrLatLng() == null) {
                        // With no arrival coordinate and no track, only the marker's current
                        // position can supply a location; without it the new plane gets none.
                        setPlaneToLastPosition(newPlane);
                    } else {
                        newPlane.setLatLng(pathParam.getArrLatLng());
                    }
                } else if (param.isDrawVirtualPath()) {
                    newPlane = interpolatePlane(newPlane);
                } else {
                    newPlane.setLatLng(pathParam.getDepLatLng());
                }
                updateMarker(newPlane);
            } else {
                // The code works from a clone of the newest track point so the list entry itself
                // is not modified.
                AdsbPlane lastPlane = ListEnds.last(planes);
                pathParam.updatePlaneParam(planes);
                try {
                    AdsbPlane currentPlane = lastPlane.clone();
                    if (pathParam.isArrive()) {
                        if (pathParam.getArrLatLng() == null) {
                            setPlaneToLastPosition(currentPlane);
                        } else {
                            currentPlane.setLatLng(pathParam.getArrLatLng());
                        }
                    } else {
                        // The age of the newest track point in seconds. Example: a point stamped
                        // 700 s ago is past the 600 s limit, so with virtual paths on the plane is
                        // estimated along the route instead of shown at that stale point.
                        long lastAdsbTime = System.currentTimeMillis() / 1000 - ListEnds.last(planes).getTime();
                        if (lastAdsbTime > staleSeconds && param.isDrawVirtualPath()) {
                            currentPlane = interpolatePlane(currentPlane);
                        } else if (currentMarker != null && currentMarker.getData() instanceof AdsbPlane) {
                            AdsbPlane middlePlane = (AdsbPlane) currentMarker.getData();
                            // 判断当前位置是否已超过后台下发数据，如果超过就不能停留在后台数据
                            double adsbDist = AMapUtils.calculateLineDistance(middlePlane.getLatLng(), param.getArrLatlng());
                            double currentDist = AMapUtils.calculateLineDistance(currentPlane.getLatLng(), param.getArrLatlng());
                            // Both values are straight-line distances to arrival. A marker already
                            // closer to arrival than the newest track point keeps its position, so
                            // the plane does not jump backwards.
                            if( adsbDist < currentDist) {
                                currentPlane.setLatLng(middlePlane.getLatLng());
                            }
                        }
                    }

                    updateMarker(currentPlane);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

                // If the first track point is more than distanceThreshold from the departure
                // coordinate, a point at departure is put in front. It is stamped with the actual
                // departure time, so the trail starts at the airport.
                if (pathParam.getDepLatLng() != null && !pathParam.getDepLatLng().equals(planes.get(0).getLatLng())) {
                    if (distanceBetween(pathParam.getDepLatLng(), planes.get(0).getLatLng()) > distanceThreshold) {
                        AdsbPlane start = new AdsbPlane();
                        start.setLatLng(pathParam.getDepLatLng());
                        start.setAnum(param.getAircraftNum());
                        start.setFnum(param.getFnum());
                        start.setTime(param.getDepartureActualTime());
                        planes.add(0, start);
                    }
                }

                // When pathParam.planeArriveOutAirportScope() holds, a point at the arrival
                // coordinate is appended so the trail reaches it.
                if (pathParam.getArrLatLng() != null) {
                    if (pathParam.planeArriveOutAirportScope()) {
                        AdsbPlane end = new AdsbPlane();
                        end.setLatLng(pathParam.getArrLatLng());
                        end.setTime(param.getEndTime());
                        end.setAnum(param.getAircraftNum());
                        end.setFnum(param.getFnum());
                        end.setTime(param.getArrivalActualTime());
                        planes.add(end);
                    }
                }
                // A trail needs at least two points.
                if (planes.size() >= 2) {
                    setPath(planes);
                }

                if (param.isDrawVirtualPath()) {
                    drawFlightRoute();
                    // The callback fires for simulated planes in the model. Only this aircraft's
                    // updates redraw the route, and its simulation is stopped once shouldSimulate
                    // turns false.
                    if (shouldSimulate()) {
                        planeModel.isOpenSimulate(true);
                        planeModel.setCallback(new AdsbPlaneModel.SimulatePlaneCallback() {
                            @Override
                            public void simulatePlane(AdsbPlane simulatePlane) {
                                if (simulatePlane.getAnum().equals(aircraftNum)) {
                                    drawFlightRoute();
                                    if (!shouldSimulate()) {
                                        planeModel.stopPlaneSimulate(aircraftNum);
                                    }
                                }
                            }
                        });
                    } else {
                        planeModel.stopPlaneSimulate(aircraftNum);
                    }
                }
            }
        } else if (param.isDrawVirtualPath()) {
            // Not departed but virtual paths are on: show the planned route and, if no marker
            // exists yet, a plane at departure headed toward arrival.
            drawPlannedRoute();
            if (currentMarker == null) {
                AdsbPlane adsbPlane = createPlane(param);
                adsbPlane.setLatLng(pathParam.getDepLatLng());
                adsbPlane.setAng(MapUtils.bearing(param.getDepPosition(), param.getArrLatlng()));
                planeModel.addAdsbPlane(adsbPlane);
                currentMarker = planeModel.getMarker(adsbPlane.getAnum());
            }
        }
    }

    /**
     * Reuses the existing marker when there is one. Otherwise the plane is registered with the
     * model and its marker is fetched by aircraft number, which may still yield null.
     */
    private void updateMarker(AdsbPlane newPlane) {
        if (currentMarker == null) {
            planeModel.addAdsbPlane(newPlane);
            currentMarker = planeModel.getMarker(newPlane.getAnum());
        } else {
            currentMarker.update(newPlane);
        }
    }

    /**
     * 按已飞时间占预计飞行时间的比例，沿航路估算飞机当前位置和航向
     */
    private AdsbPlane interpolatePlane(AdsbPlane plane) {
        LatLng startPosition;
        if (planes.size() == 0) {
            startPosition = pathParam.getDepLatLng();
        } else {
            startPosition = ListEnds.last(planes).getLatLng();
        }

        // The total length, in meters as AMapUtils.calculateLineDistance returns, of the line from
        // the start position through the route points to arrival.
        float totalDistanceBetweenPoints = 0;
        List<LatLng> points = new ArrayList<>();

        if (startPosition != null) {
            points.add(startPosition);
        }

        if (routePoints.size() > 0) {
            for (RoutePoint routePoint : routePoints) {
                if (routePoint.getLatLng() != null) {
                    points.add(routePoint.getLatLng());
                }
            }
        }

        if (pathParam.getArrLatLng() != null) {
            points.add(pathParam.getArrLatLng());
        }

        for (int i = 0, len = points.size() - 1; i < len; i++) {
            LatLng from = points.get(i);
            LatLng to = points.get(i + 1);

            double distanceBetween = AMapUtils.calculateLineDistance(from, to);
            totalDistanceBetweenPoints += distanceBetween;
        }

        if (points.size() > 0) {
            long totalFlyTime, adsbTime;
            if (planes.size() == 0) {
                totalFlyTime = pathParam.getEstimateArrTime() - pathParam.getDepartureActualTime();
                adsbTime = pathParam.getDepartureActualTime();
            } else {
                totalFlyTime = pathParam.getEstimateArrTime() - ListEnds.last(planes).getTime();
                adsbTime = ListEnds.last(planes).getTime();
            }
            long elapsedFlyTime = System.currentTimeMillis() / 1000 - adsbTime;
            // The fraction of the scheduled flight already flown, measured from the newest track
            // point or, without one, from actual departure. Example: arrival estimated 3600 s
            // after the newest point with 1800 s elapsed gives 0.5. A fraction above 1, or a zero
            // totalFlyTime giving an infinite or NaN ratio, matches no segment below, so the plane
            // keeps its prior position and heading.
            float percentage = (elapsedFlyTime * 1.0f) / totalFlyTime;
            float targetDistanceFromStartPosition = totalDistanceBetweenPoints * percentage;
            // The loop walks the segments, subtracting each length until the remaining distance
            // fits inside one. Example: segments of 100 km and 200 km with fraction 0.5 give 150
            // km. The first segment is too short, leaving 50 km, so the plane is placed 50 km
            // along the second segment, on its bearing.
            for (int i = 0, len = points.size() - 1; i < len; i++) {
                LatLng from = points.get(i);
                LatLng to = points.get(i + 1);
                double distanceBetween = AMapUtils.calculateLineDistance(from, to);

                if (targetDistanceFromStartPosition <= distanceBetween) {
                    plane.setAng(MapUtils.bearing(from, to)); // 根据航点的坐标 计算两点之间的角度
                    if (from != null) {
                        // The offset is measured from the segment's start along the bearing just
                        // set.
                        plane.setLatLng(MarkerAnimator.offsetLatLng(points.get(i), plane.getAng(), targetDistanceFromStartPosition));
                    }
                    break;
                } else {
                    targetDistanceFromStartPosition -= distanceBetween;
                }
            }
        }

        return plane;
    }

    /**
     * Each line is removed from the map before the list is emptied; emptying the list alone would
     * leave the lines drawn.
     */
    private void clearPolylines() {
        if (routePolylines.size() > 0) {
            for (int i = 0, len = routePolylines.size(); i < len; ++i) {
                routePolylines.get(i).remove();
            }
            routePolylines.clear();
        }
    }

    /**
     * Priority order: the marker's current position, then the arrival coordinate, then the newest
     * track point. With none of these, the plane is left unchanged.
     */
    private void setPlaneToLastPosition(AdsbPlane lastPlane) {
        LatLng dst;
        if (currentMarker != null && currentMarker.getData() instanceof AdsbPlane) {
            AdsbPlane previousPlane = (AdsbPlane) currentMarker.getData();
            dst = previousPlane.getLatLng();
        } else if (pathParam.getArrLatLng() != null) {
            dst = pathParam.getArrLatLng();
        } else if (planes.isEmpty()) {
            return;
        } else {
            AdsbPlane lastDrawnPlane = planes.get(planes.size() - 1);
            dst = lastDrawnPlane.getLatLng();
        }
        lastPlane.setLatLng(dst);
    }

    /**
     * 横跨 180 度经线时，在交点处把线段分割成两段分别绘制
     */
    private List<List<LatLng>> splitAtDateline(List<LatLng> points) {
        // Only the first crossing is found. Points after it stay in the second piece even if they
        // cross again.
        int crossIndex = 0;
        boolean crossGreenWich = false;
        for (int i = 0, len = points.size(); i < len - 1; ++i) {
            if (MapUtils.crossesAntimeridian(points.get(i), points.get(i + 1))) {
                crossIndex = i + 1;
                crossGreenWich = true;
            }
            if (crossGreenWich) {
                break;
            }
        }

        List<List<LatLng>> polylines = new ArrayList<>();
        if (crossGreenWich) {
            List<LatLng> first = new ArrayList<>();
            List<LatLng> second = new ArrayList<>();

            // A - index - B
            // A and index && index and B
            for (int i = 0; i < crossIndex; ++i) {
                first.add(points.get(i));
            }
            for (int i = crossIndex, len = points.size(); i < len; ++i) {
                second.add(points.get(i));
            }

            // Both pieces end at the meridian, at the latitude of the first point past the
            // crossing. Example: if MapUtils.crossesAntimeridian flags (30, 170) to (35, -175),
            // the pieces are [(30, 170), (35, 179.99999)] and [(35, -179.99999), (35, -175)].
            if (points.get(crossIndex).longitude < 0) {
                first.add(new LatLng(points.get(crossIndex).latitude, 179.99999));
                second.add(0, new LatLng(points.get(crossIndex).latitude, -179.99999));
            } else {
                first.add(new LatLng(points.get(crossIndex).latitude, -179.99999));
                second.add(0, new LatLng(points.get(crossIndex).latitude, 179.99999));
            }

            polylines.add(first);
            polylines.add(second);
        } else {
            // With no crossing, the input list itself is returned as the single piece.
            polylines.add(points);
        }

        return polylines;
    }

    private double distanceBetween(LatLng src, LatLng dst) {
        return LatLngConverter.distanceBetween(src, dst);
    }

    /**
     * This is the sum of latitude and longitude differences in degrees, not a distance in meters.
     * It only serves to compare which of two points is nearer arrival, and it needs a non-null
     * arrival coordinate.
     */
    private double distanceToArrival(LatLng latLng) {
        return Math.abs(pathParam.getArrLatLng().latitude - latLng.latitude) + Math.abs(pathParam.getArrLatLng().longitude - latLng.longitude);
    }

    /**
     * 是否开启飞行模拟：未到达、已起飞、离目的地足够远，且最近的航迹数据没有过期
     */
    private boolean shouldSimulate() {
        // Example: departed, not arrived, arrival estimated 900 s from now, remaining distance
        // above distanceThreshold, and the newest point 120 s old gives true. Any single failing
        // condition gives false.
        return !pathParam.isArrive()
                && pathParam.isDeparture()
                && pathParam.getEstimateArrTime() - System.currentTimeMillis() / 1000 > staleSeconds // 飞机距离预计到达时间大于10分钟的话，才模拟
                && pathParam.getPlaneParam().getDistanceToDst() > distanceThreshold
                && planes.size() > 0
                && (System.currentTimeMillis() / 1000 - ListEnds.last(planes).getTime()) < staleSeconds;
    }

    private AdsbPlane createPlane(ModelTrackParam param) {
        AdsbPlane plane = new AdsbPlane();
        plane.setAnum(param.getAircraftNum());
        plane.setFnum(param.getFnum());
        plane.setDst(param.getDst());
        plane.setOrg(param.getOrg());
        plane.setIcaoatype(param.getAircraftNum());
        return plane;
    }

    private void drawFlightRoute() {
        // Finished or paused tracks leave the route as it is. The newest track point starts the
        // line, so planes must not be empty.
        if (finished || paused) return;

        removePassedRoutePoints();
        List<LatLng> points = new ArrayList<>();
        points.add(ListEnds.last(planes).getLatLng());

        // The marker position is added after the newest point when it differs, so the line passes
        // through where the plane is drawn, which may be ahead of the data.
        if (currentMarker != null) {
            Object data = currentMarker.getData();
            if (data instanceof AdsbPlane) {
                AdsbPlane middlePlane = (AdsbPlane) data;
                if (!points.get(0).equals(middlePlane.getLatLng())) {
                    points.add(middlePlane.getLatLng());
                }
            }
        }

        if (routePoints.size() > 0) {
            for (RoutePoint routePoint : routePoints) {
                points.add(LatLngConverter.fromCoordinates(routePoint.getLat(), routePoint.getLon()));
            }
        }

        if (pathParam.getArrLatLng() != null) {
            points.add(pathParam.getArrLatLng());
        }

        List<List<LatLng>> polylines = splitAtDateline(points);
        // With no line yet, one line is created per piece. One old line and one new piece reuses
        // the line in place. Any other mix removes all lines and recreates them, so a crossing
        // that appears or vanishes changes the line count.
        if (routePolylines.size() == 0) {
            for (int i = 0, len = polylines.size(); i < len; i++) {
                Polyline polyline = createPolyline();
                polyline.setPoints(polylines.get(i));
                routePolylines.add(polyline);
            }
        } else if (routePolylines.size() == 1 && polylines.size() == 1) {
            routePolylines.get(0).setPoints(polylines.get(0));
        } else {
            clearPolylines();
            for (int i = 0, len = polylines.size(); i < len; i++) {
                Polyline polyline = createPolyline();
                polyline.setPoints(polylines.get(i));
                routePolylines.add(polyline);
            }
        }
    }

    private void drawPlannedRoute() {
        // Only clear blocks this, not pause. New polylines are added to routePolylines without
        // removing the existing ones.
        if (finished) return;

        // The route runs from departure through every remaining route point to arrival, skipping a
        // missing end.
        List<LatLng> points = new ArrayList<>();
        if (pathParam.getDepLatLng() != null) {
            points.add(pathParam.getDepLatLng());
        }
        if (routePoints.size() > 0) {
            for (RoutePoint routePoint : routePoints) {
                points.add(LatLngConverter.fromCoordinates(routePoint.getLat(), routePoint.getLon()));
            }
        }
        if (pathParam.getArrLatLng() != null) {
            points.add(pathParam.getArrLatLng());
        }

        List<List<LatLng>> polylines = splitAtDateline(points);
        for (int i = 0, len = polylines.size(); i < len; i++) {
            Polyline polyline = createPolyline();
            polyline.setPoints(polylines.get(i));
            routePolylines.add(polyline);
        }
    }

    /**
     * This runs only with an arrival coordinate, some route points and a marker, whose data is
     * read as the plane's current state.
     */
    private void removePassedRoutePoints() {
        if (pathParam.getArrLatLng() == null || routePoints.size() <= 0) {
            return;
        }
        if (currentMarker != null) {
            AdsbPlane data = (AdsbPlane) this.currentMarker.getData();

            // The loop iterates from the end so that removing index i does not shift entries not
            // yet visited. The bounds checks skip an index made invalid if the list has shrunk
            // meanwhile.
            for (int i = routePoints.size() - 1; i >= 0; i--) {
                if (i >= routePoints.size()) {
                    continue;
                }
                RoutePoint routePoint = routePoints.get(i);
                // A point counts as passed when its time is not after the marker's time, or
                // otherwise when distanceToArrival puts it farther from arrival than the marker.
                // Each removed point is announced through EventBus with the aircraft number and
                // the point name.
                if (routePoint.getTime() <= data.getTime()) {
                    // 删除飞机已经飞过的点
                    EventBus.getDefault().post(new RouteFlowDeleteEvent(data.getAnum(), routePoint.getName()));
                    if (i >= routePoints.size()) {
                        continue;
                    }
                    routePoints.remove(i);
                    continue;
                }
                // 否则按到目的地的距离判断
                if (distanceToArrival(routePoint.getLatLng()) > distanceToArrival(data.getLatLng())) {
                    // 删除飞机已经飞过的点
                    EventBus.getDefault().post(new RouteFlowDeleteEvent(data.getAnum(), routePoint.getName()));
                    if (i >= routePoints.size()) {
                        continue;
                    }
                    routePoints.remove(i);
                }
            }
        }
    }

    /**
     * This changes the given AdsbPath: invalid entries are removed from its lists in place.
     */
    private void applyPathData(AdsbPath adsbPath) {
        if (adsbPath.getValues() != null) {
            int length = adsbPath.getValues().size();
            // The loop runs backwards so removals keep lower indices valid. A point with latitude
            // or longitude exactly 0 is dropped; the others get their LatLng built from their raw
            // values.
            for (int i = length - 1; i >= 0; --i) {
                AdsbPlane plane = adsbPath.getValues().get(i);
                // 轨迹数据中经纬度为 0 的去除
                if (plane.getLat() == 0 || plane.getLng() == 0) {
                    adsbPath.getValues().remove(i);
                } else {
                    plane.setLatLng(LatLngConverter.fromPlane(plane));
                }
            }

            planes.addAll(adsbPath.getValues());
            // If the marker wraps a plane newer than the last loaded point and the flight has not
            // arrived, that plane is appended so the trail reaches the marker.
            if (!planes.isEmpty() && currentMarker instanceof PathDrawerWrapper) {
                PathDrawerWrapper drawer = (PathDrawerWrapper) currentMarker;
                AdsbPlane currentPlane = drawer.getPlane();
                currentPlane.getLatLng().toString();
                long currentTime = ListEnds.last(planes).getTime();
                if (currentTime < currentPlane.getTime() && !pathParam.isArrive()) {
                    planes.add(currentPlane);
                }
            }
        }

        // Route points with a zero coordinate are dropped from adsbPath before the rest are copied
        // into routePoints and pruned.
        if (adsbPath.getRoutePoints() != null) {
            for (int i = adsbPath.getRoutePoints().size() - 1; i >= 0; --i) {
                FlightRoute flightRoute = adsbPath.getRoutePoints().get(i);
                RoutePoint routePoint = flightRoute.getRoutePoint();
                if (routePoint.getLat() == 0 || routePoint.getLon() == 0) {
                    adsbPath.getRoutePoints().remove(i);
                }
            }

            for (FlightRoute flightRoute : adsbPath.getRoutePoints()) {
                routePoints.add(flightRoute.getRoutePoint());
            }

            removePassedRoutePoints();
            if (!adsbPath.getRoutePoints().isEmpty()) {
                EventBus.getDefault().post(new DrawRouteFlowEvent(aircraftNum, adsbPath.getRoutePoints()));
            }
        }
    }

    /**
     * Converts the GPS arrival position to AMap coordinates; a null input gives null.
     */
    private LatLng getConvertedArrLatLng(ModelTrackParam param) {
        LatLng arrLatLng = null;
        if (param.getArrLatlng() != null) {
            arrLatLng = MapUtils.convertGpsToAmap(context, param.getArrLatlng());
        }

        return arrLatLng;
    }

    /**
     * The same conversion, applied to the departure position.
     */
    private LatLng getConvertedDepLatLng(ModelTrackParam param) {
        LatLng depLatLng = null;
        if (param.getDepPosition() != null) {
            depLatLng = MapUtils.convertGpsToAmap(context, param.getDepPosition());
        }

        return depLatLng;
    }

    /**
     * A solid line in the drawer's default colour, with its width taken from a dimension resource.
     * addPolyline puts it on the map at once, so callers keep it in routePolylines to be able to
     * remove it later.
     */
    private Polyline createPolyline() {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.setDottedLine(false);
        polylineOptions.color(defaultColor());
        polylineOptions.width(this.context.getResources().getDimension(Dimens.polylineWidth));
        return this.map.addPolyline(polylineOptions);
    }

    public boolean isInFlight() {
        return inFlight;
    }

    /**
     * Because the marker is static, this removes it for every instance. A later updatePlane or
     * updateMarker obtains a new one from the model.
     */
    public void clearMarker() {
        if (currentMarker != null) {
            currentMarker.remove();
            currentMarker = null;
        }
    }

    /**
     * While paused, updatePlane still records points but does not move the marker or draw, and the
     * marker is hidden.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (currentMarker != null) currentMarker.setVisible(!paused);
    }

    /**
     * Updates are ignored after clear, for a zero coordinate, or once the flight has arrived. A
     * point is accepted only when the track is empty, or when its position differs from the newest
     * point and its time is not earlier; same-position and older points are only logged.
     */
    public void updatePlane(AdsbPlane data) {
        if (!finished && data.getLat() != 0 && data.getLng() != 0) {
            if (pathParam.isArrive()) {
                Logger.debug(TAG, String.format("plane %s arrived", data.getAnum()));
                return;
            }
            if (this.planes.isEmpty() || (!data.getLatLng().equals(this.planes.get(this.planes.size() - 1).getLatLng()) && data.getTime() >= this.planes.get(this.planes.size() - 1).getTime())) {
                Logger.info(TAG, "update plane time:" + data.getTime());
                LatLng lastPoint;

                if (!paused) {
                    if (currentMarker != null) {
                        if (!this.planes.isEmpty()) {
                            if (currentMarker.getData() instanceof AdsbPlane) {
                                AdsbPlane adsbPlane = (AdsbPlane) currentMarker.getData();
                                lastPoint = adsbPlane.getLatLng();
                                // 当前标记位置与最后一个航迹点的距离
                                float move = AMapUtils.calculateLineDistance(lastPoint, this.planes.get(this.planes.size() - 1).getLatLng());
                                // 当前标记位置与新推送点的距离
                                float realMove = AMapUtils.calculateLineDistance(adsbPlane.getLatLng(), data.getLatLng());
                                // The model tunes its simulated speed from both distances.
                                this.planeModel.adjustPlaneSimulateFlySpd(data.getAnum(), move, realMove);
                                // The marker jumps only when the new point is farther from it than
                                // the newest recorded point, so a marker simulated ahead is not
                                // pulled back. For example, move 2000 and realMove 1500 leave it
                                // in place.
                                if (move < realMove) {
                                    Logger.info("AdsbSimulate", "AnnotationAdsb updatePlanePositionAndFlyTrack");
                                    currentMarker.update(data);
                                }
                            }
                        } else {
                            currentMarker.update(data);
                        }
                    } else {
                        planeModel.addAdsbPlane(data);
                        currentMarker = planeModel.getMarker(data.getAnum());
                        if (currentMarker != null) currentMarker.refresh();
                    }
                }

                // Points are recorded even while paused, so later updates extend from the newest
                // point.
                this.planes.add(data);
                pathParam.updatePlaneParam(this.planes);
                // 画航迹
                if(this.planes.size() >= 2 && !paused) {
                    // Only the newest pair of points is passed to updateTrail.
                    updateTrail(this.planes.get(this.planes.size() - 2), this.planes.get(this.planes.size() - 1));
                    // 画航路，距目的地3公里内则不画航路线
                    if (pathParam.isDrawVirtualPath() && !pathParam.isArrive() && (pathParam.getArrLatLng() == null || pathParam.getPlaneParam().getDistanceToDst() > 3000)) {
                        // An unknown arrival coordinate also keeps the route line. Otherwise,
                        // failing any condition removes the lines through clearPolylines.
                        drawFlightRoute();
                    } else {
                        clearPolylines();
                    }
                }

            } else if (data.getLatLng().equals(this.planes.get(this.planes.size() - 1).getLatLng())) {
                Logger.info(TAG, "same point lat" + data.getLatLng().latitude + " lon" + data.getLatLng().longitude);
            } else {
                Logger.info(TAG, "plane adsb time is out of date:" + data.getTime());
            }
        }
    }

    @Override
    public void clear() {
        // Setting finished makes later updatePlane, drawFlightRoute and drawPlannedRoute calls
        // return early. The marker stays on the map and is only refreshed.
        super.clear();
        finished = true;
        if (this.currentMarker != null) {
            this.currentMarker.refresh();
        }
        clearPolylines();
    }

    public PlaneOverlay getMarker() {
        return currentMarker;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<AdsbPlane> getPlanes() {
        return planes;
    }
}
