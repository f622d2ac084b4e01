package com.lanvitor.segment.selector;

import android.view.View;

/**
 * A tap on a row of a second- or third-level list.
 */
public interface SecondLevelItemClickListener {

    void onItemClick(View view, int position);
}
