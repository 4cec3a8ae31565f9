package com.zenverio.goms.kmg.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.m_2;

import java.io.File;

/**
 * Each override casts the superclass result back so chains stay typed as GlideRequestBuilder.
 * These casts are unchecked because TranscodeType is erased, so a wrong runtime class would
 * surface only where the result is used. The constructors are package-private, so in this package
 * only GlideRequestManager.d and t0 create builders.
 */
public class GlideRequestBuilder<TranscodeType> extends g.d.a.k_2<TranscodeType> implements Cloneable {

    GlideRequestBuilder(g.d.a.e_2 glide, g.d.a.l_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Copies state from other under a new transcode class. t0 uses it to derive a File builder
     * from this one.
     */
    GlideRequestBuilder(Class<TranscodeType> transcodeClass, g.d.a.k_2<?> other) {
        super(transcodeClass, other);
    }

    @Override
    protected GlideRequestBuilder<File> t0() {
        return new GlideRequestBuilder<>(File.class, this).a(g.d.a.k_2.A);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> B0(g.d.a.r.g_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.B0(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> C0(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.C0(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> D0(String url) {
        return (GlideRequestBuilder<TranscodeType>) super.D0(url);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> E0(byte[] model) {
        return (GlideRequestBuilder<TranscodeType>) super.E0(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> m0(g.d.a.r.g_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.m0(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Q() {
        return (GlideRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> R() {
        return (GlideRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> S() {
        return (GlideRequestBuilder<TranscodeType>) super.S();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> V(int overrideWidth, int overrideHeight) {
        return (GlideRequestBuilder<TranscodeType>) super.V(overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> W(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.W(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> X(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.X(drawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Y(g.d.a.i_2 priority) {
        return (GlideRequestBuilder<TranscodeType>) super.Y(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> c0(com.bumptech.glide.load.i_2<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.c0(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> d0(com.bumptech.glide.load.g_2 key) {
        return (GlideRequestBuilder<TranscodeType>) super.d0(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e0(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f0(boolean isCacheable) {
        return (GlideRequestBuilder<TranscodeType>) super.f0(isCacheable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g0(m_2<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.g0(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> l0(boolean isLenient) {
        return (GlideRequestBuilder<TranscodeType>) super.l0(isLenient);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(g.d.a.r.a<?> o) {
        return (GlideRequestBuilder<TranscodeType>) super.a(o);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // The cast relies on super.clone() keeping this runtime class.
        GlideRequestBuilder<TranscodeType> cloned = (GlideRequestBuilder<TranscodeType>) super.clone();
        return cloned;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e(Class<?> clazz) {
        return (GlideRequestBuilder<TranscodeType>) super.e(clazz);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f(com.bumptech.glide.load.o.j_2 diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.f(diskCacheStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g(com.bumptech.glide.load.q.c.j_2 strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.g(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h(int value) {
        return (GlideRequestBuilder<TranscodeType>) super.h(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.i(drawable);
    }
}
