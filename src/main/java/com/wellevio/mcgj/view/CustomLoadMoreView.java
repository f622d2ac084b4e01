package com.wellevio.mcgj.view;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.loadmore.LoadMoreView;

/**
 * The load-more row of the car manager list: loading, failed (tap to retry) and no more data: the android.sdk.chdeallib.member.view copy, reached under this package.
 */
public class CustomLoadMoreView extends com.wellevio.android.sdk.chdeallib.member.view.CustomLoadMoreView {
}
