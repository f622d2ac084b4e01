/*
 * Immutable image-loading settings built through the nested Builder: callers chain the builder's
 * setters, then build() copies every builder field into a new options object whose getters only
 * read them back. Anything never set keeps the Java default, so an id or override size of 0, a
 * false flag and a null transformations array all mean the option was not given.
 */
package com.wellevio.mcgj.android.sdk.imageloader;

import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.load.Transformation;

/**
 * 图片加载的选项：占位图、错误图、尺寸、裁剪与变换
 */
public class ImageLoaderOptions {
    private final int placeholder;
    private final int error;
    private final int overrideWidth;
    private final int overrideHeight;
    private final boolean centerCrop;
    private final boolean circle;
    /**
     * Holds the very array the builder holds, so later writes into that array show up here too.
     */
    private final Transformation<Bitmap>[] transformations;

    /**
     * Private: instances come only from Builder.build(), which passes itself so each field is
     * copied once.
     */
    private ImageLoaderOptions(Builder builder) {
        this.placeholder = builder.placeholder;
        this.error = builder.error;
        this.overrideWidth = builder.overrideWidth;
        this.overrideHeight = builder.overrideHeight;
        this.centerCrop = builder.centerCrop;
        this.circle = builder.circle;
        this.transformations = builder.transformations;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getError() {
        return error;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isCircle() {
        return circle;
    }

    public Transformation<Bitmap>[] getTransformations() {
        return transformations;
    }

    public static class Builder {
        private int placeholder;
        private int error;
        private int overrideWidth;
        private int overrideHeight;
        private boolean centerCrop;
        private boolean circle;
        private Transformation<Bitmap>[] transformations;

        public Builder placeholder(@DrawableRes int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder error(@DrawableRes int error) {
            this.error = error;
            return this;
        }

        /**
         * 按给定宽高解码，而不是按控件大小
         */
        public Builder override(int width, int height) {
            // Stores both values as given with no check, so override(0, 0) cannot be told apart
            // from never calling it.
            this.overrideWidth = width;
            this.overrideHeight = height;
            return this;
        }

        public Builder centerCrop() {
            // One-way switch: no builder method sets centerCrop back to false, and circle() works
            // the same way.
            this.centerCrop = true;
            return this;
        }

        /**
         * 圆形裁剪
         */
        public Builder circle() {
            this.circle = true;
            return this;
        }

        /**
         * 依次应用的变换（centerCrop 在它们之前，circle 在它们之后）
         */
        @SafeVarargs
        public final Builder transform(Transformation<Bitmap>... transformations) {
            // A second call replaces the earlier array rather than adding to it; the method is
            // final because @SafeVarargs is only allowed on methods that cannot be overridden.
            this.transformations = transformations;
            return this;
        }

        /**
         * Each call makes a new object, so one builder can produce several options, though they
         * all share its transformations array.
         */
        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }
}
