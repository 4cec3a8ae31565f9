/*
 * Stand-in for the AMap Android SDK: the map controller behind a MapView. It keeps the camera and
 * every overlay the app adds (drawn plainly by MapView), moves the camera at once for both
 * moveCamera and animateCamera, and reports camera changes and callbacks on the next main-loop
 * turn, as the real map does after it has drawn.
 * Written from the callers: only the members the app uses.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private final MapView view;
    private final CopyOnWriteArrayList<Object> overlays = new CopyOnWriteArrayList<>();
    private final List<PendingCallback> pendingCallbacks = new ArrayList<>();
    private final Handler handler;
    private final OverlayHost host = new OverlayHost() {
        @Override
        public void onOverlayChanged() {
            view.postInvalidate();
        }

        @Override
        public void onOverlayRemoved(Object overlay) {
            overlays.remove(overlay);
            view.postInvalidate();
        }
    };

    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private String mapLanguage = "zh_cn";
    private CustomMapStyleOptions customMapStyle;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;

    AMap(MapView view) {
        this.view = view;
        Looper main = Looper.getMainLooper();
        this.handler = main == null ? null : new Handler(main);
    }

    private void post(Runnable r) {
        if (handler == null) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    private <T> T added(T overlay) {
        overlays.add(overlay);
        view.postInvalidate();
        return overlay;
    }

    // ---- overlays ----

    public Marker addMarker(MarkerOptions options) {
        return added(new Marker(host, options));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return added(new Polyline(host, options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return added(new Polygon(host, options));
    }

    public Circle addCircle(CircleOptions options) {
        return added(new Circle(host, options));
    }

    public Text addText(TextOptions options) {
        return added(new Text(host, options));
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        return added(new GroundOverlay(host, options));
    }

    /** Visible markers whose position is inside the map view. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> result = new ArrayList<>();
        Projection projection = getProjection();
        int w = view.getWidth();
        int h = view.getHeight();
        for (Object o : overlays) {
            if (!(o instanceof Marker)) continue;
            Marker m = (Marker) o;
            if (!m.isVisible() || m.getPosition() == null) continue;
            PointF p = projection.toScreenF(m.getPosition());
            if (p.x >= 0 && p.y >= 0 && p.x <= w && p.y <= h) result.add(m);
        }
        return result;
    }

    List<Object> overlaySnapshot() {
        return new ArrayList<>(overlays);
    }

    void destroy() {
        overlays.clear();
        synchronized (pendingCallbacks) {
            pendingCallbacks.clear();
        }
        if (handler != null) handler.removeCallbacksAndMessages(null);
        mapClickListener = null;
        markerClickListener = null;
        cameraChangeListener = null;
        mapLoadedListener = null;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), view.density());
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    /** The camera is at its target when this returns; callback.onFinish follows on the main loop. */
    public void animateCamera(CameraUpdate update, long duration, final CancelableCallback callback) {
        if (update != null) {
            setCamera(resolve(update));
            final CameraPosition reached = camera;
            post(new Runnable() {
                @Override
                public void run() {
                    OnCameraChangeListener l = cameraChangeListener;
                    if (l != null) {
                        l.onCameraChange(reached);
                        l.onCameraChangeFinish(reached);
                    }
                }
            });
        }
        if (callback != null) {
            PendingCallback finish = new PendingCallback(callback);
            synchronized (pendingCallbacks) {
                pendingCallbacks.add(finish);
            }
            post(finish);
        }
    }

    /** Callbacks of camera moves not yet reported get onCancel instead of onFinish. */
    public void stopAnimation() {
        // The camera is neither stopped part way nor moved back here, since animateCamera has
        // already set it to the target; in AMap, stopping an animation leaves the camera wherever
        // the animation had got to.
        List<PendingCallback> cancelled;
        synchronized (pendingCallbacks) {
            cancelled = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
        }
        for (PendingCallback r : cancelled) {
            if (handler != null) handler.removeCallbacks(r);
            r.callback.onCancel();
        }
    }

    private final class PendingCallback implements Runnable {
        final CancelableCallback callback;

        PendingCallback(CancelableCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            synchronized (pendingCallbacks) {
                if (!pendingCallbacks.remove(this)) return;
            }
            callback.onFinish();
        }
    }

    void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        LatLng target = position.target != null ? position.target : camera.target;
        camera = new CameraPosition(target, zoom, position.tilt, position.bearing);
        view.postInvalidate();
    }

    /** Called while the user drags or pinches the view. */
    void cameraMovedByGesture(boolean finished) {
        OnCameraChangeListener l = cameraChangeListener;
        if (l == null) return;
        if (finished) {
            l.onCameraChangeFinish(camera);
        } else {
            l.onCameraChange(camera);
        }
    }

    private CameraPosition resolve(CameraUpdate u) {
        CameraPosition c = camera;
        switch (u.kind) {
            case CameraUpdate.NEW_LATLNG:
                return new CameraPosition(u.target, c.zoom, c.tilt, c.bearing);
            case CameraUpdate.NEW_LATLNG_ZOOM:
                return new CameraPosition(u.target, u.zoom, c.tilt, c.bearing);
            case CameraUpdate.NEW_CAMERA_POSITION:
                return u.position == null ? c : u.position;
            case CameraUpdate.NEW_LATLNG_BOUNDS:
                return fit(u.bounds, u.padding);
            default:
                return c;
        }
    }

    /** Centre of the box, and the largest zoom at which it fits the view minus the padding. */
    private CameraPosition fit(LatLngBounds bounds, int padding) {
        if (bounds == null || bounds.southwest == null || bounds.northeast == null) return camera;
        int w = view.getWidth();
        int h = view.getHeight();
        if (w <= 0 || h <= 0) {
            // not laid out yet: use the screen size
            w = view.getResources().getDisplayMetrics().widthPixels;
            h = view.getResources().getDisplayMetrics().heightPixels;
        }
        double x1 = Projection.mercX(bounds.southwest.longitude);
        double x2 = Projection.mercX(bounds.northeast.longitude);
        double spanX = x2 >= x1 ? x2 - x1 : x2 + 1.0 - x1;
        double y1 = Projection.mercY(bounds.northeast.latitude);
        double y2 = Projection.mercY(bounds.southwest.latitude);
        double spanY = y2 - y1;
        double availW = Math.max(1, w - 2 * padding);
        double availH = Math.max(1, h - 2 * padding);
        double tile = Projection.worldSize(0, view.density());
        double zoomX = spanX > 0 ? Math.log(availW / (spanX * tile)) / Math.log(2) : MAX_ZOOM;
        double zoomY = spanY > 0 ? Math.log(availH / (spanY * tile)) / Math.log(2) : MAX_ZOOM;
        float zoom = (float) Math.min(zoomX, zoomY);
        double cx = x1 + spanX / 2;
        if (cx > 1.0) cx -= 1.0;
        LatLng center = new LatLng(Projection.latOf((y1 + y2) / 2), Projection.lngOf(cx));
        return new CameraPosition(center, zoom, 0f, 0f);
    }

    // ---- taps ----

    /** A tap at view pixels: the top marker under it gets the marker listener, else the map listener. */
    void handleTap(float x, float y) {
        Projection projection = getProjection();
        List<Object> drawn = MapView.drawOrder(overlaySnapshot());
        float fallback = 24 * view.density();
        for (int i = drawn.size() - 1; i >= 0; i--) {
            Object o = drawn.get(i);
            if (!(o instanceof Marker)) continue;
            Marker m = (Marker) o;
            if (!m.isVisible() || m.getPosition() == null) continue;
            PointF p = projection.toScreenF(m.getPosition());
            float w = fallback;
            float h = fallback;
            List<BitmapDescriptor> icons = m.getIcons();
            Bitmap bitmap = icons.isEmpty() ? null : icons.get(0).getBitmap();
            if (bitmap != null) {
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            }
            float left = p.x - m.getAnchorU() * w;
            float top = p.y - m.getAnchorV() * h;
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                OnMarkerClickListener l = markerClickListener;
                // The boolean that onMarkerClick returns is ignored, so a false return changes
                // nothing in this stub; in AMap, a false return lets the map go on with its
                // default marker-click handling, such as showing the marker's info window.
                if (l != null) l.onMarkerClick(m);
                return;
            }
        }
        OnMapClickListener l = mapClickListener;
        if (l != null) l.onMapClick(projection.fromScreenF(x, y));
    }

    void mapLoaded() {
        post(new Runnable() {
            @Override
            public void run() {
                OnMapLoadedListener l = mapLoadedListener;
                if (l != null) l.onMapLoaded();
            }
        });
    }

    // ---- look ----

    public void setMapType(int type) {
        this.mapType = type;
        view.postInvalidate();
    }

    public int getMapType() {
        return mapType;
    }

    /** "zh_cn" or "en"; the stand-in draws no base-map labels, so this is only kept. */
    public void setMapLanguage(String language) {
        this.mapLanguage = language;
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        this.customMapStyle = options;
        view.postInvalidate();
    }

    CustomMapStyleOptions getCustomMapStyle() {
        return customMapStyle;
    }

    // ---- listeners ----

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMarkerClickListener {
        /** True when the click is handled. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }
}
