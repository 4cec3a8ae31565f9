/*
 * Talks to the ADS-B socket server for two jobs: a live plane subscription and a one-off flight
 * trace query. subscribePlanes turns map bounds and an optional SubParameter into a "sub" JSON
 * request and keeps it in lastSubscription. Once that request is acknowledged, it makes sure
 * messageListener is registered on the "~" event. Each "~" payload is a protobuf FlightlocBatch
 * whose locations become AdsbPlane objects for the PlaneCallback given to the constructor.
 * queryFlightTrace sends a "flightTraceRoute" request and decodes the TraceRouteResponse into an
 * AdsbPath for a FlightTraceCallback, while destroy reconnects, registers the listener and resends
 * lastSubscription.
 */
package com.zenverio.android.map;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.zenverio.android.adsb.modules.AdsbPath;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.AdsbPlaneConverter;
import com.zenverio.android.adsb.modules.FlightRoute;
import com.zenverio.android.adsb.modules.RoutePoint;
import com.zenverio.android.adsb.modules.SubParameter;
import com.zenverio.android.callback.PlaneCallback;
import com.zenverio.android.util.Logger;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import proto.Flightloc;
import proto.FlightlocBatch;
import proto.RouteEntry;
import proto.TraceRouteResponse;
import io.socket.emitter.Emitter.Listener;

public class AdsbDataClient {
    /**
     * Receives the result of queryFlightTrace, with aircraftNum echoing the anum that was asked
     * for; when ok is false, path is always null, and it is not called at all when anum is empty.
     */
    public interface FlightTraceCallback {
        void onFinished(boolean ok, String aircraftNum, AdsbPath path);
    }

    private static final String logTag = "j";

