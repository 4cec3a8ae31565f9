package com.zenverio.goms.util;

import android.content.Context;
import android.media.SoundPool;

import com.zenverio.goms.res.ResIdsTriple;

public class SoundPlayer {
   public SoundPlayer() {
   }

   public static void playSound(final Context context) {
      SoundPool soundPool = new SoundPool(10, 1, 5);
      soundPool.load(context, ResIdsTriple.resIdSecond, 1);
      soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
         @Override
         public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            soundPool.play(1, 1.0F, 1.0F, 0, 0, 1.0F);
         }
      });
   }
}
