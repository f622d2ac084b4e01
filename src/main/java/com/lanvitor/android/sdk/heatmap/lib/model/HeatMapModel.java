package com.lanvitor.android.sdk.heatmap.lib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The report server's touches of a page.
 */
public class HeatMapModel extends BaseModel {

    public List<HeatMapDataModel> data = new ArrayList<>();
}