    /**
     * Handles each "~" event: args[0] must be a byte array holding a serialized FlightlocBatch.
     * Missing or empty args are ignored, and a batch that fails to parse is only printed, so the
     * listener stays in place for later events.
     */
    private Listener messageListener = new Listener() {
        @Override
        public void call(Object... args) {
            if (args == null || args.length < 1) {
                return;
            }
            try {
                FlightlocBatch message = FlightlocBatch.parseFrom((byte[]) args[0]);
                if (null == message) {
                    return;
                }
                if(planeListener != null) {
                    // One converter serves the whole batch; each location is set on it and
                    // converted before the next one is set.
                    AdsbPlaneConverter converter = new AdsbPlaneConverter();
                    for (Flightloc flightloc : message.getFlightlocList()) {
                        converter.setFlightloc(flightloc);
                        AdsbPlane plane = converter.convert();
                        // Planes whose getAnum() is empty are dropped and never reach the
                        // callback.
                        if (!TextUtils.isEmpty(plane.getAnum()) && planeListener != null) {
                            planeListener.onPlane(plane);
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Receiver for decoded live planes, set once by the constructor; while it is null, batches are
     * still parsed but their planes are discarded.
     */
    private PlaneCallback planeListener;

    // The last "sub" request, sent again by destroy() after a pause cancelled it with pauseSub.
    private JSONObject lastSubscription;

    public AdsbDataClient(PlaneCallback listener) {
        this.planeListener = listener;
    }

    /**
     * Turns each Line into up to two separate one-key objects. A Line with org "AAA" and dst "BBB"
     * gives [{"org":"AAA"},{"dst":"BBB"}], one with only dst "BBB" gives [{"dst":"BBB"}], and a
     * Line with both empty adds nothing.
     */
    private JSONArray buildAirportFilter(List<SubParameter.Line> params) throws JSONException {
        JSONArray result = new JSONArray();
        for (SubParameter.Line airport : params) {
            if (!TextUtils.isEmpty(airport.getOrg())) {
                JSONObject org = new JSONObject();
                org.put("org", airport.getOrg());
                result.put(org);
            }

            if (!TextUtils.isEmpty(airport.getDst())) {
                JSONObject dst = new JSONObject();
                dst.put("dst", airport.getDst());
                result.put(dst);
            }
        }
        return result;
    }

    /**
     * Unlike buildAirportFilter, each Line becomes one object holding both keys, so org "AAA" and
     * dst "BBB" give [{"org":"AAA","dst":"BBB"}]. Empty strings are kept as values, while a null
     * org or dst drops that key, because org.json's put removes the mapping for a null value.
     */
    private JSONArray buildLineFilter(List<SubParameter.Line> params) throws JSONException {
        JSONArray result = new JSONArray();
        for (SubParameter.Line line : params) {
            JSONObject org = new JSONObject();
            org.put("org", line.getOrg());
            org.put("dst", line.getDst());
            result.put(org);
        }
        return result;
    }

    /**
     * Copies the strings into a JSON array in list order; duplicates and nulls are not filtered
     * out.
     */
    private JSONArray buildStringArray(List<String> params) {
        JSONArray result = new JSONArray();
        for (String param : params) {
            result.put(param);
        }
        return result;
    }

    // Registers the plane message listener on the "~" event.
    private void unsubscribe() {
        AdsbSocketClient.getInstance().on("~", messageListener);
    }

    /**
     * Builds and emits the "sub" request. nearLeft and farRight must be non-null, because their
     * coordinates are read directly; param may be null, in which case no flightFilter key is sent.
     * Any JSONException while building is printed and nothing is emitted, so lastSubscription
     * keeps its previous value.
     */
    public void subscribePlanes(LatLng nearLeft, LatLng farRight, SubParameter param, boolean pagination, AdsbSocketClient.EmitCallback callback) {
        Logger.d("getAdsbPlanes filter:", param == null ? "null" : param.toString());
        try {
            JSONObject object = new JSONObject();
            // Bounds go out as one flat array in the order [nearLeft lat, nearLeft lng, farRight
            // lat, farRight lng].
            JSONArray bounds = new JSONArray();
            bounds.put(nearLeft.latitude);
            bounds.put(nearLeft.longitude);
            bounds.put(farRight.latitude);
            bounds.put(farRight.longitude);
            object.put("clientBounds", bounds);
            // 组合参数过滤
            if (param != null) {
                JSONObject filter = new JSONObject();
                // Each list filter is added only when its list is non-null and non-empty, so an
                // empty list sends no key at all rather than an empty array.
                if (param.getAirport() != null && param.getAirport().size() > 0) {
                    filter.put("airport", buildAirportFilter(param.getAirport()));
                }
                if (param.getAircraft() != null && param.getAircraft().size() > 0) {
                    filter.put("aircraftNumber", buildStringArray(param.getAircraft()));
                }
                if (param.getAirline_include() != null && param.getAirline_include().size() > 0) {
                    filter.put("airline", buildStringArray(param.getAirline_include()));
                }
                if (param.getLine() != null && param.getLine().size() > 0) {
                    filter.put("line", buildLineFilter(param.getLine()));
                }
                // airportAndAirline
                if (param.getAirportAndAriLine() != null) {
                    JSONObject airportAndAirline = new JSONObject();
                    // airlineInclude and airlineExcept are read only when the airport list is
                    // non-empty; otherwise an empty airportAndAirline object is still sent.
                    if (param.getAirportAndAriLine().getAirport() != null
                            && param.getAirportAndAriLine().getAirport().size() > 0) {
                        airportAndAirline.put("airport", buildAirportFilter(param.getAirportAndAriLine().getAirport()));

                        if (!TextUtils.isEmpty(param.getAirportAndAriLine().getAirlineInclude())) {
                            airportAndAirline.put("airlineInclude", param.getAirportAndAriLine().getAirlineInclude());
                        }
                        if (!TextUtils.isEmpty(param.getAirportAndAriLine().getAirlineExcept())) {
                            airportAndAirline.put("airlineExcept", param.getAirportAndAriLine().getAirlineExcept());
                        }
                    }

                    filter.put("airportAndAirline", airportAndAirline);
                }
                // lineAndAirline
                if (param.getLineAndAirline() != null) {
                    JSONObject lineAndAirline = new JSONObject();
                    if (param.getLineAndAirline().getLines() != null
                            && param.getLineAndAirline().getLines().size() > 0 ) {
                        lineAndAirline.put("line", buildLineFilter(param.getLineAndAirline().getLines() ));
                    }
                    // Unlike airportAndAirline, the airline include and except values are sent
                    // here even when no lines are given.
                    if (!TextUtils.isEmpty(param.getLineAndAirline().getAirlineInclude())) {
                        lineAndAirline.put("airlineInclude", param.getLineAndAirline().getAirlineInclude());
                    }
                    if (!TextUtils.isEmpty(param.getLineAndAirline().getAirlineExcept())) {
                        lineAndAirline.put("airlineExcept", param.getLineAndAirline().getAirlineExcept());
                    }
                    filter.put("lineAndAirline", lineAndAirline);
                }

                object.put("flightFilter", filter);
            }

            // Sends a fixed limit of 500 and the current wall-clock time in milliseconds as
            // updateTime.
            object.put("limit", 500);
            object.put("updateTime", System.currentTimeMillis());
            // increment is sent only for pagination requests; otherwise the key is absent rather
            // than 0.
            if (pagination) {
                object.put("increment", 1);
            }

            // 订阅飞机
            lastSubscription = object;
            // lastSubscription is stored before the emit, so destroy() can resend it even if this
            // request is never acknowledged.
            AdsbSocketClient.getInstance().emitWithCallback("sub", object, new AdsbSocketClient.EmitCallback() {

                @Override
                public void call(Object... args) {
                    // On acknowledgement, messageListener is registered only when the socket
                    // client's subscribedEvents does not already contain "~". The ack arguments
                    // are then forwarded unchanged to the caller's callback, which may be null.
                    if( ! AdsbSocketClient.getInstance().subscribedEvents.contains("~")) {
                        unsubscribe();
                    }
                    if(callback != null)
                        callback.call(args);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the recorded trace and planned route of one aircraft. An empty anum is logged and
     * returns at once without calling listener. If a JSONException is thrown while building the
     * request, it is printed, nothing is sent and listener is not called.
     */
    public void queryFlightTrace(String anum, String fnum, long startTime, long endTime, long scheduledDepTime, String fid, String org, String dst, final FlightTraceCallback listener) {
        if (TextUtils.isEmpty(anum)) {
            Logger.e(logTag, "aircraftnum is empty");
            return;
        }

        JSONObject traceRoute = new JSONObject();
        try {
            traceRoute.put("anum", anum);
            // Zero times count as unset and are omitted, and a negative start or end time is still
            // sent; scheduledDepTime must be positive to be included, and it goes out under the
            // key scheduledDeptime.
            if (startTime != 0 ) {
                traceRoute.put("startTime", startTime);
            }
            if (endTime != 0 ) {
                traceRoute.put("endTime", endTime);
            }
            if (scheduledDepTime > 0) {
                traceRoute.put("scheduledDeptime", scheduledDepTime); // 精确起飞时间 预计起飞时间
            }
            if (!TextUtils.isEmpty(fnum)) {
                traceRoute.put("fnum", fnum);
            }
            // fid goes out under the key dynamicId.
            if (!TextUtils.isEmpty(fid)) {
                traceRoute.put("dynamicId", fid);
            }
            // Origin and destination are sent only as a pair; if either one is empty, neither is
            // sent.
            if (!TextUtils.isEmpty(org) && !TextUtils.isEmpty(dst)) {
                traceRoute.put("org", org);
                traceRoute.put("dst", dst);
            }
            AdsbSocketClient.getInstance().emitWithCallback("flightTraceRoute", traceRoute, new AdsbSocketClient.EmitCallback() {
                @Override
                public void call(Object... args) {
                    if (null == args || args.length < 1) {
                        if (null != listener) {
                            listener.onFinished(false, anum, null);
                        }
                        return;
                    }
                    // args[0] must be an Integer, and 1 means success. If the reply holds only
                    // that code, the listener gets an empty path.
                    int code = (Integer) args[0];
                    if (code == 1) {
                        List<AdsbPlane> flightLocs = new ArrayList<>();
                        List<FlightRoute> routes = new ArrayList<FlightRoute>();
                        // The path exists before parsing, so a reply holding only the success code
                        // still passes a non-null path.
                        AdsbPath path = new AdsbPath();
                        if (args.length > 1) {
                            try {
                                TraceRouteResponse resp = null;
                                resp = resp.parseFrom((byte[]) args[1]);
                                if (null != resp) {
                                    if (resp.getTrace().getLocsList() != null) {
                                        AdsbPlaneConverter converter = new AdsbPlaneConverter();
                                        for ( Flightloc loc : resp.getTrace().getLocsList() ) {
                                            converter.setFlightloc(loc);
                                            flightLocs.add(converter.convert());
                                        }
                                    }

                                    if (resp.getRoute().getEntriesList() != null) {
                                        for (RouteEntry entry : resp.getRoute().getEntriesList()) {
                                            // Each route entry becomes a FlightRoute that wraps
                                            // its point's timestamp, position and city, plus the
                                            // entry's index and flag, kept in response order.
                                            long timestamp = entry.getPoint().getTimestamp();
                                            double lat = entry.getPoint().getLat();
                                            double lng = entry.getPoint().getLng();
                                            String city = entry.getPoint().getCity();
                                            RoutePoint routePoint = new RoutePoint(timestamp, lat, lng, city);
                                            int index = entry.getIndex();
                                            int routeFlag = entry.getFlag();
                                            routes.add(new FlightRoute(routePoint, index, routeFlag));
                                        }
                                    }

                                    // Identity fields come from the first converted location.
                                    // Every later point gets its anum, fnum and icaoId, and its
                                    // org and dst, falling back to the caller's org and dst when
                                    // the first point's are empty. The first point keeps its own
                                    // values, so with an empty first org and a caller org of
                                    // "AAA", points 1 to n-1 get "AAA" while point 0 stays empty.
                                    int size = flightLocs.size();
                                    if (size > 0) {
                                        AdsbPlane firstPlane = flightLocs.get(0);
                                        for (int i = 1; i < size; i++) {
                                            flightLocs.get(i).setAnum(firstPlane.getAnum());
                                            flightLocs.get(i).setFnum(firstPlane.getFnum());
                                            flightLocs.get(i).setIcaoId(firstPlane.getIcaoId());
                                            flightLocs.get(i).setOrg(TextUtils.isEmpty(firstPlane.getOrg()) ? org : firstPlane.getOrg());
                                            flightLocs.get(i).setDst(TextUtils.isEmpty(firstPlane.getDst()) ? dst : firstPlane.getDst());
                                        }
                                    }
                                    path.setValues(flightLocs);
                                    path.setRoutePoints(routes);
                                }
                            } catch (Exception e) {
                                // Any exception during decoding or conversion, including a second
                                // argument that is not a byte array, reports failure with a null
                                // path and skips the success call below.
                                e.printStackTrace();
                                if (listener != null) {
                                    listener.onFinished(false, anum, null);
                                }
                                return;
                            }
                        }

                        // Also reached when the reply holds only the code, so ok can arrive with
                        // a path whose values and route points were never set.
                        if (listener != null) {
                            listener.onFinished(true, anum, path);
                        }
                    } else {
                        // The error text is the last argument when there are at least two,
                        // otherwise empty; for args [0, "busy"] it logs "busy". Any code other
                        // than 1 reports failure.
                        String error = args.length >= 2 && args[args.length - 1] != null ? args[args.length - 1].toString() : "";
                        Logger.w(logTag, "getFlyPath false:" + anum + "," + error);
                        if (listener != null) {
                            listener.onFinished(false, anum, null);
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        // Only registers messageListener on "~" through unsubscribe(); no request is sent to the
        // server.
        unsubscribe();
    }

    /**
     * Reconnects before registering the "~" listener again, and sends the last subscription again.
     */
    public void destroy() {
        AdsbSocketClient.getInstance().reconnect();
        unsubscribe();
        // Nothing is resent until subscribePlanes has built at least one request.
        if (lastSubscription != null) {
            AdsbSocketClient.getInstance().emit("sub", lastSubscription);
        }
    }
}
