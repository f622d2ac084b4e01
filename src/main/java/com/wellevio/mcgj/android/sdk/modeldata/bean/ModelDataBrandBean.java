/*
 * Holds one group of brand entries under the string t, for example a section of a brand list, with
 * each LBean carrying id, name, letter and picture strings. Both classes are Parcelable and write
 * and read their fields in the same fixed order. The outer bean writes its list with writeList and
 * reads it back through LBean's class loader, so each element is rebuilt by LBean.CREATOR.
 */
package com.wellevio.mcgj.android.sdk.modeldata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ModelDataBrandBean implements Parcelable {

    private String t;
    private List<LBean> l;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public List<LBean> getL() {
        return l;
    }

    public void setL(List<LBean> l) {
        this.l = l;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.t);
        // writeList records each element together with its class, which is why the reading
        // constructor must supply LBean's class loader.
        dest.writeList(this.l);
    }

    public ModelDataBrandBean() {
    }

    protected ModelDataBrandBean(Parcel in) {
        this.t = in.readString();
        // readList adds into the list it is given, so a new empty list is created first to receive
        // the elements.
        this.l = new ArrayList<>();
        in.readList(this.l, LBean.class.getClassLoader());
    }

    /**
     * The Parcelable framework looks up this static CREATOR to rebuild the bean, so it must keep
     * this name and stay public static final.
     */
    public static final Creator<ModelDataBrandBean> CREATOR = new Creator<ModelDataBrandBean>() {
        @Override
        public ModelDataBrandBean createFromParcel(Parcel source) {
            return new ModelDataBrandBean(source);
        }

        @Override
        public ModelDataBrandBean[] newArray(int size) {
            return new ModelDataBrandBean[size];
        }
    };

    public static class LBean implements Parcelable {

        private int pbid;
        private String name;
        private String letter;
        private String pic;

        public int getPbid() {
            return pbid;
        }

        public void setPbid(int pbid) {
            this.pbid = pbid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order int, then three strings, must match the reading constructor exactly, or
            // later fields are read from the wrong bytes.
            dest.writeInt(this.pbid);
            dest.writeString(this.name);
            dest.writeString(this.letter);
            dest.writeString(this.pic);
        }

        public LBean() {
        }

        protected LBean(Parcel in) {
            this.pbid = in.readInt();
            this.name = in.readString();
            this.letter = in.readString();
            this.pic = in.readString();
        }

        public static final Creator<LBean> CREATOR = new Creator<LBean>() {
            @Override
            public LBean createFromParcel(Parcel source) {
                return new LBean(source);
            }

            @Override
            public LBean[] newArray(int size) {
                return new LBean[size];
            }
        };
    }
}
