/*
 * Serializable response of an int error code, msg and a list of DataBean, each holding only a list
 * l of entries with c, mid, pic, price and sname.
 */
package com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean;

import java.io.Serializable;
import java.util.List;

public class CarModelsBean implements Serializable {
    private List<DataBean> data;
    private int error;
    private String msg;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Unlike CarBrandsBean and CarSeriesBean, this group has no t key, only its l list.
     */
    public static class DataBean implements Serializable {
        private List<LBean> l;

        public List<LBean> getL() {
            return l;
        }

        public void setL(List<LBean> l) {
            this.l = l;
        }

        public static class LBean implements Serializable {
            /**
             * The only int field among the entries: when the value is absent it stays 0, while the
             * string fields stay null.
             */
            private int c;
            private String mid;
            private String pic;
            /**
             * price is held as text, so any arithmetic on it needs parsing by the caller.
             */
            private String price;
            private String sname;

            public int getC() {
                return c;
            }

            public void setC(int c) {
                this.c = c;
            }

            public String getMid() {
                return mid;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getSname() {
                return sname;
            }

            public void setSname(String sname) {
                this.sname = sname;
            }
        }
    }
}
