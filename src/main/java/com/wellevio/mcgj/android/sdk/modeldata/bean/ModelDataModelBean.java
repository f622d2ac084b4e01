/*
 * Holds a model listing: topParams feeds tab entries such as those drawn by
 * ModelDataModelYearAdapter, and list holds one ListBean per model row. Gson fills the fields from
 * JSON, using an explicit mapping for the one key that is a Java keyword. Every class here is
 * Parcelable. Each writes and reads its fields in the same order, and the outer bean writes
 * topParams before list and reads them back in that order.
 */
package com.wellevio.mcgj.android.sdk.modeldata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ModelDataModelBean implements Parcelable {

    /**
     * Entries shown as selectable tabs; each carries a key, an int value and display text.
     */
    private List<TopParamsBean> topParams;
    private List<ListBean> list;

    public List<TopParamsBean> getTopParams() {
        return topParams;
    }

    public void setTopParams(List<TopParamsBean> topParams) {
        this.topParams = topParams;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Tab entry: getText() is what the year adapter shows, while key and value travel with it for
     * the caller's use.
     */
    public static class TopParamsBean implements Parcelable {

        private String key;
        private int value;
        private String text;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as string, int, string; the Parcel constructor below reads in the same
            // order.
            dest.writeString(this.key);
            dest.writeInt(this.value);
            dest.writeString(this.text);
        }

        public TopParamsBean() {
        }

        protected TopParamsBean(Parcel in) {
            this.key = in.readString();
            this.value = in.readInt();
            this.text = in.readString();
        }

        public static final Creator<TopParamsBean> CREATOR = new Creator<TopParamsBean>() {
            @Override
            public TopParamsBean createFromParcel(Parcel source) {
                return new TopParamsBean(source);
            }

            @Override
            public TopParamsBean[] newArray(int size) {
                return new TopParamsBean[size];
            }
        };
    }

    /**
     * One model row with mostly string attributes plus displacement as a double and year and
     * importX as ints. isChecked is a local UI flag and is not part of the parcel.
     */
    public static class ListBean implements Parcelable {

        private String mid;
        private String name;
        private String guidePrice;
        private String fuel;
        private String engine;
        private String airin;
        private double displacement;
        private String transmission;
        private int year;
        private String maximumHorsepower;
        private String qdfs;
        private String psname;
        /**
         * The JSON key is import, which is a Java keyword, so Gson maps it onto importX through
         * this annotation.
         */
        @SerializedName("import")
        private int importX;
        private String guide_price_text;
        private String allname;
        private String displacementDescription;
        private String group;
        /**
         * isChecked is not written in writeToParcel, so a ListBean rebuilt from a Parcel always
         * starts unchecked whatever the sender had.
         */
        private boolean isChecked;

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGuidePrice() {
            return guidePrice;
        }

        public void setGuidePrice(String guidePrice) {
            this.guidePrice = guidePrice;
        }

        public String getFuel() {
            return fuel;
        }

        public void setFuel(String fuel) {
            this.fuel = fuel;
        }

        public String getEngine() {
            return engine;
        }

        public void setEngine(String engine) {
            this.engine = engine;
        }

        public String getAirin() {
            return airin;
        }

        public void setAirin(String airin) {
            this.airin = airin;
        }

        public double getDisplacement() {
            return displacement;
        }

        public void setDisplacement(double displacement) {
            this.displacement = displacement;
        }

        public String getTransmission() {
            return transmission;
        }

        public void setTransmission(String transmission) {
            this.transmission = transmission;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public String getMaximumHorsepower() {
            return maximumHorsepower;
        }

        public void setMaximumHorsepower(String maximumHorsepower) {
            this.maximumHorsepower = maximumHorsepower;
        }

        public String getQdfs() {
            return qdfs;
        }

        public void setQdfs(String qdfs) {
            this.qdfs = qdfs;
        }

        public String getPsname() {
            return psname;
        }

        public void setPsname(String psname) {
            this.psname = psname;
        }

        public int getImportX() {
            return importX;
        }

        public void setImportX(int importX) {
            this.importX = importX;
        }

        public String getGuide_price_text() {
            return guide_price_text;
        }

        public void setGuide_price_text(String guide_price_text) {
            this.guide_price_text = guide_price_text;
        }

        public String getAllname() {
            return allname;
        }

        public void setAllname(String allname) {
            this.allname = allname;
        }

        public String getDisplacementDescription() {
            return displacementDescription;
        }

        public void setDisplacementDescription(String displacementDescription) {
            this.displacementDescription = displacementDescription;
        }

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public boolean isChecked() {
            return isChecked;
        }

        /**
         * The setter writes the field directly, so there is no validation or notification;
         * adapters see the change only on their next bind.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Seventeen fields are written in a fixed order: six strings, a double, a string, an int,
         * three strings, an int, then four strings. Any field added here must be added at the same
         * point in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mid);
            dest.writeString(name);
            dest.writeString(guidePrice);
            dest.writeString(fuel);
            dest.writeString(engine);
            dest.writeString(airin);
            dest.writeDouble(displacement);
            dest.writeString(transmission);
            dest.writeInt(year);
            dest.writeString(maximumHorsepower);
            dest.writeString(qdfs);
            dest.writeString(psname);
            dest.writeInt(importX);
            dest.writeString(guide_price_text);
            dest.writeString(allname);
            dest.writeString(displacementDescription);
            dest.writeString(group);
        }

        public ListBean() {
        }

        /**
         * Reads mirror writeToParcel one for one. A mismatched type, such as readInt where a
         * double was written, shifts every later field.
         */
        protected ListBean(Parcel in) {
            this.mid = in.readString();
            this.name = in.readString();
            this.guidePrice = in.readString();
            this.fuel = in.readString();
            this.engine = in.readString();
            this.airin = in.readString();
            this.displacement = in.readDouble();
            this.transmission = in.readString();
            this.year = in.readInt();
            this.maximumHorsepower = in.readString();
            this.qdfs = in.readString();
            this.psname = in.readString();
            this.importX = in.readInt();
            this.guide_price_text = in.readString();
            this.allname = in.readString();
            this.displacementDescription = in.readString();
            this.group = in.readString();
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // topParams is written before list, and the constructor reads them in the same order;
        // swapping either side would give each list the other's elements.
        dest.writeList(this.topParams);
        dest.writeList(this.list);
    }

    public ModelDataModelBean() {
    }

    protected ModelDataModelBean(Parcel in) {
        // Fresh lists are created because readList appends into an existing list; each is read
        // with its element class's loader so the nested CREATORs rebuild the entries.
        this.topParams = new ArrayList<TopParamsBean>();
        in.readList(this.topParams, TopParamsBean.class.getClassLoader());
        this.list = new ArrayList<ListBean>();
        in.readList(this.list, ListBean.class.getClassLoader());
    }

    /**
     * Required by the Parcelable framework to rebuild a ModelDataModelBean from a Parcel and to
     * create typed arrays of it.
     */
    public static final Creator<ModelDataModelBean> CREATOR = new Creator<ModelDataModelBean>() {
        @Override
        public ModelDataModelBean createFromParcel(Parcel source) {
            return new ModelDataModelBean(source);
        }

        @Override
        public ModelDataModelBean[] newArray(int size) {
            return new ModelDataModelBean[size];
        }
    };
}
