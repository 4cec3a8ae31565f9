/*
 * Records two WAV files with AudioFileWriter, opening the second while the first is still open,
 * and reads both back through javax.sound to check format, frame count and file length. assertWav
 * expects 16-bit signed little-endian mono, so each frame is two bytes and the samples follow a
 * 44-byte header.
 */
package com.zenverio.android.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.zenverio.android.base.BaseApplication;

import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Recording to WAV: streamed PCM becomes a file that a WAV reader accepts, with the header sizes filled in, also
 * when a new recording is opened before the last one was closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AudioFileWriterTest {

    @Test
    public void pcmBecomesReadableWav() throws Exception {
        AudioFileWriter writer = new AudioFileWriter();
        writer.open();
        String first = writer.getFilePath();
        writer.write(new byte[1000]);
        writer.write(new byte[600]);
        Thread.sleep(5);
        // Opened again without a close, yet the first file must still come out complete: the 1000
        // + 600 bytes written give 800 frames.
        writer.open();
        String second = writer.getFilePath();
        // One second at 8000 Hz: 16000 bytes, which is 8000 two-byte frames.
        writer.write(new byte[8000 * 2]);
        writer.close();

        assertNotEquals(first, second);
        assertWav(first, 8000, 800);
        assertWav(second, 8000, 8000);
    }

    private static void assertWav(String path, int sampleRate, int frames) throws Exception {
        // AudioSystem parses the header, so wrong size fields show up as a read error or a wrong
        // frame length.
        AudioFileFormat wav = AudioSystem.getAudioFileFormat(new File(path));
        AudioFormat format = wav.getFormat();
        assertEquals(AudioFileFormat.Type.WAVE, wav.getType());
        assertEquals(AudioFormat.Encoding.PCM_SIGNED, format.getEncoding());
        assertEquals(sampleRate, format.getSampleRate(), 0);
        assertEquals(1, format.getChannels());
        assertEquals(16, format.getSampleSizeInBits());
        assertEquals(false, format.isBigEndian());
        assertEquals(frames, wav.getFrameLength());
        // For example, 8000 frames give 44 + 16000 = 16044 bytes.
        assertEquals(44 + frames * 2, new File(path).length());
    }
}
