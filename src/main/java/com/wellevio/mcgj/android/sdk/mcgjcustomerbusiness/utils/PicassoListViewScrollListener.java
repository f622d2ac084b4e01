package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils;

import com.squareup.picasso.Picasso;

/**
 * The customer lists use the task module's Picasso scroll listener: requests with the tag pause
 * during a fling, and the list bottom is reported to IListViewPosition.
 */
public class PicassoListViewScrollListener extends com.wellevio.mcgj.android.sdk.task.view.listener.PicassoListViewScrollListener {

    public PicassoListViewScrollListener(Picasso picasso, String tag) {
        super(picasso, tag);
    }

    public PicassoListViewScrollListener(Picasso picasso, String tag, IListViewPosition listViewPosition) {
        super(picasso, tag, listViewPosition);
    }
}
