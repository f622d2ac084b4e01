package com.wellevio.mcgj.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The pictures of my small routine on its share card; they show as the store's do.
 */
public class MySmallRoutineShareAdapter extends MenDianSmallRoutineShareAdapter {

    public MySmallRoutineShareAdapter(Context context, List<Map<String, String>> data) {
        super(context, data);
    }
}
