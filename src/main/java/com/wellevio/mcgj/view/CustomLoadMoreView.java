package com.wellevio.mcgj.view;

/**
 * The load-more row of the lists: loading, failed (tap to retry) and no more data: the arch.base
 * footer of the adapter library these lists use, reached under this package.
 */
public class CustomLoadMoreView extends com.wellevio.mcgj.android.sdk.arch.base.DefaultLoadMoreView {
}
