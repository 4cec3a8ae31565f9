/*
 * Gets an audio source's length by preparing a throwaway MediaPlayer on it and reading its
 * duration, in milliseconds as MediaPlayer reports it.
 */
package com.zenverio.android.util.media;

import android.media.MediaPlayer;

import java.io.IOException;

public final class AudioDurationUtil {

    public static final AudioDurationUtil INSTANCE = new AudioDurationUtil();

    private AudioDurationUtil() {
    }

    /**
     * 获取音频时间
     */
    public static final long getAudioDuration(String url) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            long duration = (long) mediaPlayer.getDuration();
            return duration;
        } catch (IOException e) {
            String message = e.getLocalizedMessage();
            System.out.println((Object) message);
            return 0;
        } finally {
            mediaPlayer.release();
        }
    }
}
