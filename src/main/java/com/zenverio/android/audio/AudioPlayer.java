/*
 * Plays an audio file from a path with one MediaPlayer that is built lazily and reused across
 * calls. Each play resets it, loads the source, prepares it asynchronously and starts it once
 * prepared, and can report completion to a listener.
 */
package com.zenverio.android.audio;

import android.media.MediaPlayer;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AudioPlayer {

  public interface OnFinishListener {
    void onFinish();
  }

  /**
   * MediaPlayerFactory builds the player on the first getPlayer call, whichever of play, pause2 or
   * release2 makes it.
   */
  private final Lazy<MediaPlayer> player = LazyKt.lazy(MediaPlayerFactory.INSTANCE);

  private OnFinishListener finishListener;

  private MediaPlayer getPlayer() {
    return player.getValue();
  }

  public final void play(
      String path,
      OnFinishListener onFinishListener
  ) {

    finishListener = onFinishListener;
    try {
      getPlayer().reset();
      getPlayer().setDataSource(path);
      getPlayer().prepareAsync();
      getPlayer().setOnPreparedListener(mediaPlayer -> getPlayer().start());
      if (finishListener != null) {
        getPlayer().setOnCompletionListener(mediaPlayer -> finishListener.onFinish());
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  public final void release2() {
    if (getPlayer().isPlaying()) {
      getPlayer().stop();
    }
    getPlayer().release();
  }

  public final void pause2() {
    getPlayer().pause();
    getPlayer().seekTo(0);
  }
}
