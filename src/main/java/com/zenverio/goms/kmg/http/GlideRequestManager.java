/*
 * Subclasses Glide's RequestManager so that every builder it hands out is a GlideRequestBuilder
 * and its stored default options are a GlideRequestOptions. as builds the builders directly. The
 * asBitmap, asDrawable and load overrides call the superclass, which in Glide reaches as, and then
 * narrow the result. setRequestOptions converts any plain RequestOptions before the superclass
 * stores it.
 */
package com.zenverio.goms.kmg.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as (Class<ResourceType> resourceClass) {
        // The builder is created from this manager's glide and context, so its requests follow
        // this manager's lifecycle.
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap () {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable () {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<Drawable> load (Object model) {
        return (GlideRequestBuilder) super.load(model);
    }

    @Override
    public GlideRequestBuilder<Drawable> load (String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    @Override
    public GlideRequestBuilder<Drawable> load (byte[] model) {
            return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        if (!(options instanceof GlideRequestOptions)) {
            // A fresh GlideRequestOptions with the incoming settings applied replaces the
            // original. Options that are already of this class pass through unchanged.
            options = (new GlideRequestOptions()).apply(options);
        }

        super.setRequestOptions(options);
    }
}
