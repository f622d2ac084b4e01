/*
 * Serializable page of search results; l starts as an empty list, not null.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class QuickSearchListModel implements Serializable{
    public int page;
    public String num;
    public ArrayList<ChooseCarForModelBean.LBean> l = new ArrayList<>();
}
