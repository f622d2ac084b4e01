package com.wellevio.mcgj.android.sdk.store.utils;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Shows a loaded picture at the full width of its view and sets the view's height so that the
 * picture keeps its proportions.
 */
public class UniformScaleTransformation extends ImageViewTarget<Bitmap> {

    private final ImageView target;

    public UniformScaleTransformation(ImageView target) {
        super(target);
        this.target = target;
    }

    @Override
    protected void setResource(Bitmap resource) {
        if (resource == null) {
            return;
        }
        target.setImageBitmap(resource);
        int width = target.getWidth() - target.getPaddingLeft() - target.getPaddingRight();
        if (width > 0 && resource.getWidth() > 0) {
            ViewGroup.LayoutParams params = target.getLayoutParams();
            params.height = Math.round(width * (float) resource.getHeight() / resource.getWidth())
                    + target.getPaddingTop() + target.getPaddingBottom();
            target.setLayoutParams(params);
        }
    }
}
