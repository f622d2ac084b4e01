package com.wellevio.mcgj.ch168module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The common contacts as the edit list shows them, with the hint above the list; an entry is passed to the edit screen as an extra.
 */
public class CommonlyUsedContactEditModelBean {
    private String header;
    private List<LBean> l;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<LBean> getL() {
        return l;
    }

    public void setL(List<LBean> l) {
        this.l = l;
    }

    public static class LBean implements Serializable {
        private String id;
        private String v;
        private String v1;
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public String getV1() {
            return v1;
        }

        public void setV1(String v1) {
            this.v1 = v1;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
