/*
 * Shows a notification through NotificationHelper with the given title, text, back-stack builder
 * and Intent.
 */
package com.zenverio.goms.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

public final class IntentHelper {
   public static final IntentHelper INSTANCE;

   static {
      INSTANCE = new IntentHelper();
   }

   private IntentHelper() {
   }

   /**
    * A new NotificationHelper is created on each call; nothing is kept between calls.
    */
   public static final void launch( Context context,  String title,  String text,  TaskStackBuilder builder,  Intent intent) {
      // The channel is left at its default value
      new NotificationHelper(context).showNotification(title, text, builder, intent);
   }
}
