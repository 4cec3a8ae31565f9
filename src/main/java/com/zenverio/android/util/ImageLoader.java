/*
 * Wraps Glide in a chainable builder. create binds an instance to a Context, setters store options
 * and return this, and each load rebuilds RequestOptions from the stored fields. load and loadInto
 * show the image in an ImageView, loadBitmap hands a Bitmap to a LoadCallback, downloadBitmap
 * blocks for the result, and preload fills the cache. pause and resume act on every Glide request
 * tied to the context.
 */
package com.zenverio.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide工具类
 */
public class ImageLoader {

    private final String TAG = ImageLoader.class.getSimpleName();

    private Context context;
    /**
     * 0 means unset. A non-zero id takes priority over placeholderDrawable in buildOptions, and
     * errorResId works the same way.
     */
    private int placeholderResId;
    private int errorResId;
    private int width;
    private int height;
    private boolean dontAnimate;
    private boolean skipCache = false;
    private long timeoutMillis = -1;
    private Drawable placeholderDrawable;
    private Drawable errorDrawable;
    /**
     * Any non-null array, even an empty one, makes buildRequest decode as a Bitmap.
     */
    private BitmapTransformation[] transformations;


    ImageLoader(Context context) {
        this.context = context;
    }

    private RequestOptions buildOptions() {
        RequestOptions options = new RequestOptions();
        // The resource id is checked first; the drawable is used only while the id is 0.
        if (placeholderResId != 0) {
            options.placeholder(placeholderResId);
        } else if (placeholderDrawable != null) {
            options.placeholder(placeholderDrawable);
        }

        if (errorResId != 0) {
            options.error(errorResId);
        } else if (errorDrawable != null) {
            options.error(errorDrawable);
        }

        // override is applied even when setSize was never called, in which case both values are
        // still 0.
        options.override(width, height);

        if (dontAnimate) {
            options.dontAnimate();
        }
        if (skipCache) {
            // Neither the memory cache nor the disk cache is read or written, so each load goes
            // back to the source.
            options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (transformations != null && transformations.length > 0) {
            options.transform(transformations);
        }
        return options;
    }

    private RequestBuilder buildRequest(Object targetUrl, boolean isBitmap) {
        try {
            RequestBuilder builder;
            // Bitmap requests and transformed requests both go through asBitmap; every other
            // request keeps Glide's default Drawable type.
            if (isBitmap || transformations != null) {
                builder = Glide.with(context).asBitmap().load(targetUrl);
            } else {
                builder = Glide.with(context).load(targetUrl);
            }
            return builder.apply(buildOptions());
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    public static ImageLoader create(Context context) {
        return new ImageLoader(context);
    }

    /**
     * bitmap加载失败
     */
    public ImageLoader setErrorResId(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    /**
     * 加载bitmap
     */
    public void loadBitmap(String url, final LoadCallback callback) {
        RequestBuilder builder = buildRequest(url, true);
        if (builder != null) {
            // SimpleTarget receives the decoded Bitmap directly instead of drawing into a view; a
            // null callback is tolerated.
            builder.into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (callback != null) callback.onSuccess(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (callback != null) callback.onFailure();
                    // The super call runs after the callback, so the base target's own failure
                    // handling still takes place.
                    super.onLoadFailed(errorDrawable);
                }
            });
        }
    }

    /**
     * 下载图片
     */
    public Bitmap downloadBitmap(String url) {
        try {
            // submit().get() blocks the calling thread until the image is ready. Any failure,
            // including interruption, is printed and null is returned.
            return Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(buildOptions())
                    .submit()
                    .get();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }



    /**
     * 暂停加载
     */
    public ImageLoader pause(String url) {
        Glide.with(context).pauseRequests();
        return this;
    }

    /**
     * 设置等待加载图片
     */
    public ImageLoader setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    // 预加载
    public void preload(String url) {
        try {
            // Preload uses a fixed size only when both dimensions are positive. It never applies
            // the stored options such as placeholders or cache skipping.
            if (width > 0 && height > 0) {
                Glide.with(context).load(url).preload(width, height);
            } else {
                Glide.with(context).load(url).preload();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置图片大小
     */
    public ImageLoader setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * 恢复加载
     */
    public ImageLoader resume(String url) {
        Glide.with(context).resumeRequests();
        return this;
    }

    /**
     * 加载图片
     * 加载链接/资源文件/文件/二进制数据/Uri//资源ID等：
     *
     * @param url       图片地址
     * @param imageView 需要加载图片
     */
    public void load(Object url, ImageView imageView) {
        loadInto(url, imageView, (LoadCallback) null);
    }

    /**
     * 加载指定图片
     */
    public void loadInto(Object url, final ImageView imageView, final LoadCallback callback) {
        // A null view only logs a warning; the callback is not called.
        if (null == imageView) {
            Logger.warn(TAG, "imageView is null");
            return;
        }
        RequestBuilder builder = buildRequest(url, false);
        if (builder != null) {
            builder.listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    if (callback != null) callback.onFailure();
                    // Returning false leaves Glide to apply the error image to the view as usual.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    if (callback != null) {
                        Bitmap bitmap = null;
                        // A resource that is not a Drawable, such as the Bitmap produced when
                        // transformations force asBitmap, reaches onSuccess as null.
                        if (resource instanceof Drawable) {
                            bitmap = DrawableUtils.toBitmap((Drawable) resource);
                        }
                        callback.onSuccess(bitmap);
                    }
                    // Returning false lets Glide still set the resource into the view after the
                    // callback.
                    return false;
                }
            }).into(imageView);
        }
    }

    public ImageLoader setSkipCache(boolean skipCache) {
        this.skipCache = skipCache;
        return this;
    }

    public interface LoadCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }
}
