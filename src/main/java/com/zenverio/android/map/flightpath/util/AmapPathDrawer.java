/*
 * Draws flight tracks on an AMap map as polylines with a colour per edge, taken from the inherited
 * colorFor. setPath splits a path at its first antimeridian crossing and adds one polyline per
 * segment, recording each segment's point list under its ICAO id in pointsByIcao. updateTrail
 * extends a point list with the newest position and pushes it into the most recently added
 * polyline, so setPath must run first. clear removes the polylines but keeps the point lists.
 * setPath, updateTrail and clear synchronize on this object; setVisible does not.
 */
package com.zenverio.android.map.flightpath.util;

import android.content.Context;
import android.util.ArrayMap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.map.ResIdsTwo;
import com.zenverio.android.map.flightpath.AltitudeColorizer;
import com.zenverio.android.map.flightpath.MapUtils;
import com.zenverio.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AmapPathDrawer extends AltitudeColorizer{

    private final String tag = AmapPathDrawer.class.getSimpleName();

    /**
     * 高德地图的实例
     */
    protected AMap map;

    /**
     * 足迹线集合
     */
    private List<Polyline> polylines = new ArrayList<>();

    /**
     * 两种类型封装的足迹线映射集合
     */
    private ArrayMap<String, List<LatLng>> pointsByIcao=null;

    /**
     * Set by setPath to the last point of the path and by updateTrail to the newest point. It
     * stands in as the previous point for colouring when updateTrail gets a null previous.
     */
    private AdsbPlane lastPlane;

    /**
     * 在构造函数中，必须指定SuperClass的上下文
     * 地图实例在唯一构造函数中是必需的。
     *
     * @param ctx
     *            - Context (must be non-null)
     */
    public AmapPathDrawer(Context ctx, AMap aMap) {
        super(ctx);
        this.map = aMap;
    }

    /**
     * Null planes or planes without a position are skipped. The first non-empty ICAO id names the
     * segment, and each kept point except the one at the last index adds colorFor(point, next).
     * For three valid points this gives three positions and two colours.
     */
    private void addSegment(List<AdsbPlane> segment) {

        List<LatLng> latLngs = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();

        int size = segment.size();
        // If no point carries an id, the segment is stored under the empty string.
        String icao = "";

        for (int i = 0; i < size; i++) {
            if (segment.get(i) == null || segment.get(i).getLatLng() == null) continue;

            if (segment.get(i).getIcaoId()!=null && !segment.get(i).getIcaoId().isEmpty()) {
                if(icao.isEmpty()){
                    icao = segment.get(i).getIcaoId();
                }
            }

            latLngs.add(segment.get(i).getLatLng());

            //如果添加的点，不是最后一个布点，则添加同样颜色
            if(i != size -1){
                int color = colorFor(segment.get(i), segment.get(i + 1));
                colors.add(color);
            }
        }

        //如果存在后面点集需要绘制
        PolylineOptions options = new PolylineOptions();
        options.setDottedLine(false);
        options.colorValues(colors);
        // The line width comes from a dimension resource, so it follows the device density.
        options.width(context.getResources().getDimension(ResIdsTwo.resIdSecond));
        Polyline polyline = map.addPolyline(options);
        polyline.setPoints(latLngs);

        if (pointsByIcao == null)
            pointsByIcao = new ArrayMap<>();

        //放入映射集合，代表的是前面点集
        pointsByIcao.put(icao, latLngs);

        //放入列表，代表的先前点集，需要进行颜色改变
        polylines.add(polyline);
    }

    /**
     *  需要确定是否需要分段
     */
    private List<List<AdsbPlane>> splitAtDateline(List<AdsbPlane> path) {
        // For longitudes 170, 178, -179, -175, if crossesAntimeridian reports the pair (1,2), then
        // splitIndex is 2. The first line becomes points 0–1 plus a point at 179.99999, and the
        // second becomes a point at -179.99999 followed by points 2–3. Both boundary points use
        // point 2's latitude.
        boolean crossesDateline = false;
        int splitIndex = 0;

        int size = path.size();
        // Every neighbouring pair is tested, the last one (size-2, size-1) included.
        // Only the first crossing splits.
        for (int i = 0; i < size - 1; i++) {
            if (path.get(i) == null || path.get(i + 1) == null)
                continue;

            if (MapUtils.crossesAntimeridian(path.get(i).getLatLng(),
                    path.get(i + 1).getLatLng())) {
                crossesDateline = true;
                splitIndex = i + 1;
                break;
            }
        }

        List<List<AdsbPlane>> result = new ArrayList<>();

        //需要处理跨界问题
        if (crossesDateline && splitIndex < path.size()) {
            List<AdsbPlane> firstLine = new ArrayList<>();
            List<AdsbPlane> secondLine = new ArrayList<>();

            firstLine.addAll(path.subList(0, splitIndex));
            secondLine.addAll(path.subList(splitIndex, size));

            //加入分界点
            if (path.get(splitIndex).getLatLng().longitude < 0) {
                // A negative longitude after the crossing means the track went east to west across
                // 180, so the first part ends at +179.99999 and the second starts at -179.99999.
                // The other branch mirrors this.
                AdsbPlane firstLineEnd = new AdsbPlane();
                LatLng firstLineEndLatLng = new LatLng(path.get(splitIndex).getLatLng().latitude,
                        179.99999);
                firstLineEnd.setLatLng(firstLineEndLatLng);
                firstLine.add(firstLineEnd);

                AdsbPlane element = new AdsbPlane();
                LatLng latLng = new LatLng(path.get(splitIndex).getLatLng().latitude,
                        -179.99999);
                element.setLatLng(latLng);
                secondLine.add(0, element);
            } else {
                AdsbPlane firstLineEnd = new AdsbPlane();
                LatLng firstLineEndLatLng = new LatLng(path.get(splitIndex).getLatLng().latitude,
                        -179.99999);
                firstLineEnd.setLatLng(firstLineEndLatLng);
                firstLine.add(firstLineEnd);

                AdsbPlane element = new AdsbPlane();
                LatLng latLng = new LatLng(path.get(splitIndex).getLatLng().latitude,
                        179.99999);
                element.setLatLng(latLng);
                secondLine.add(0, element);
            }

            result.add(firstLine);
            result.add(secondLine);
        } else {
            // With no crossing, the caller's list itself is the single segment.
            result.add(path);
        }

        return result;
    }

    /**
     * Returns early until setPath has added a polyline. Whichever ICAO list is found or created,
     * it is the last polyline whose points are replaced. The colour for the new edge is appended
     * to that polyline's options.
     */
    @Override
    protected synchronized void updateTrail(AdsbPlane previous, AdsbPlane latest){

        if (polylines.isEmpty()) {
            Logger.log(tag, "path line is empty");
            return;
        }

        if (pointsByIcao == null) {
            pointsByIcao = new ArrayMap<>();
        }

        //首先根据最新位置点的ICAO码确定点集属于哪个足迹线的点集
        List<LatLng> points = pointsByIcao.get(latest.getIcaoId());
        // For an id not seen in setPath, a new one-point list is created and shown by the last
        // polyline, replacing the points it drew before.
        if (points == null) {
            //如果不存在采取补救措施，即创建点集
            points = new ArrayList<>();
            if(latest.getIcaoId() != null && !latest.getIcaoId().isEmpty()){
                //前一个点不存在的情况下，保持起始点一致
                points.add(latest.getLatLng());
                pointsByIcao.put(latest.getIcaoId(), points);
            }else if(previous!=null && previous.getIcaoId()!=null && !previous.getIcaoId().isEmpty()){
                //最后一个点不存在的情况下，则保持起始点一致
                points.add(previous.getLatLng());
                // In this branch the previous position, not the latest, starts the list, and the
                // latest point is not added.
                pointsByIcao.put(previous.getIcaoId(), points);
            }else {
                return;
            }
        } else {
            //添加最新的点
            points.add(latest.getLatLng());
        }

        //默认群组中的最后一个足迹线已经在上面进行了初始化及绑定了点集
        List<Polyline> polylineList = this.polylines;
        int endIndex =  polylineList.size()-1;
        polylineList.get(endIndex).setPoints(points);

        //当两种颜色样式的时候则需要做相应的处理.
        int color = colorFor(previous==null?lastPlane:previous, latest);
        lastPlane = latest;

        if (!this.polylines.isEmpty()) {
            List<Integer> colors = polylineList.get(endIndex).getOptions().getColorValues();
            colors.add(color);
            polylineList.get(endIndex).getOptions().colorValues(colors);
        }
    }

    @Override
    public synchronized void clear() {
        for (Polyline polyline : polylines) {
            //删除所有路径，目前的解决方案不需要删除相应的点集合
            if (polyline != null) {
                polyline.remove();
            }
        }
        polylines.clear();
    }

    @Override
    protected void finalize() throws Throwable {
        clear();
        super.finalize();
    }

    @Override
    public void setVisible(boolean visible){
        for(Polyline polyline:polylines){
            if(polyline != null){
                polyline.setVisible(visible);
            }
        }
    }

    /**
     * 设置路径的过程，首先需要进行判断，是否跨界
     */
    public synchronized void setPath(List<AdsbPlane> path) {
        // Paths with fewer than two points are rejected, since no edge could be coloured.
        if (path == null || path.isEmpty() || path.size()<2) {
            //需要多少数量的点集，数量不够的时候，也就不需要设置
            Logger.log(tag, "path list is illegal");
            return;
        }

        //更新最后一个点
        lastPlane = path.get(path.size() -1);

        //是否需要根据中间是否含有跨界问题，进行分割，分割成两个或者更多
        List<List<AdsbPlane>> segments = splitAtDateline(path);
        // Polylines are appended without clearing earlier ones, so each call adds to the track
        // already drawn.
        for (int i = 0, j = segments.size(); i < j; i++)
            addSegment(segments.get(i));
    }

}
