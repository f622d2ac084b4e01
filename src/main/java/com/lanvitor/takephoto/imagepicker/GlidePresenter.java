/*
 * Loads local or remote images into ImageViews with Glide. onPresentImage serves the
 * ImagePresenter interface, choosing a reduced square size for small grid cells or the view's own
 * size otherwise. loadPic picks a URL or file source by prefix and fades the image in.
 */
package com.lanvitor.takephoto.imagepicker;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.lanvitor.takephoto.imagepicker.imp.ImagePresenter;

import java.io.File;

public class GlidePresenter implements ImagePresenter {

    @Override
    public void onPresentImage(ImageView imageView, String pathString, int screenWidth, boolean isSmallPhoto) {
        // Small photos are decoded at a square three quarters of the screen width, with a
        // half-size thumbnail shown first. screenWidth 1080 gives 1080/4*3 = 810; integer division
        // comes first, so 1081 also gives 810.
        if(isSmallPhoto){
            Glide.with(((ImageView)imageView).getContext())
                    .load(new File(pathString))
                    .centerCrop()
                    .dontAnimate()
                    .thumbnail(.5f)
                    .override(screenWidth/4*3,screenWidth/4*3)
                    .into((ImageView)imageView);
        }else{
            Glide.with(((ImageView)imageView).getContext())
                    .load(new File(pathString))
                    .centerCrop()
                    .dontAnimate()
                    .into((ImageView)imageView);
        }
    }

    public static void loadPic(Context context,ImageView imageView,String pathString){
        // The prefix check also matches https; anything else is treated as a local file path.
        if(pathString.startsWith("http")){
            Glide.with(context)
                    .load(pathString)
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        }else{
            Glide.with(context)
                    .load(new File(pathString))
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        }

    }
}
