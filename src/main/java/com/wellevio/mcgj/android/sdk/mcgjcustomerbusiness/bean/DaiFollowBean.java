/*
 * Holds one page of a follow list: page markers, total and type as text, the customer rows, and
 * the filter options beside them, namely a level menu of FilterMenuBean, a saler tree of
 * FilterSalerBean and the chosen filterLevel int. Each row is a CustomerBean with a waiting-days
 * string and implements MultiItemEntity, so it can feed a multi-type adapter from the
 * BaseRecyclerViewAdapterHelper library.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;
import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DaiFollowBean implements Serializable {
    private String curPage;
    /**
     * filterLevel is a lone int, while each option in level carries its own int value and select
     * flag; nothing here marks the matching FilterMenuBean as selected.
     */
    private int filterLevel;
    private List<FilterSalerBean> filterSaler;
    private List<InfoBean> info;
    private List<FilterMenuBean> level;
    private String nextPage;
    private String title;
    /**
     * total is text, not a count derived from info, so it can differ from info.size().
     */
    private String total;
    private String type;

    public String getCurPage() {
        return curPage;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public int getFilterLevel() {
        return filterLevel;
    }

    public void setFilterLevel(int filterLevel) {
        this.filterLevel = filterLevel;
    }

    public List<FilterSalerBean> getFilterSaler() {
        return filterSaler;
    }

    public void setFilterSaler(List<FilterSalerBean> filterSaler) {
        this.filterSaler = filterSaler;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public List<FilterMenuBean> getLevel() {
        return level;
    }

    public void setLevel(List<FilterMenuBean> level) {
        this.level = level;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * One customer waiting for follow-up: the fields of CustomerBean and how long it has waited.
     */
    public static class InfoBean extends CustomerBean implements MultiItemEntity {
        /**
         * Kept as text exactly as received; no day count is computed from the inherited dates.
         */
        private String waitFollowDayStr;

        @Override
        public int getItemType() {
            // Returns 0 for every row, so an adapter that picks layouts by item type maps all
            // these rows to its type-0 layout.
            return 0;
        }

        public String getWaitFollowDayStr() {
            return waitFollowDayStr;
        }

        public void setWaitFollowDayStr(String waitFollowDayStr) {
            this.waitFollowDayStr = waitFollowDayStr;
        }
    }
}
