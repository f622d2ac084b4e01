/*
 * Carries a chosen code and its display name, tagged with the grid adapter's choice type; the
 * constructor takes the type first, then code, then name.
 */
package com.lanvitor.android.sdk.library.poster.event;

import com.lanvitor.android.sdk.library.poster.carfilter.GridAdapter;

/**
 * <p>描述：车辆状态，选择好的代码和名称<p>
 */
public class CarStatusAndSelectEvent {

  public String mCode;

  public String mName;

  public GridAdapter.ChoiceType mType;

  public CarStatusAndSelectEvent(GridAdapter.ChoiceType type,String code, String name){
    this.mCode = code;
    this.mName = name;
    this.mType = type;
  }
}
