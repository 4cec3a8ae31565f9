/*
 * Supplies a new MediaPlayer each time it is invoked, as the zero-argument initializer that
 * AudioPlayer's lazy property calls to build its player.
 */
package com.zenverio.android.audio;

import android.media.MediaPlayer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MediaPlayerFactory extends Lambda<MediaPlayer> implements Function0<MediaPlayer> {
  public static final MediaPlayerFactory INSTANCE = new MediaPlayerFactory();

  MediaPlayerFactory() {
    super(0);
  }

  @Override
  public final MediaPlayer invoke() {
    return new MediaPlayer();
  }
}
