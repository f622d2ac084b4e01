/*
 * Holds the selected brand, series and model, each as a Brand, and can be sent through an Android
 * Parcel. writeToParcel writes the three in brand, series, model order, and the Parcel constructor
 * reads them back in that same order, so the two must change together. The no-arg constructor
 * leaves all three null until the setters are called.
 */
package com.lanvitor.android.sdk.library.poster.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvitor.android.sdk.library.poster.model.carfilter.Brand;

/**
 * <p/>
 * 选择的品牌、车系、车型信息 -- 消息对象
 */
public class SelectEvent implements Parcelable {

  private Brand brand;
  private Brand series;
  private Brand model;

  public Brand getBrand() {
    return brand;
  }

  public void setBrand(Brand brand) {
    this.brand = brand;
  }

  public Brand getSeries() {
    return series;
  }

  public void setSeries(Brand series) {
    this.series = series;
  }

  public Brand getModel() {
    return model;
  }

  public void setModel(Brand model) {
    this.model = model;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.brand, flags);
    dest.writeParcelable(this.series, flags);
    dest.writeParcelable(this.model, flags);
  }

  public SelectEvent() {
  }

  protected SelectEvent(Parcel in) {
    // Brand's own class loader is passed so readParcelable can locate Brand's creator when
    // rebuilding each of the three values.
    this.brand = in.readParcelable(Brand.class.getClassLoader());
    this.series = in.readParcelable(Brand.class.getClassLoader());
    this.model = in.readParcelable(Brand.class.getClassLoader());
  }

  public static final Parcelable.Creator<SelectEvent> CREATOR =
      new Parcelable.Creator<SelectEvent>() {
        @Override public SelectEvent createFromParcel(Parcel source) {
          return new SelectEvent(source);
        }

        @Override public SelectEvent[] newArray(int size) {
          return new SelectEvent[size];
        }
      };
}
