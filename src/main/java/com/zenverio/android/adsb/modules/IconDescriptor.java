package com.zenverio.android.adsb.modules;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;

/**
 * A marker icon given by its drawable resource id.
 */
public class IconDescriptor {

  private final int resId;

  public IconDescriptor(int resId) {
    this.resId = resId;
  }

  public int getResId() {
    return resId;
  }

  public BitmapDescriptor createBitmapDescriptor() {
    return BitmapDescriptorFactory.fromResource(resId);
  }
}
