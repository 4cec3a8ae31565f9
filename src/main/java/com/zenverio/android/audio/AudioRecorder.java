/*
 * Records microphone audio in one of two modes through a single lazily created instance. Without
 * streaming, a MediaRecorder writes mono AAC in an MPEG-4 container to a new path from
 * AudioFileWriter, and an optional timer reports amplitude. With streaming, a Flowable subscribed
 * on the io scheduler reads raw PCM from an AudioRecord and passes each chunk to the writer. The
 * recording flag and the state field are shared with that reading loop. start proceeds only from
 * idle, the stream sets idle again when it ends, and stopRecording clears the flag and stops the
 * MediaRecorder.
 */
package com.zenverio.android.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import kotlin.jvm.internal.Reflection;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioRecorder {
  public interface FileListener {
    void onFileReady(String path);
  }

  public interface AmplitudeListener {
    void onAmplitude(int value);
  }

  public interface OnFilePathListener {
    void onFilePath(String path);
  }

  private static AudioRecorder instance;

  public static final Companion Companion = new Companion();

  private final int STATE_RESET = -1;

  /**
   * Left at its default of 0, so the state field starts idle; start does nothing unless state
   * equals this value.
   */
  private int STATE_IDLE;

  private final int STATE_STARTED = 1;

  private final int STATE_STOPPED = 2;

  private final int STATE_COMPLETED = 3;

  private final int CHANNEL_COUNT = 1;

  private final int SAMPLE_RATE = 16000;

  private final int BITS_PER_SAMPLE = 16;

  private final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

  private final AtomicBoolean stopRequested = new AtomicBoolean(false);
  /**
   * Shared between the caller's thread and the io thread: the streaming loop keeps reading while
   * it is true, and stopRecording or reset clears it to end the loop.
   */
  private AtomicBoolean recording = new AtomicBoolean(false);

  /**
   * volatile so that writes made on the io thread by audioStream and its subscriber are visible to
   * start on the caller's thread.
   */
  private volatile int state = STATE_IDLE;
  private byte[] buffer;
  /**
   * Rate for the AudioRecord built in audioStream; start sets it before streaming, while the
   * MediaRecorder path uses SAMPLE_RATE instead.
   */
  private int sampleRate = 8000;

  private AudioFileWriter fileWriter = new AudioFileWriter();


  private FileListener fileListener;
  private AmplitudeListener amplitudeListener;

  private MediaRecorder recorder;

  private Disposable timerSubscription;

  private Disposable streamSubscription;

  private long startTime;

  private AudioRecorder() {
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock keeps two racing callers from each creating one.
     */
    public final AudioRecorder getInstance() {
      if (instance == null) {
        synchronized (Reflection.getOrCreateKotlinClass(AudioRecorder.class)) {
          if (instance == null) {
            instance = new AudioRecorder();
          }
        }
      }
      return instance;
    }
  }

  public static AudioRecorder getInstance() {
    return Companion.getInstance();
  }

  /**
   * Start without an amplitude listener; the path listener gets the file path when it is known.
   */
  public final void start(boolean streaming, final OnFilePathListener pathListener) {
    start(streaming, pathListener == null ? null : new FileListener() {
      @Override
      public void onFileReady(String path) {
        pathListener.onFilePath(path);
      }
    }, null);
  }

  // Applies the default arguments for the parameters flagged in mask
  public static void startWithDefaults(
      AudioRecorder recorder,
      boolean streaming,
      FileListener fileListener,
      AmplitudeListener amplitudeListener,
      int mask,
      Object marker
  ) {
    // Bit 1 forces streaming to false, and bits 2 and 4 replace the file and amplitude listeners
    // with null; for example mask 6 keeps streaming but passes no listeners. marker is not read.
    recorder.start(
        (mask & 1) != 0 ? false : streaming,
        (mask & 2) != 0 ? null : fileListener,
        (mask & 4) != 0 ? null : amplitudeListener
    );
  }

  public final void start(
      boolean streaming,
      FileListener fileListener,
      AmplitudeListener amplitudeListener
  ) {

    // The listeners are stored before the idle check, so a call that returns early still replaces
    // those of the recording in progress.
    this.fileListener = fileListener;
    this.amplitudeListener = amplitudeListener;

    if (state != STATE_IDLE)
      return;

    startTime = System.currentTimeMillis();

    if (streaming) {
      // Inside this branch streaming is true, so the high rate from AudioConfig (44100 Hz) is
      // always chosen.
      sampleRate =
          streaming ? AudioConfig.INSTANCE.getHighSampleRate() :
            AudioConfig.INSTANCE.getDefaultSampleRate();
      fileWriter.setSampleRate(sampleRate);

      state = STATE_STARTED;
      startStreaming();
      return;
    } else {
      recording.set(true);

      if (recorder == null) {
        recorder = new MediaRecorder();
      }

      MediaRecorder mediaRecorder = recorder;
      if (mediaRecorder != null) {
        // MediaRecorder needs the source and output format before the output file and encoder, and
        // all of these before prepare and start; out of order it throws IllegalStateException,
        // caught below.
        try {
          mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
          mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
          mediaRecorder.setAudioSamplingRate(SAMPLE_RATE);
          mediaRecorder.setAudioChannels(CHANNEL_COUNT);
          String filePath = fileWriter.newFilePath(AudioConfig.INSTANCE.getAacExtension());
          mediaRecorder.setOutputFile(filePath);
          if (fileListener != null) {
            fileListener.onFileReady(filePath);
          }
          mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

          try {
            // A failed prepare is only printed; start then runs anyway, and any
            // IllegalStateException it throws lands in the outer catch.
            mediaRecorder.prepare();
          } catch (IOException e) {
            e.printStackTrace();
          }
          mediaRecorder.start();
        } catch (IllegalStateException e) {
          e.printStackTrace();
          mediaRecorder.reset();
          recording.set(false);
          return;
        }

        if (amplitudeListener != null) {
          startAmplitudeTimer();
        }
      }
    }
  }

  public final boolean isRecording() {
    return recording.get();
  }

  public final void stopRecording() {
    // The amplitude timer is disposed only while recording; the MediaRecorder stop below is
    // attempted either way.
    if (isRecording())
      finishRecording();

    // Stop the MediaRecorder no sooner than one second after starting
    if ((System.currentTimeMillis() - startTime) < 1000L) {
      Observable
          .timer(1L, TimeUnit.SECONDS)
          .subscribe(tick -> stopMediaRecorder());
    } else {
      stopMediaRecorder();
    }
  }

  /**
   * stop throws IllegalStateException when the recorder isn't recording, such as on a second stop;
   * that is printed and ignored.
   */
  private void stopMediaRecorder() {
    try {
      MediaRecorder recorder = this.recorder;
      if (recorder != null) {
        recorder.stop();
      }
    } catch (IllegalStateException stateException) {
      stateException.printStackTrace();
    }
  }

  private void startAmplitudeTimer() {
    Disposable subscription = timerSubscription;
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
    }
    timerSubscription = Observable
        .interval(300L, TimeUnit.MILLISECONDS)
        .subscribe(tick -> {
          // The field is read on each tick, so disposeAmplitudeTimer clearing it stops reports
          // even for a tick already in flight.
          AmplitudeListener listener = amplitudeListener;
          if (listener != null) {
            listener.onAmplitude(computeAmplitudeDb());
          }
        });
  }

  private int computeAmplitudeDb() {
    MediaRecorder recorder = this.recorder;
    int dbValue = 0;
    if (recorder != null) {
      // getMaxAmplitude gives the peak since its last call; for example a peak of 6000 gives ratio
      // 10 and 20 dB, while a peak of 600 or less leaves 0.
      double ratio =
          recorder.getMaxAmplitude() / 600.0;
      if (ratio > 1) dbValue = (int) (20 * Math.log10(ratio));
    }

    return dbValue;
  }

  private void disposeAmplitudeTimer() {
    Disposable subscription = timerSubscription;
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
    }
    amplitudeListener = null;
  }

  private void finishRecording() {
    recording.set(false);
    disposeAmplitudeTimer();
  }

  private void reset() {
    // Called from the reading loop on a failed read: clearing the flag ends the loop after this
    // pass, and onComplete then sets state back to idle.
    state = STATE_RESET;
    finishRecording();
  }

  private void startStreaming() {
    // Set before subscribing so the do-while loop in audioStream keeps going; subscribeOn(io) runs
    // that blocking loop off the caller's thread, and onNext runs on the same io thread.
    recording.set(true);

    streamSubscription = audioStream
        .subscribeOn(Schedulers.io())
        .subscribeWith(new DisposableSubscriber<byte[]>() {

          @Override
          public void onComplete() {
            fileWriter.close();
            state = STATE_IDLE;
          }

          @Override
          public void onNext(byte[] bytes) {
            fileWriter.write(bytes);
          }

          @Override
          public void onError(Throwable throwable) {
            if (throwable != null) {
              System.out.println(throwable.getMessage());
            }
            fileWriter.close();
            recording.set(false);
            state = STATE_IDLE;
          }
        });
  }

  /**
   * Flowable that reads the microphone input stream.
   *
   * Reading goes on while the recording flag is set.
   **/
  private final Flowable<byte[]> audioStream = Flowable.create(new FlowableOnSubscribe<byte[]>() {
    @Override
    public void subscribe(FlowableEmitter<byte[]> emitter) {
      AudioConfig config = AudioConfig.INSTANCE;
      AudioRecord recorder = new AudioRecord(
          MediaRecorder.AudioSource.MIC, sampleRate, config.getChannelConfig(),
          config.getEncoding(), 4096
      );

      // The writer is opened before the path is read, so the listener gets this recording's file
      // path.
      fileWriter.open();

      if (fileListener != null) {
        fileListener.onFileReady(fileWriter.getFilePath());
      }

      try {
        if (state == STATE_STARTED)
          state = STATE_COMPLETED;

        recorder.startRecording();

        buffer = new byte[4096];
        // The do-while runs at least one read even if the flag was already cleared.
        do {
          if (!stopRequested.get()) {
            int status = recorder.read(buffer, 0, 4096);

            // A copy of the bytes read is emitted on each pass. With DROP, chunks are discarded
            // while the subscriber is busy.
            if (status > 0) {
              emitter.onNext(Arrays.copyOf(buffer, status));
            }

            // A read of 0 bytes or an error code clears the flag, so the loop ends after this pass.
            if (status <= 0) {
              String error = "error: " + status;
              reset();
            }
          }
        } while (recording.get());

      } finally {
        // The AudioRecord is released even if reading or emitting throws; Flowable.create then
        // passes that exception to onError.
        recorder.release();
      }

      emitter.onComplete();
    }
  }, BackpressureStrategy.DROP);
}
