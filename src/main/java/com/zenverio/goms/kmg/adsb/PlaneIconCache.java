/*
 * Supplies aircraft marker icons for the map, picking an image from a zoom level and a speed code.
 * Each BitmapDescriptor it creates is kept in a per-instance HashMap, so later requests reuse it.
 * The cache fills lazily inside getPlaneIcon: a miss on a supported pair loads the resource once,
 * and a hit returns the stored descriptor without entering the switch.
 */
package com.zenverio.goms.kmg.adsb;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.zenverio.goms.acdm.R;

import java.util.HashMap;

public final class PlaneIconCache {
    /**
     * Shared holder instance; Companion declares no members, so it carries no state.
     */
    public static final Companion companion = new Companion();
    /**
     * Keyed by the zoom and speed code joined as text. Entries are only ever added for zoom 17 to
     * 19 with speed code 2 to 5.
     */
    private final HashMap<String, BitmapDescriptor> iconCache = new HashMap<>();

    public static final class Companion {
        private Companion() {
        }

    }

    /**
     * Returns the cached icon and creates it on first use for supported pairs. An unsupported zoom
     * level or speed code reaches a default branch that calls HashMap.get on a missing key, which
     * returns null, and nothing is cached for it.
     */
    public final BitmapDescriptor getPlaneIcon(int zoomLevel, int speedCode) {
        // Both values are appended as text, so zoom 17 with speed code 2 gives the key "172".
        String key = "" + zoomLevel + speedCode;
        if (!iconCache.containsKey(key)) {
            // Zoom 17 uses the _40 resource variants, 18 the _30 variants and 19 the _20 variants,
            // so the image changes as the map zooms in.
            switch (zoomLevel) {
                case 17:
                    switch (speedCode) {
                        // Each speed code from 2 to 5 selects one letter variant of the resource.
                        // The descriptor is stored before it is read back, so the next call with
                        // the same key is a cache hit.
                        case 2:
                            BitmapDescriptor iconPlaneO40 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_plane_o_40);
                            iconCache.put(key, iconPlaneO40);
                            return iconCache.get(key);
                        case 3:
                            BitmapDescriptor iconPlaneY40 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_plane_y_40);
                            iconCache.put(key, iconPlaneY40);
                            return iconCache.get(key);
                        case 4:
                            BitmapDescriptor iconPlaneB40 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_plane_b_40);
                            iconCache.put(key, iconPlaneB40);
                            return iconCache.get(key);
                        case 5:
                            BitmapDescriptor iconPlaneG40 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_plane_g_40);
                            iconCache.put(key, iconPlaneG40);
                            return iconCache.get(key);
                        default:
                            return iconCache.get(key);
                    }
                case 18:
                    switch (speedCode) {
                        case 2:
                            BitmapDescriptor iconPlaneO30 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_plane_o_30);
                            iconCache.put(key, iconPlaneO30);
                            return iconCache.get(key);
                        case 3:
                            BitmapDescriptor iconPlaneY30 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_plane_y_30);
                            iconCache.put(key, iconPlaneY30);
                            return iconCache.get(key);
                        case 4:
                            BitmapDescriptor iconPlaneB30 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_plane_b_30);
                            iconCache.put(key, iconPlaneB30);
                            return iconCache.get(key);
                        case 5:
                            BitmapDescriptor iconPlaneG30 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_plane_g_30);
                            iconCache.put(key, iconPlaneG30);
                            return iconCache.get(key);
                        default:
                            return iconCache.get(key);
                    }
                case 19:
                    switch (speedCode) {
                        case 2:
                            BitmapDescriptor iconPlaneO20 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_plane_o_20);
                            iconCache.put(key, iconPlaneO20);
                            return iconCache.get(key);
                        case 3:
                            BitmapDescriptor iconPlaneY20 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_plane_y_20);
                            iconCache.put(key, iconPlaneY20);
                            return iconCache.get(key);
                        case 4:
                            BitmapDescriptor iconPlaneB20 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_plane_b_20);
                            iconCache.put(key, iconPlaneB20);
                            return iconCache.get(key);
                        case 5:
                            BitmapDescriptor iconPlaneG20 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_plane_g_20);
                            iconCache.put(key, iconPlaneG20);
                            return iconCache.get(key);
                        default:
                            return iconCache.get(key);
                    }
                default:
                    return iconCache.get(key);
            }
        } else {
            // Cache hit: no resource is decoded again.
            return iconCache.get(key);
        }
    }
}
