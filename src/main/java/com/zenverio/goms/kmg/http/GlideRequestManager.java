package com.zenverio.goms.kmg.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.request.RequestOptions;

/**
 * Hands out GlideRequestBuilder and GlideRequestOptions so the casts in those classes line up.
 */
public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> d (Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(this.d, this, resourceClass, this.e);
    }

    @Override
    public GlideRequestBuilder<Bitmap> f () {
        return (GlideRequestBuilder) super.f();
    }

    @Override
    public GlideRequestBuilder<Drawable> h () {
        return (GlideRequestBuilder) super.h();
    }

    @Override
    public GlideRequestBuilder<Drawable> q (Object model) {
        return (GlideRequestBuilder) super.q(model);
    }

    @Override
    public GlideRequestBuilder<Drawable> r (String string) {
        return (GlideRequestBuilder) super.r(string);
    }

    @Override
    public GlideRequestBuilder<Drawable> s (byte[] model) {
            return (GlideRequestBuilder<Drawable>) super.s(model);
    }

    @Override
    protected void v(RequestOptions options) {
        // Options of any other class are copied into a new GlideRequestOptions, so the stored
        // options are always this subclass.
        if (!(options instanceof GlideRequestOptions)) {
            options = (new GlideRequestOptions()).a(options);
        }

        super.v(options);
    }
}
