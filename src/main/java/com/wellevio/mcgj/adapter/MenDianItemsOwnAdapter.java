package com.wellevio.mcgj.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The store page's grid of the user's own common functions: each module's icon (from its "code")
 * and its "name".
 */
public class MenDianItemsOwnAdapter extends MenDianItemsToolAdapter {

    public MenDianItemsOwnAdapter(Context context, List<Map<String, String>> data) {
        super(context, data, "code", "name");
    }
}
