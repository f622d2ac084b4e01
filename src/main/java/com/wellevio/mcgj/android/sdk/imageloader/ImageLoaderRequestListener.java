package com.wellevio.mcgj.android.sdk.imageloader;

/**
 * R is the type of the loaded resource, and each callback returns a boolean to the loader.
 */
public interface ImageLoaderRequestListener<R> {
    /**
     * 加载失败回调
     *
     * @param errorUri 加载失败的Uri
     * @param targetIsFirstResource 是否是第一个被加载的资源
     */
    boolean onLoadFailed(String errorUri, boolean targetIsFirstResource);

    /**
     * 加载成功回调
     *
     * @param resource 成功加载的资源
     * @param targetIsFirstResource 是否是第一个被加载的资源
     */
    boolean onResourceReady(R resource, boolean targetIsFirstResource);
}
