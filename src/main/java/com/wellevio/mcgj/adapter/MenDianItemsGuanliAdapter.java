package com.wellevio.mcgj.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The store page's management grid: each module's icon (from its "tag" code) and its "content".
 */
public class MenDianItemsGuanliAdapter extends MenDianItemsToolAdapter {

    public MenDianItemsGuanliAdapter(Context context, List<Map<String, String>> data) {
        super(context, data, "tag", "content");
    }
}
