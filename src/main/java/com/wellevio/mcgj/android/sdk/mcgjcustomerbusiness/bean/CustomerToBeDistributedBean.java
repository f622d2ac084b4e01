/*
 * Holds one page of list data: current and next page markers as text, the customer rows, a
 * PopupBean and a title. Each row is a CustomerBean with an extra selected flag for ticking it in
 * the list.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerToBeDistributedBean implements Serializable {
    /**
     * curPage and nextPage are strings; nothing here computes nextPage from curPage, so any page
     * arithmetic needs a parse by the caller.
     */
    private String curPage;
    private List<InfoBean> info;
    private String nextPage;
    private PopupBean popup;
    private String title;

    public String getCurPage() {
        return curPage;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public PopupBean getPopup() {
        return popup;
    }

    public void setPopup(PopupBean popup) {
        this.popup = popup;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** A customer row with its tick in the list. */
    public static class InfoBean extends CustomerBean {
        /**
         * selected is separate from the inherited newSelected; setSelected leaves newSelected
         * unchanged, so list code must read the same flag it writes.
         */
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        /**
         * Returns the same field as isSelected, so the two getters always agree.
         */
        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
