/*
 * Wraps an AMap location client for periodic high-accuracy positioning and passes each fix's
 * longitude and latitude to a LocationCallback. The constructor builds the client and its options.
 * start applies the interval, installs the listener and begins updates. stop ends updates and
 * releases the client.
 */
package com.zenverio.goms.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zenverio.android.util.LogUtil;

public final class LocationHelper  {
   private AMapLocationClient locationClient;
   private AMapLocationClientOption locationOption;

   /**
    * The options set here are high accuracy, no reverse-geocoded address and transport purpose;
    * they reach the client only when start passes them on.
    */
   public LocationHelper( Context context) {
      AMapLocationClient client = new AMapLocationClient(context);
      this.locationClient = client;
      AMapLocationClientOption option = new AMapLocationClientOption();
      this.locationOption = option;
      this.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
      this.locationOption.setNeedAddress(false);
      this.locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
   }

   public final void stop() {
      this.locationClient.stopLocation();
      this.locationClient.onDestroy();
   }

   /**
    * Sets continuous mode: one-shot is turned off, and the interval is applied before the client
    * starts.
    */
   public final void start(long interval,  final LocationCallback callback) {
      this.locationOption.setOnceLocation(false);
      this.locationOption.setInterval(interval);
      this.locationClient.setLocationOption(this.locationOption);
      this.locationClient.setLocationListener(new AMapLocationListener() {
         @Override
         public final void onLocationChanged(AMapLocation amapLocation) {
            String msg;
            // A fix with a nonzero error code is logged and dropped without calling the callback.
            if (amapLocation != null && amapLocation.getErrorCode() != 0) {
               msg = "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo();
               LogUtil.logError("AmapError", msg);
               return;
            }

            // A null fix or a null callback is ignored silently.
            if (callback != null && amapLocation != null) {
               LocationCallback target = callback;
               double longitude = amapLocation.getLongitude();
               double latitude = amapLocation.getLatitude();
               target.onLocation(longitude, latitude);
            }

         }
      });
      this.locationClient.startLocation();
   }
}
