/*
 * Feeds short paths of AdsbPlane fixes at latitude 10 to a new AmapPathDrawer and reads the
 * polylines it made through its private polylines field. The altitude test expects one line with
 * one colour per piece between neighbouring points, the last piece in the stale colour. The
 * antimeridian test expects the path cut into two lines where the longitude jumps from near +180
 * to near −180, with each side ending at ±179.99999.
 */
package com.zenverio.android.map.flightpath.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.map.ResIdsOne;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The flight trail on the map (AmapPathDrawer): one polyline per segment, each piece coloured by altitude from the
 * gradient bitmap, stale pieces in the default colour, and a path split in two where it crosses the antimeridian.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class FlightTrailTest {

    /**
     * One fix at latitude 10, all with the same ICAO id, so only longitude, altitude and time
     * vary.
     */
    private static AdsbPlane fix(double lng, double alt, long time) {
        AdsbPlane plane = new AdsbPlane();
        plane.setIcaoId("780A1B");
        plane.setLatLng(new LatLng(10, lng));
        plane.setAlt(alt);
        plane.setTime(time);
        return plane;
    }

    @SuppressWarnings("unchecked")
    private static List<Polyline> draw(List<AdsbPlane> path) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AmapPathDrawer drawer = new AmapPathDrawer(context, new MapView(context).getMap());
        drawer.setPath(path);
        // The drawer keeps its lines in a private field. Reflection is the only way the test reads
        // them.
        Field polylines = AmapPathDrawer.class.getDeclaredField("polylines");
        polylines.setAccessible(true);
        return (List<Polyline>) polylines.get(drawer);
    }

    /**
     * Only longitudes are compared, because the split shows in them.
     */
    private static List<Double> longitudes(Polyline line) {
        List<Double> result = new ArrayList<>();
        for (LatLng point : line.getPoints()) {
            result.add(point.longitude);
        }
        return result;
    }

    @Test
    public void trailIsColouredByAltitude() throws Exception {
        List<AdsbPlane> path = new ArrayList<>();
        path.add(fix(100.0, 300, 1000));
        path.add(fix(100.1, 7500, 1060));
        path.add(fix(100.2, 14000, 1120));
        // The time steps are 60, 60 and then 880. The last piece spans that long gap.
        path.add(fix(100.3, 14000, 2000));
        List<Polyline> lines = draw(path);

        assertEquals(1, lines.size());
        assertEquals(4, lines.get(0).getPoints().size());
        List<Integer> colors = lines.get(0).getOptions().getColorValues();
        // Four points make three pieces, so there are three colour values.
        assertEquals(3, colors.size());
        // The stale colour comes from the colour resource ResIdsOne.resIdFirst.
        int stale = RuntimeEnvironment.getApplication().getResources().getColor(ResIdsOne.resIdFirst);
        assertNotEquals(stale, (int) colors.get(0));
        assertNotEquals(stale, (int) colors.get(1));
        // Only the piece across the long time gap takes the stale colour. The two earlier pieces
        // take colours from the altitude gradient.
        assertEquals(stale, (int) colors.get(2));
    }

    @Test
    public void pathCrossingTheAntimeridianIsSplit() throws Exception {
        List<AdsbPlane> path = new ArrayList<>();
        path.add(fix(170, 9000, 1000));
        path.add(fix(178, 9000, 1030));
        // The step from 178 to −178 crosses the antimeridian, so the path must be split there.
        path.add(fix(-178, 9000, 1060));
        path.add(fix(-170, 9000, 1090));
        List<Polyline> lines = draw(path);

        assertEquals(2, lines.size());
        // The first line is closed just short of +180 and the second starts just past −180, so
        // neither line runs back across the whole map.
        assertEquals(List.of(170.0, 178.0, 179.99999), longitudes(lines.get(0)));
        assertEquals(List.of(-179.99999, -178.0, -170.0), longitudes(lines.get(1)));

        // A crossing between the last two points splits too.
        path.remove(3);
        // The path is now 160, 170, 178, −178, with times still rising (970 comes first), so the
        // jump lies between the last two points.
        path.add(0, fix(160, 9000, 970));
        lines = draw(path);
        assertEquals(2, lines.size());
        // The second line holds only the added edge point and the last fix.
        assertEquals(List.of(-179.99999, -178.0), longitudes(lines.get(1)));
    }
}
