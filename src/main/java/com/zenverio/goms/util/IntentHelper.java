package com.zenverio.goms.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

public final class IntentHelper {
   public static final IntentHelper INSTANCE;

   static {
      IntentHelper instance = new IntentHelper();
      INSTANCE = instance;
   }

   private IntentHelper() {
   }

   public static final void launch( Context context,  String title,  String text,  TaskStackBuilder builder,  Intent intent) {
      // mask 16 leaves the fifth argument at its default value
      NotificationHelper.showNotification(new NotificationHelper(context), title, text, builder, intent, null, 16, null);
   }
}
