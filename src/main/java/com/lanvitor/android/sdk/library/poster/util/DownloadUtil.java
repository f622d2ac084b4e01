/*
 * Downloads and decodes an image through the Fresco image pipeline and reports the Bitmap or a
 * failure to an optional listener. Cached copies for the URL are evicted first so each call
 * fetches afresh, and results arrive through a subscriber on the data source rather than as a
 * return value.
 */
package com.lanvitor.android.sdk.library.poster.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class DownloadUtil {

    private DownloadUtil() {
    }

    /**
     * 通过ImageRequest下载网络图片
     *
     * @param url
     */
    public static void downloadImageAsync(Context context, String url, @Nullable final
    OnDownloadFinishedListener onDownloadFinishedListener) {
        // 声明Uri
        Uri uri = Uri.parse(url);
        // 通过Uri构造imageRequest，同时构造可选参数
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                // 构造完毕参数及request后，调用build()进行实例构建
                .setLocalThumbnailPreviewsEnabled(true)
                .setProgressiveRenderingEnabled(true).build();

        // Fresco must already be initialized for the pipeline to be available.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // 避免同一key由于磁盘缓存的原因，获取到以前缓存图片的问题.
        imagePipeline.evictFromCache(uri);
        // 调用fetchDecodedImage方法获取并解码原始图，该方法是通过异步方式实现，返回数据源实例
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline
                .fetchDecodedImage(imageRequest, context);
        // 调用subscribe进行订阅，在onNewResultImpl中对图片数据进行自定义处理
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (onDownloadFinishedListener != null) {
                    onDownloadFinishedListener.onFinished(bitmap);
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (onDownloadFinishedListener != null) {
                    onDownloadFinishedListener.onFailed("下载失败");
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * 图片下载监听
     */
    public interface OnDownloadFinishedListener<T> {

        public void onFinished(Bitmap bitmap);

        public void onFailed(String errorInfo);
    }
}
