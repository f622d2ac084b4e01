/*
 * Supplies fixed title and value option lists for a car filter: guide-price ranges and vehicle
 * classes. Each producer builds parallel arrays and passes them to constructList, which pairs the
 * entries by index into ConditionItem objects.
 */
package com.lanvitor.android.sdk.library.poster.model.carchoice.newcar;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：车型筛选 - 车型条件<p>
 */
public class ConditionItem {

  private String title;
  private String value;

  public ConditionItem(String title, String value) {
    this.title = title;
    this.value = value;
  }

  /**
   * 生成指导价数据
   *
   * @return list
   */
  public static List<ConditionItem> productGuidancePricingData() {
    final String[] titles = new String[] {
        "全部", "10万以内", "10-20万", "20-30万", "30-40万", "40-50万", "50万以上"
    };
    // Values follow titles position for position; ranges are written as low-high with one side
    // blank for the open-ended buckets, e.g. 10万以内 maps to -10 and 50万以上 to 50-.
    final String[] values = new String[] {
        "", "-10", "10-20", "20-30", "30-40", "40-50", "50-"
    };
    return constructList(titles, values);
  }

  public static List<ConditionItem> productCarModelData() {
    final String[] titles = new String[] {
        "全部", "微小型车", "紧凑车型", "中型车", "中大型车", "SUV", "MPV", "跑车"
    };
    // Each class title pairs with the code string at the same index.
    final String[] values = new String[] {
        "", "1", "2", "3", "4", "5", "6", "7"
    };
    return constructList(titles, values);
  }

  private static List<ConditionItem> constructList(String[] titles, String[] values) {
    List<ConditionItem> list = new ArrayList<>();
    // Bounded by titles.length, so values needs at least as many entries.
    for (int i = 0; i < titles.length; i++) {
      ConditionItem ci = new ConditionItem(titles[i], values[i]);
      list.add(ci);
    }
    return list;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
