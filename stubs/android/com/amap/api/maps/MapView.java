/*
 * Stand-in for the AMap Android SDK: the map view. The real one renders through Android-only
 * native libraries; this one draws the overlays of its AMap plainly on the view's Canvas over a
 * flat background (no base-map tiles; a readable custom style's background colour tints it), pans
 * on drag, zooms on pinch and turns taps into marker and map clicks.
 * Written from the callers: only the members the app uses.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Creates its AMap in every constructor and passes lifecycle, size, touch and draw events to it;
 * each onDraw paints the background, then every overlay from the map's snapshot in draw order,
 * through a Projection of the current camera.
 */
public class MapView extends FrameLayout {
    private static final String STATE_LAT = "com.amap.api.maps.MapView.lat";
    private static final String STATE_LNG = "com.amap.api.maps.MapView.lng";
    private static final String STATE_ZOOM = "com.amap.api.maps.MapView.zoom";

    private AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loaded;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private float pinchStartDistance;
    private float pinchStartZoom;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setClickable(true);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    float density() {
        return getResources().getDisplayMetrics().density;
    }

    // ---- lifecycle, passed on by the host activity or fragment ----

    /** Restores the camera saved by onSaveInstanceState, if any. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            CameraPosition c = map.getCameraPosition();
            map.setCamera(new CameraPosition(
                    new LatLng(savedInstanceState.getDouble(STATE_LAT), savedInstanceState.getDouble(STATE_LNG)),
                    savedInstanceState.getFloat(STATE_ZOOM), c.tilt, c.bearing));
        }
    }

    public void onResume() {
        postInvalidate();
    }

    /**
     * Empty here, whereas the real MapView uses onPause to pause map rendering.
     */
    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) return;
        CameraPosition c = map.getCameraPosition();
        outState.putDouble(STATE_LAT, c.target.latitude);
        outState.putDouble(STATE_LNG, c.target.longitude);
        outState.putFloat(STATE_ZOOM, c.zoom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reports the map as loaded on the first non-zero size; the real SDK reports it only once
        // the map has finished its first load.
        if (!loaded && w > 0 && h > 0) {
            loaded = true;
            map.mapLoaded();
        }
    }

    // ---- gestures ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger panning and two-finger pinch zoom are handled here; the real map also
        // rotates and tilts under gestures.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                pinchStartDistance = 0;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    pinchStartDistance = distance(event);
                    pinchStartZoom = map.getCameraPosition().zoom;
                    dragging = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pinchStartDistance > 0 && event.getPointerCount() >= 2) {
                    float d = distance(event);
                    if (d > 0) {
                        CameraPosition c = map.getCameraPosition();
                        float zoom = pinchStartZoom + (float) (Math.log(d / pinchStartDistance) / Math.log(2));
                        map.setCamera(new CameraPosition(c.target, zoom, c.tilt, c.bearing));
                        map.cameraMovedByGesture(false);
                    }
                    return true;
                }
                float x = event.getX();
                float y = event.getY();
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && (Math.abs(x - downX) > slop || Math.abs(y - downY) > slop)) {
                    dragging = true;
                }
                if (dragging) {
                    CameraPosition c = map.getCameraPosition();
                    LatLng target = map.getProjection().fromScreenF(getWidth() / 2f - (x - lastX),
                            getHeight() / 2f - (y - lastY));
                    map.setCamera(new CameraPosition(target, c.zoom, c.tilt, c.bearing));
                    map.cameraMovedByGesture(false);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                pinchStartDistance = 0;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.cameraMovedByGesture(true);
                } else {
                    performClick();
                    map.handleTap(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) map.cameraMovedByGesture(true);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static float distance(MotionEvent e) {
        float dx = e.getX(0) - e.getX(1);
        float dy = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    // ---- drawing ----

    private static boolean isPointOverlay(Object o) {
        return o instanceof Marker || o instanceof Text;
    }

    private static float zIndexOf(Object o) {
        if (o instanceof Marker) return ((Marker) o).getZIndex();
        if (o instanceof Text) return ((Text) o).getZIndex();
        if (o instanceof Polyline) return ((Polyline) o).getZIndex();
        if (o instanceof Polygon) return ((Polygon) o).getZIndex();
        if (o instanceof Circle) return ((Circle) o).getZIndex();
        if (o instanceof GroundOverlay) return ((GroundOverlay) o).getZIndex();
        return 0;
    }

    /** Shapes first, then markers and texts; each group by zIndex, then in the order added. */
    static List<Object> drawOrder(List<Object> overlays) {
        List<Object> sorted = new ArrayList<>(overlays);
        Collections.sort(sorted, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                int la = isPointOverlay(a) ? 1 : 0;
                int lb = isPointOverlay(b) ? 1 : 0;
                if (la != lb) return la - lb;
                return Float.compare(zIndexOf(a), zIndexOf(b));
            }
        });
        return sorted;
    }

    private int backgroundColor() {
        if (map.getMapType() == AMap.MAP_TYPE_SATELLITE) return 0xFF2E3B2F;
        Integer styled = styleBackground(map.getCustomMapStyle());
        return styled != null ? styled : 0xFFF1EEE8;
    }

    /**
     * The "background" colour of an enabled custom style, when its data is readable as a JSON list of
     * {featureType, stylers: {color}} entries (as the app's stand-in style assets are); null otherwise.
     */
    private static Integer styleBackground(CustomMapStyleOptions style) {
        if (style == null || !style.isEnable() || style.getStyleData() == null) return null;
        try {
            JSONArray features = new JSONArray(new String(style.getStyleData(), StandardCharsets.UTF_8));
            for (int i = 0; i < features.length(); i++) {
                JSONObject feature = features.optJSONObject(i);
                if (feature != null && "background".equals(feature.optString("featureType"))) {
                    JSONObject stylers = feature.optJSONObject("stylers");
                    String color = stylers == null ? null : stylers.optString("color", null);
                    return color == null ? null : Color.parseColor(color);
                }
            }
        } catch (Exception notJson) {
            // the real SDK's binary style format: drawn plainly
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor());
        Projection projection = map.getProjection();
        for (Object o : drawOrder(map.overlaySnapshot())) {
            if (o instanceof GroundOverlay) {
                drawGroundOverlay(canvas, projection, (GroundOverlay) o);
            } else if (o instanceof Polygon) {
                drawPolygon(canvas, projection, (Polygon) o);
            } else if (o instanceof Circle) {
                drawCircle(canvas, projection, (Circle) o);
            } else if (o instanceof Polyline) {
                drawPolyline(canvas, projection, (Polyline) o);
            } else if (o instanceof Marker) {
                drawMarker(canvas, projection, (Marker) o);
            } else if (o instanceof Text) {
                drawText(canvas, projection, (Text) o);
            }
        }
    }

    private void drawGroundOverlay(Canvas canvas, Projection projection, GroundOverlay overlay) {
        if (!overlay.isVisible() || overlay.getBounds() == null || overlay.getImage() == null) return;
        Bitmap bitmap = overlay.getImage().getBitmap();
        if (bitmap == null || bitmap.isRecycled()) return;
        PointF sw = projection.toScreenF(overlay.getBounds().southwest);
        PointF ne = projection.toScreenF(overlay.getBounds().northeast);
        RectF rect = new RectF(Math.min(sw.x, ne.x), Math.min(sw.y, ne.y), Math.max(sw.x, ne.x), Math.max(sw.y, ne.y));
        paint.reset();
        paint.setFilterBitmap(true);
        paint.setAlpha(Math.round(255 * (1f - overlay.getTransparency())));
        canvas.drawBitmap(bitmap, null, rect, paint);
    }

    private Path pathOf(Projection projection, List<LatLng> points, boolean close) {
        Path path = new Path();
        boolean first = true;
        for (LatLng p : points) {
            if (p == null) continue;
            PointF s = projection.toScreenF(p);
            if (first) {
                path.moveTo(s.x, s.y);
                first = false;
            } else {
                path.lineTo(s.x, s.y);
            }
        }
        if (close && !first) path.close();
        return path;
    }

    private void drawPolygon(Canvas canvas, Projection projection, Polygon polygon) {
        if (!polygon.isVisible()) return;
        Path path = pathOf(projection, polygon.getPoints(), true);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(polygon.getFillColor());
        canvas.drawPath(path, paint);
        if (polygon.getStrokeWidth() > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.getStrokeWidth());
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
    }

    private void drawCircle(Canvas canvas, Projection projection, Circle circle) {
        if (!circle.isVisible() || circle.getCenter() == null) return;
        PointF c = projection.toScreenF(circle.getCenter());
        float radius = (float) (circle.getRadius() / projection.metersPerPixel(circle.getCenter().latitude));
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circle.getFillColor());
        canvas.drawCircle(c.x, c.y, radius, paint);
        if (circle.getStrokeWidth() > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(c.x, c.y, radius, paint);
        }
    }

    private void drawPolyline(Canvas canvas, Projection projection, Polyline polyline) {
        if (!polyline.isVisible()) return;
        PolylineOptions options = polyline.getOptions();
        List<LatLng> points = options.getPoints();
        List<Integer> colors = options.getColorValues();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(options.getWidth());
        if (options.isDottedLine()) {
            float w = Math.max(1f, options.getWidth());
            paint.setPathEffect(new DashPathEffect(new float[]{w * 2, w * 2}, 0));
        }
        if (colors == null || colors.isEmpty()) {
            paint.setColor(options.getColor());
            canvas.drawPath(pathOf(projection, points, false), paint);
            return;
        }
        for (int i = 0; i + 1 < points.size(); i++) {
            if (points.get(i) == null || points.get(i + 1) == null) continue;
            PointF a = projection.toScreenF(points.get(i));
            PointF b = projection.toScreenF(points.get(i + 1));
            Integer color = colors.get(Math.min(i, colors.size() - 1));
            paint.setColor(color == null ? options.getColor() : color);
            canvas.drawLine(a.x, a.y, b.x, b.y, paint);
        }
    }

    private void drawMarker(Canvas canvas, Projection projection, Marker marker) {
        if (!marker.isVisible() || marker.getPosition() == null) return;
        PointF p = projection.toScreenF(marker.getPosition());
        List<BitmapDescriptor> icons = marker.getIcons();
        // Only the first icon is drawn; the real marker shows a list of icons as animation frames.
        Bitmap bitmap = icons.isEmpty() ? null : icons.get(0).getBitmap();
        canvas.save();
        // AMap turns markers counter-clockwise; Canvas turns clockwise
        canvas.rotate(-marker.getRotateAngle(), p.x, p.y);
        paint.reset();
        paint.setAntiAlias(true);
        if (bitmap != null && !bitmap.isRecycled()) {
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, p.x - marker.getAnchorU() * bitmap.getWidth(),
                    p.y - marker.getAnchorV() * bitmap.getHeight(), paint);
        } else {
            // default pin
            float r = 8 * density();
            paint.setColor(0xFFE84C3D);
            canvas.drawCircle(p.x, p.y - r, r, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y - r, r / 3, paint);
        }
        canvas.restore();
    }

    private void drawText(Canvas canvas, Projection projection, Text text) {
        if (!text.isVisible() || text.getPosition() == null || text.getText() == null) return;
        PointF p = projection.toScreenF(text.getPosition());
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(text.getFontSize());
        if (text.getTypeface() != null) paint.setTypeface(text.getTypeface());
        float width = paint.measureText(text.getText());
        Paint.FontMetrics fm = paint.getFontMetrics();
        float height = fm.descent - fm.ascent;
        RectF box = new RectF(p.x - width / 2, p.y - height / 2, p.x + width / 2, p.y + height / 2);
        if (Color.alpha(text.getBackgroundColor()) != 0) {
            paint.setColor(text.getBackgroundColor());
            canvas.drawRect(box, paint);
        }
        paint.setColor(text.getFontColor());
        canvas.drawText(text.getText(), box.left, box.top - fm.ascent, paint);
    }
}
