package com.zenverio.goms.kmg.oss;

import com.zenverio.android.audio.AudioFileWriter;

import j.d0.d.m_2;

/**
 * Each invoke call builds a new AudioFileWriter; the single INSTANCE is what AudioUploadHelper
 * passes to h_2.b.
 */
final class UploaderFactory extends m_2<AudioFileWriter> implements j.d0.c.a<AudioFileWriter> {
    public static final UploaderFactory INSTANCE = new UploaderFactory();

    UploaderFactory() {
        super(0);
    }

    @Override
    public final AudioFileWriter invoke() {
        return new AudioFileWriter();
    }

}
