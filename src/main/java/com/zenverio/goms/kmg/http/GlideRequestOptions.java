package com.zenverio.goms.kmg.http;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every override only narrows the return type so chained calls keep GlideRequestOptions. Each cast
 * relies on the superclass returning an instance of this class. GlideRequestManager.v keeps that
 * true by copying options of any other class into a new GlideRequestOptions before they are
 * stored.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public GlideRequestOptions Q() {
        return (GlideRequestOptions)super.Q();
    }

    @Override
    public GlideRequestOptions R() {
        return (GlideRequestOptions)super.R();
    }

    @Override
    public GlideRequestOptions S() {
        return (GlideRequestOptions)super.S();
    }

    @Override
    public GlideRequestOptions V(int overrideWidth, int overrideHeight) {
        return (GlideRequestOptions)super.V(overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequestOptions W(int resourceId) {
        return (GlideRequestOptions)super.W(resourceId);
    }

    @Override
    public GlideRequestOptions X(Drawable drawable) {
        return (GlideRequestOptions)super.X(drawable);
    }

    @Override
    public GlideRequestOptions Y(Priority priority) {
        return (GlideRequestOptions)super.Y(priority);
    }

    @Override
    public <Y> GlideRequestOptions c0(Option<Y> option, Y value) {
        return (GlideRequestOptions)super.c0(option, value);
    }

    @Override
    public GlideRequestOptions d0(Key key) {
        return (GlideRequestOptions)super.d0(key);
    }

    @Override
    public GlideRequestOptions e0(float sizeMultiplier) {
        return (GlideRequestOptions)super.e0(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions f0(boolean isCacheable) {
        return (GlideRequestOptions)super.f0(isCacheable);
    }

    @Override
    public GlideRequestOptions g0(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions)super.g0(transformation);
    }

    @Override
    @SafeVarargs
    public final GlideRequestOptions k0(Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions)super.k0(transformations);
    }

    @Override
    public GlideRequestOptions l0(boolean isLenient) {
        return (GlideRequestOptions)super.l0(isLenient);
    }

    @Override
    public GlideRequestOptions a(BaseRequestOptions<?> o) {
        return (GlideRequestOptions)super.a(o);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions)super.b();
    }

    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions)super.c();
    }

    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions)super.clone();
    }

    @Override
    public GlideRequestOptions e(Class<?> clazz) {
        return (GlideRequestOptions)super.e(clazz);
    }

    @Override
    public GlideRequestOptions f(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions)super.f(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions g(DownsampleStrategy strategy) {
        return (GlideRequestOptions)super.g(strategy);
    }

    @Override
    public GlideRequestOptions h(int value) {
        return (GlideRequestOptions)super.h(value);
    }

    @Override
    public GlideRequestOptions i(Drawable drawable) {
        return (GlideRequestOptions)super.i(drawable);
    }

    @Override
    public GlideRequestOptions P() {
        return (GlideRequestOptions)super.P();
    }
}
