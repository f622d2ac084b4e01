/*
 * Serializable response of an int error code, msg and a list of groups; each group has a key t and
 * a list l of entries, each carrying name, pbid and pic as strings.
 */
package com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean;

import java.io.Serializable;
import java.util.List;

public class CarBrandsBean implements Serializable {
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
     * Every nested class is Serializable, so the whole tree can be serialized as long as the lists
     * assigned are serializable List types.
     */
    public static class DataBean implements Serializable {
        private List<LBean> l;
        private String t;

        public List<LBean> getL() {
            return l;
        }

        public void setL(List<LBean> l) {
            this.l = l;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        /**
         * Nested inside DataBean, so outside code names it CarBrandsBean.DataBean.LBean.
         */
        public static class LBean implements Serializable {
            private String name;
            private String pbid;
            /**
             * pic is held as a plain string; nothing here loads or checks it.
             */
            private String pic;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPbid() {
                return pbid;
            }

            public void setPbid(String pbid) {
                this.pbid = pbid;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
