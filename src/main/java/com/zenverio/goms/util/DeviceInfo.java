/*
 * Static accessors for device identity: an ID from DeviceIdUtil and the build model string.
 */
package com.zenverio.goms.util;

import android.content.Context;
import android.os.Build;

public final class DeviceInfo {
   public static final DeviceInfo INSTANCE;

   static {
      INSTANCE = new DeviceInfo();
   }

   private DeviceInfo() {
   }

   /**
    * The result comes entirely from DeviceIdUtil.getUuid.
    */
   public static final String getDeviceId( Context context) {
      return DeviceIdUtil.INSTANCE.getUuid(context);
   }

   public static final String getModel() {
      return Build.MODEL;
   }
}
