/*
 * Holds one titled group of car series, where each ListBean carries numeric ids (pbid, bid, psid),
 * a series name and a lead picture string. Both classes are Parcelable with matching write and
 * read order. The outer bean writes the title and then the list, and reads the list back through
 * ListBean's class loader so each element is rebuilt by ListBean.CREATOR.
 */
package com.wellevio.mcgj.android.sdk.modeldata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ModelDataSerieBean implements Parcelable {

    private String title;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Series entry; psname is the text a series row displays, and the three int ids travel with it
     * for lookups by the caller.
     */
    public static class ListBean implements Parcelable {

        private int pbid;
        private int bid;
        private String psname;
        private int psid;
        private String leadPic;

        public int getPbid() {
            return pbid;
        }

        public void setPbid(int pbid) {
            this.pbid = pbid;
        }

        public int getBid() {
            return bid;
        }

        public void setBid(int bid) {
            this.bid = bid;
        }

        public String getPsname() {
            return psname;
        }

        public void setPsname(String psname) {
            this.psname = psname;
        }

        public int getPsid() {
            return psid;
        }

        public void setPsid(int psid) {
            this.psid = psid;
        }

        public String getLeadPic() {
            return leadPic;
        }

        public void setLeadPic(String leadPic) {
            this.leadPic = leadPic;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as int, int, string, int, string; the Parcel constructor must read in
            // exactly this order, because a Parcel stores no field names.
            dest.writeInt(this.pbid);
            dest.writeInt(this.bid);
            dest.writeString(this.psname);
            dest.writeInt(this.psid);
            dest.writeString(this.leadPic);
        }

        public ListBean() {
        }

        /**
         * Mirrors writeToParcel field for field: pbid, bid, psname, psid, leadPic.
         */
        protected ListBean(Parcel in) {
            this.pbid = in.readInt();
            this.bid = in.readInt();
            this.psname = in.readString();
            this.psid = in.readInt();
            this.leadPic = in.readString();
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
        dest.writeString(this.title);
        // writeList stores each element with its class so it can be rebuilt on the reading side.
        dest.writeList(this.list);
    }

    public ModelDataSerieBean() {
    }

    protected ModelDataSerieBean(Parcel in) {
        this.title = in.readString();
        // A new list is created first because readList fills the list it is handed instead of
        // returning one. The title is read before it, matching the write order.
        this.list = new ArrayList<ListBean>();
        in.readList(this.list, ListBean.class.getClassLoader());
    }

    /**
     * The Parcelable framework uses this static CREATOR to rebuild the bean and to allocate arrays
     * of it.
     */
    public static final Creator<ModelDataSerieBean> CREATOR = new Creator<ModelDataSerieBean>() {
        @Override
        public ModelDataSerieBean createFromParcel(Parcel source) {
            return new ModelDataSerieBean(source);
        }

        @Override
        public ModelDataSerieBean[] newArray(int size) {
            return new ModelDataSerieBean[size];
        }
    };
}
