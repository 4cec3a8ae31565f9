/*
 * Holds recording settings behind one shared instance: output file extensions for WAV and AAC, a
 * default and a high sample rate, and the channel configuration and encoding values that
 * AudioRecorder hands to AudioRecord. Each value sits in a static field and is read only through a
 * getter.
 */
package com.zenverio.android.audio;

public final class AudioConfig {

  public static final AudioConfig INSTANCE = new AudioConfig();

  private static final int CHANNEL_CONFIG = 16;

  private static final int BUFFER_SIZE = 4096;

  private static final int ENCODING_PCM_16BIT = 2;

  private static String wavExtension = ".wav";

  private static String aacExtension = ".aac";

  private static int defaultSampleRate = 8000; // in Hertz
  private static int highSampleRate = 44100;  // in Hertz

  private static int channelConfig = 16;

  private static int encoding = 2;

  private AudioConfig() {
  }

  public final String getAacExtension() {
    return aacExtension;
  }

  public final String getWavExtension() {
    return wavExtension;
  }

  public final int getEncoding() {
    return encoding;
  }

  public final int getChannelConfig() {
    return channelConfig;
  }

  public final int getHighSampleRate() {
    return highSampleRate;
  }

  public final int getDefaultSampleRate() {
    return defaultSampleRate;
  }
}
