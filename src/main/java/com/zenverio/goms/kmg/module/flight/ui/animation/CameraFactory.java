/*
 * Kotlin no-argument lambda that creates a new android.graphics.Camera on each invoke. Its single
 * INSTANCE is the initializer FlipAnimation passes to LazyKt.lazy.
 */
package com.zenverio.goms.kmg.module.flight.ui.animation;

import android.graphics.Camera;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CameraFactory extends Lambda<Camera> implements Function0<Camera> {
    public static final CameraFactory INSTANCE;

    @Override
    public final Camera invoke() {
        return new Camera();
    }

    CameraFactory() {
        super(0);
    }

    static {
        CameraFactory instance = new CameraFactory();
        INSTANCE = instance;
    }
}
