/*
 * Plays one bundled sound through a SoundPool shared by all callers. The first call creates the
 * pool, starts loading the sample and plays it when loading finishes. Later calls play it only
 * after a successful load, so calls made while it is loading are dropped.
 */
package com.zenverio.goms.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zenverio.goms.res.ResIdsTriple;

public class SoundPlayer {
   public SoundPlayer() {
   }

   private static SoundPool sharedPool;
   private static int sharedSoundId;
   private static boolean sharedLoaded;

   public static void playSound(final Context context) {
      if (sharedPool != null) {
         if (sharedLoaded) {
            sharedPool.play(sharedSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
         }
         return;
      }
      // Allows up to 10 concurrent streams on the system audio stream.
      SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
      sharedPool = soundPool;
      sharedSoundId = soundPool.load(context, ResIdsTriple.resIdSecond, 1);
      soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
         @Override
         public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            if (status == 0) {
               sharedLoaded = true;
            }
            soundPool.play(sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
         }
      });
   }
}
