/*
 * Holds Glide request settings in a subclass of RequestOptions and adds no settings or behaviour
 * of its own. GlideRequestManager stores instances of it as its default options. The class is
 * final, so no further subclass can change the class these methods return.
 */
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
 * relies on the superclass returning an instance of this class. GlideRequestManager.setRequestOptions keeps that
 * true by copying options of any other class into a new GlideRequestOptions before they are
 * stored.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public GlideRequestOptions optionalCenterCrop() {
        // The optional variants transform only resource types they support and leave the others
        // untransformed, where the required variants would fail the load.
        return (GlideRequestOptions)super.optionalCenterCrop();
    }

    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions)super.optionalCenterInside();
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions)super.optionalFitCenter();
    }

    @Override
    public GlideRequestOptions override(int overrideWidth, int overrideHeight) {
        // Width and height are target pixel sizes for decoding. Without this call the size comes
        // from the view or target the request is loaded into.
        return (GlideRequestOptions)super.override(overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions)super.placeholder(resourceId);
    }

    @Override
    public GlideRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions)super.placeholder(drawable);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions)super.priority(priority);
    }

    @Override
    public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        return (GlideRequestOptions)super.set(option, value);
    }

    @Override
    public GlideRequestOptions signature(Key key) {
        // Mixes key into cache keys, so changing it makes an identical model load again instead of
        // being served from cache.
        return (GlideRequestOptions)super.signature(key);
    }

    @Override
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        // Must lie between 0 and 1. For example, 0.25 on a 400×400 target decodes at 100×100.
        return (GlideRequestOptions)super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean isCacheable) {
        // true skips the memory cache despite the parameter name. The disk cache is unaffected.
        return (GlideRequestOptions)super.skipMemoryCache(isCacheable);
    }

    @Override
    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        // Marks the transformation as required, so a resource type that cannot take it fails the
        // load rather than loading untransformed.
        return (GlideRequestOptions)super.transform(transformation);
    }

    @Override
    @SafeVarargs
    public final GlideRequestOptions transform(Transformation<Bitmap>... transformations) {
        // @SafeVarargs is allowed only on final, static or private methods, which is why this
        // override is final. The transformations run in the given order, each one on the previous
        // result.
        return (GlideRequestOptions)super.transform(transformations);
    }

    @Override
    public GlideRequestOptions useAnimationPool(boolean isLenient) {
        return (GlideRequestOptions)super.useAnimationPool(isLenient);
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> o) {
        // Settings present in o override this object's settings.
        // GlideRequestManager.setRequestOptions calls this on a new instance to copy plain
        // options.
        return (GlideRequestOptions)super.apply(o);
    }

    @Override
    public GlideRequestOptions autoClone() {
        // After lock, any further change would throw. With autoClone set, changes act on a clone
        // and leave the locked instance as it is.
        return (GlideRequestOptions)super.autoClone();
    }

    @Override
    public GlideRequestOptions centerCrop() {
        // Unlike optionalCenterCrop above, this makes the crop required.
        return (GlideRequestOptions)super.centerCrop();
    }

    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions)super.clone();
    }

    @Override
    public GlideRequestOptions decode(Class<?> clazz) {
        return (GlideRequestOptions)super.decode(clazz);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        // Controls which forms of the resource (source data, decoded result or neither) are kept
        // in Glide's disk cache.
        return (GlideRequestOptions)super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions)super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions error(int value) {
        return (GlideRequestOptions)super.error(value);
    }

    @Override
    public GlideRequestOptions error(Drawable drawable) {
        return (GlideRequestOptions)super.error(drawable);
    }

    @Override
    public GlideRequestOptions lock() {
        // Once locked, changing these options throws unless autoClone was called, so a shared
        // default set cannot be altered in place.
        return (GlideRequestOptions)super.lock();
    }
}
