package com.zenverio.android.audio;

import android.content.Context;

import com.zenverio.android.base.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Audio files of the recorder. Paths are new files under the app's cache "audio" folder, named by
 * time. For streamed PCM, open() starts a new WAV file (16-bit mono at the set sample rate),
 * write() appends samples and close() fills in the WAV header sizes.
 */
public final class AudioFileWriter {

    private static final int HEADER_SIZE = 44;

    private int sampleRate = AudioConfig.INSTANCE.getDefaultSampleRate();
    private String filePath;
    private RandomAccessFile output;
    private long dataSize;

    public AudioFileWriter() {
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * A new file path with the given extension (e.g. ".aac"); the writer's current path is not
     * changed.
     */
    public String createFilePath(String extension) {
        Context context = BaseApplication.getContext();
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "audio");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, name + (extension == null ? "" : extension)).getAbsolutePath();
    }

    /**
     * A new file path with the given extension that becomes the current path.
     */
    public String newFilePath(String extension) {
        filePath = createFilePath(extension);
        return filePath;
    }

    /**
     * Starts a new WAV file at a new path; an open file is closed first.
     */
    public synchronized void open() {
        close();
        newFilePath(AudioConfig.INSTANCE.getWavExtension());
        dataSize = 0;
        try {
            output = new RandomAccessFile(filePath, "rw");
            output.setLength(0);
            output.write(new byte[HEADER_SIZE]);
        } catch (IOException e) {
            e.printStackTrace();
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ce) {
                    ce.printStackTrace();
                }
            }
            output = null;
        }
    }

    public synchronized void write(byte[] data) {
        if (output == null || data == null) {
            return;
        }
        try {
            output.write(data);
            dataSize += data.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void close() {
        if (output == null) {
            return;
        }
        try {
            output.seek(0);
            output.write(wavHeader(dataSize));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            output = null;
        }
    }

    private byte[] wavHeader(long pcmSize) {
        int channels = 1;
        int bitsPerSample = 16;
        long byteRate = (long) sampleRate * channels * bitsPerSample / 8;
        long riffSize = pcmSize + HEADER_SIZE - 8;
        byte[] header = new byte[HEADER_SIZE];
        putAscii(header, 0, "RIFF");
        putInt(header, 4, riffSize);
        putAscii(header, 8, "WAVE");
        putAscii(header, 12, "fmt ");
        putInt(header, 16, 16);
        putShort(header, 20, 1);
        putShort(header, 22, channels);
        putInt(header, 24, sampleRate);
        putInt(header, 28, byteRate);
        putShort(header, 32, channels * bitsPerSample / 8);
        putShort(header, 34, bitsPerSample);
        putAscii(header, 36, "data");
        putInt(header, 40, pcmSize);
        return header;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, long v) {
        b[at] = (byte) (v & 0xff);
        b[at + 1] = (byte) ((v >> 8) & 0xff);
        b[at + 2] = (byte) ((v >> 16) & 0xff);
        b[at + 3] = (byte) ((v >> 24) & 0xff);
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) (v & 0xff);
        b[at + 1] = (byte) ((v >> 8) & 0xff);
    }
}
