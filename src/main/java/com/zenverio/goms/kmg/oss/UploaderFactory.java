package com.zenverio.goms.kmg.oss;

import com.zenverio.android.audio.AudioFileWriter;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Each invoke call builds a new AudioFileWriter; the single INSTANCE is what AudioUploadHelper
 * passes to LazyKt.lazy.
 */
final class UploaderFactory extends Lambda<AudioFileWriter> implements Function0<AudioFileWriter> {
    public static final UploaderFactory INSTANCE = new UploaderFactory();

    UploaderFactory() {
        super(0);
    }

    @Override
    public final AudioFileWriter invoke() {
        return new AudioFileWriter();
    }

}
