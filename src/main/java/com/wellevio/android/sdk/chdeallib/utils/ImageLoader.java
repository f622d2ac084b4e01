/*
 * Loads images into ImageViews with Picasso, from a File, a URL string or a drawable resource id.
 * All but loadImageToViewNormal share one setup: a loading placeholder, an error drawable, a
 * resize to a dp box converted with CommonUtils.dp2px (72 × 54 dp unless width and height are
 * given), and centerCrop to fill that box. All overloads except loadImageToViewNormal and the File
 * overload that takes a size also apply PicassoRoundTransform or CircleTransform.
 */
package com.wellevio.android.sdk.chdeallib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.view.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ImageLoader {

    /**
     * resize works in pixels, so the 72 × 54 dp box is converted first; centerCrop then scales the
     * image to cover the box and trims the overflow.
     */
    public static void loadImageToView(Context context, File file, ImageView imageView) {

        // Picasso applies resize and centerCrop before custom transforms, so the transform
        // receives the already cropped bitmap.
        Picasso.with(context)
                .load(file)
                .placeholder(R.drawable.dealsdk_sellcar_image_load_placegolder)
                .error(R.drawable.dealsdk_default_error)
                .resize(CommonUtils.dp2px(context, 72), CommonUtils.dp2px(context, 54))
                .transform(new PicassoRoundTransform())
                .centerCrop()
                .into(imageView);

    }

    /**
     * Caller-sized File variant with width and height in dp; it applies no transform.
     */
    public static void loadImageToView(Context context, File file,int width, int height,ImageView imageView) {

        // Picasso checks that centerCrop has a matching resize only when into() builds the
        // request, so calling centerCrop before resize is accepted.
        Picasso.with(context)
                .load(file)
                .centerCrop()
                .placeholder(R.drawable.dealsdk_sellcar_image_load_placegolder)
                .error(R.drawable.dealsdk_default_error)
                .resize(CommonUtils.dp2px(context, width), CommonUtils.dp2px(context, height))
                .centerCrop()
                .into(imageView);

    }

    /**
     * URL version of the first loader. Picasso throws IllegalArgumentException for an empty or
     * blank path.
     */
    public static void loadImageToView(Context context, String url, ImageView imageView) {

        Picasso.with(context)
                .load(url)
                .placeholder(R.drawable.dealsdk_sellcar_image_load_placegolder)
                .error(R.drawable.dealsdk_default_error)
                .resize(CommonUtils.dp2px(context, 72), CommonUtils.dp2px(context, 54))
                .transform(new PicassoRoundTransform())
                .centerCrop()
                .into(imageView);

    }

    /**
     * Resource version of the first loader. Picasso rejects resId 0, which is the value
     * Dictionary.mapAuthRes returns for an unknown code.
     */
    public static void loadImageToView(Context context, int resId, ImageView imageView) {

        Picasso.with(context)
                .load(resId)
                .placeholder(R.drawable.dealsdk_sellcar_image_load_placegolder)
                .error(R.drawable.dealsdk_default_error)
                .resize(CommonUtils.dp2px(context, 72), CommonUtils.dp2px(context, 54))
                .transform(new PicassoRoundTransform())
                .centerCrop()
                .into(imageView);

    }
    /**
     * Caller-sized resource variant; unlike the sized File variant, it keeps
     * PicassoRoundTransform, which runs after the crop.
     */
    public static void loadImageToView(Context context, int resId,int width, int height, ImageView imageView) {

        Picasso.with(context)
                .load(resId)
                .centerCrop()
                .placeholder(R.drawable.dealsdk_sellcar_image_load_placegolder)
                .error(R.drawable.dealsdk_default_error)
                .resize(CommonUtils.dp2px(context, width), CommonUtils.dp2px(context, height))
                .transform(new PicassoRoundTransform())
                .into(imageView);

    }

    /**
     * Unlike every other method here, it applies no placeholder, error image, resize or transform,
     * so the image is decoded at its full size.
     */
    public static void loadImageToViewNormal(Context context, String url, ImageView imageView) {

        Picasso.with(context).load(url).into(imageView);

    }

    /**
     * Same box and crop as the URL loader, but CircleTransform runs on the cropped 72 × 54 dp
     * bitmap.
     */
    public static void loadImageCricle(Context context, String url, ImageView imageView) {

        Picasso.with(context)
                .load(url)
                .placeholder(R.drawable.dealsdk_sellcar_image_load_placegolder)
                .error(R.drawable.dealsdk_default_error)
                .resize(CommonUtils.dp2px(context, 72), CommonUtils.dp2px(context, 54))
                .transform(new CircleTransform())
                .centerCrop()
                .into(imageView);

    }

    /**
     * Resource version of loadImageCricle; resId 0 is rejected as in the other resource loaders.
     */
    public static void loadImageCricle(Context context, int resId, ImageView imageView) {

        Picasso.with(context)
                .load(resId)
                .placeholder(R.drawable.dealsdk_sellcar_image_load_placegolder)
                .error(R.drawable.dealsdk_default_error)
                .resize(CommonUtils.dp2px(context, 72), CommonUtils.dp2px(context, 54))
                .transform(new CircleTransform())
                .centerCrop()
                .into(imageView);

    }

}
