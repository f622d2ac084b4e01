/*
 * Loads images with Glide behind the AbstractImageLoader calls. loadImage and listener only store
 * the context, the model (a url String or a resource int), the options and the listener on this
 * object, and return it for chaining. into then builds the Glide request from that stored state
 * and starts it. Calls must run in that order on one instance, and the state carries over between
 * loads: loadImage does not reset mListener, so a listener stays until it is replaced. A load or
 * clear does nothing when the context is null or a finishing or destroyed activity.
 */
package com.wellevio.mcgj.android.sdk.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * 基于 Glide 的图片加载
 */
public class ImageLoaderImpl extends AbstractImageLoader {
    /**
     * The context that both the destroy check and Glide.with use when into runs.
     */
    private Context mContext;
    /**
     * Either a String url or a boxed int resource id, and Glide picks the loader from its type.
     */
    private Object mModel;
    /**
     * May be null, in which case the request gets no placeholder, size or transformations.
     */
    private ImageLoaderOptions mOptions;
    /**
     * Stored with a wildcard type and cast to a Drawable listener in buildRequest.
     */
    private ImageLoaderRequestListener<?> mListener;

    @Override
    public AbstractImageLoader loadImage(Context context, String url) {
        // Delegates with null options, so a load set up earlier with options does not keep them.
        return loadImage(context, url, null);
    }

    @Override
    public AbstractImageLoader loadImage(Context context, int resId) {
        return loadImage(context, resId, null);
    }

    @Override
    public AbstractImageLoader loadImage(Context context, String url, ImageLoaderOptions imageLoaderOptions) {
        mContext = context;
        mModel = url;
        mOptions = imageLoaderOptions;
        return this;
    }

    @Override
    public AbstractImageLoader loadImage(Context context, int resId, ImageLoaderOptions imageLoaderOptions) {
        mContext = context;
        // The int is autoboxed to Integer, which Glide treats as a resource id.
        mModel = resId;
        mOptions = imageLoaderOptions;
        return this;
    }

    @Override
    public <R> AbstractImageLoader listener(ImageLoaderRequestListener<R> imageLoaderRequestListener) {
        mListener = imageLoaderRequestListener;
        return this;
    }

    @Override
    public void into(ImageView imageView) {
        // Skipped for a null context or a finishing or destroyed activity, so nothing is loaded
        // and no listener fires.
        if (isDestroyed(mContext)) {
            return;
        }
        buildRequest().into(imageView);
    }

    @Override
    public <T> void into(View view, final AbstractImageLoaderTarget<T> abstractImageLoaderTarget) {
        if (isDestroyed(mContext)) {
            return;
        }
        // Wraps the caller's target in a Glide CustomViewTarget that forwards each stage. The
        // resource is always requested as a Drawable.
        buildRequest().into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                abstractImageLoaderTarget.onLoadCleared(placeholder);
            }

            @Override
            protected void onResourceLoading(@Nullable Drawable placeholder) {
                abstractImageLoaderTarget.onLoadStarted();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                abstractImageLoaderTarget.onLoadFailed(errorDrawable);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The cast is unchecked, so T must be Drawable or a supertype of it. Any other T
                // fails with a ClassCastException where the caller uses the value.
                abstractImageLoaderTarget.onResourceReady((T) resource);
            }
        });
    }

    @Override
    public void clear(Context context, ImageView imageView) {
        // Uses the context passed in, not mContext, for both the check and the clear.
        if (isDestroyed(context)) {
            return;
        }
        Glide.with(context).clear(imageView);
    }

    private RequestBuilder<Drawable> buildRequest() {
        // mContext is never null here, because both into methods return early on a null context.
        RequestBuilder<Drawable> builder = Glide.with(mContext).load(mModel);
        if (mOptions != null) {
            builder = builder.apply(toRequestOptions(mOptions));
        }
        if (mListener != null) {
            final ImageLoaderRequestListener<?> listener = mListener;
            builder = builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // The model is reported in its String form, so resource id 123 becomes "123".
                    // Returning true tells Glide the failure is handled, and the target's own
                    // failure call is skipped.
                    return listener.onLoadFailed(model == null ? null : String.valueOf(model), isFirstResource);
                }

                @SuppressWarnings("unchecked")
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning true tells Glide the resource is handled, and the target is not
                    // given it.
                    return ((ImageLoaderRequestListener<Drawable>) listener).onResourceReady(resource, isFirstResource);
                }
            });
        }
        return builder;
    }

    /**
     * Maps ImageLoaderOptions onto RequestOptions. A placeholder or error of 0 means none is set.
     */
    static RequestOptions toRequestOptions(ImageLoaderOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        if (options.getPlaceholder() != 0) {
            requestOptions = requestOptions.placeholder(options.getPlaceholder());
        }
        if (options.getError() != 0) {
            requestOptions = requestOptions.error(options.getError());
        }
        // Both sizes must be positive, so 200 by 0 sets no override and Glide sizes the image from
        // the target.
        if (options.getOverrideWidth() > 0 && options.getOverrideHeight() > 0) {
            requestOptions = requestOptions.override(options.getOverrideWidth(), options.getOverrideHeight());
        }
        // centerCrop and circle run before and after the given transformations, in one chain.
        List<Transformation<Bitmap>> chain = new ArrayList<>();
        Transformation<Bitmap>[] given = options.getTransformations();
        boolean givenHasCenterCrop = false;
        if (given != null) {
            for (Transformation<Bitmap> transformation : given) {
                // |= stays true once any given transformation is a CenterCrop.
                givenHasCenterCrop |= transformation instanceof CenterCrop;
            }
        }
        // Adds no second CenterCrop when the given list already holds one, so the image is not
        // cropped twice.
        if (options.isCenterCrop() && !givenHasCenterCrop) {
            chain.add(new CenterCrop());
        }
        if (given != null) {
            chain.addAll(Arrays.asList(given));
        }
        if (options.isCircle()) {
            chain.add(new CircleCrop());
        }
        // centerCrop plus circle with nothing given gives [CenterCrop, CircleCrop], which becomes
        // a MultiTransformation. Circle alone gives transform(CircleCrop), and an empty chain
        // leaves the transforms unset.
        if (chain.size() == 1) {
            requestOptions = requestOptions.transform(chain.get(0));
        } else if (chain.size() > 1) {
            requestOptions = requestOptions.transform(new MultiTransformation<>(chain));
        }
        return requestOptions;
    }

    /**
     * A finishing or destroyed activity counts as destroyed, because Glide.with rejects a
     * destroyed activity. Any other context counts as destroyed only when it is null.
     */
    private static boolean isDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return context == null;
    }
}
