/*
 * Serializable value holding a chosen province and city as id and name pairs, mapped by Gson to
 * camelCase JSON keys. Setters return the bean for chaining. Identity rests on the two ids alone,
 * so equals and hashCode let lists and sets match selections regardless of names.
 */
package com.wellevio.android.sdk.chdeallib.areacity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarSaleSelectedBean implements Serializable {
      @SerializedName(value = "provinceId")
      private String province_id;
      @SerializedName(value = "provinceName")
      private String  province_name;
      @SerializedName(value = "cityId")
      private String city_id;
      @SerializedName(value = "cityName")
      private String  city_name;

      public String getProvince_id() {
            return province_id;
      }

      public CarSaleSelectedBean setProvince_id(String province_id) {
            this.province_id = province_id;
            return this;
      }

      public String getProvince_name() {
            return province_name;
      }

      public CarSaleSelectedBean setProvince_name(String province_name) {
            this.province_name = province_name;
            return this;
      }

      public String getCity_id() {
            return city_id;
      }

      public CarSaleSelectedBean setCity_id(String city_id) {
            this.city_id = city_id;
            return this;
      }

      public String getCity_name() {
            return city_name;
      }

      public CarSaleSelectedBean setCity_name(String city_name) {
            this.city_name = city_name;
            return this;
      }

      @Override
      public boolean equals(Object obj) {
            if(obj == null){
                  return false;
            }
            if(!(obj instanceof CarSaleSelectedBean)){
                  return false;
            }
            if(obj == this){
                  return true;
            }

            CarSaleSelectedBean comparable = (CarSaleSelectedBean) obj;

            // Names are ignored: two beans with the same city and province ids are equal even if
            // their names differ, and a null id matches only another null id.
            return TextUtils.equals(comparable.getCity_id(), city_id) &&
                TextUtils.equals(comparable.getProvince_id(), province_id);
      }

      @Override
      public int hashCode() {
            // Mirrors equals by hashing only the two ids, with null counting as 0. Example: city
            // "0" (hash 48) and province null give 31*48+0 = 1488.
            int result = city_id == null ? 0 : city_id.hashCode();
            result = 31 * result + (province_id == null ? 0 : province_id.hashCode());
            return result;
      }
}
