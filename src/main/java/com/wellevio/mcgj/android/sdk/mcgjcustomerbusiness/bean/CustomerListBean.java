/*
 * Carries one page of a customer list response: the CustomerBean rows in info, paging numbers, the
 * filter, type and sort option lists, salesperson filters, and several int switches and notice
 * texts for the screen around the list. Everything is plain get/set with no derived values, so
 * ints default to 0 and objects to null until set. The nested UpgradeNoticeConfBean groups the
 * phone numbers, text and link of an upgrade notice.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;

import java.io.Serializable;
import java.util.List;

public class CustomerListBean implements Serializable {

    /**
     * curPage and nextPage are separate ints. This class does not compute one from the other, so a
     * caller reading nextPage gets whatever value was set.
     */
    private int curPage;
    private int nextPage;
    private String title;
    private List<CommonBean> filter;
    private List<CommonBean> type;
    private List<CommonBean> sort;
    private List<CustomerBean> info;
    private int role;
    private int filterLevel;
    /**
     * Switches such as isVip, multi_allot, is_selected_sys and is_show_saler are stored as ints,
     * not booleans. This class gives no meaning to particular values, so a check like "== 1" is
     * the caller's rule.
     */
    private int isVip;
    private String selectSaler;
    private int multi_allot;
    private String noticeStr;
    private PopupBean popup;
    /**
     * Underscored names are kept as they stand in both the field and its accessors, for example
     * getIs_selected_sys. Renaming one also renames its accessors and breaks callers.
     */
    private int is_selected_sys;
    private UpgradeNoticeConfBean upgradeNoticeConf;
    private int is_show_saler;
    /**
     * filterSaler also appears in CustomerMoreBean with the same element type.
     */
    private List<FilterSalerBean> filterSaler;
    public List<FilterSalerBean> getFilterSaler() {
        return filterSaler;
    }

    public void setFilterSaler(List<FilterSalerBean> filterSaler) {
        this.filterSaler = filterSaler;
    }

    public PopupBean getPopup() {
        return popup;
    }

    public void setPopup(PopupBean popup) {
        this.popup = popup;
    }

    public int getIs_selected_sys() {
        return is_selected_sys;
    }

    public void setIs_selected_sys(int is_selected_sys) {
        this.is_selected_sys = is_selected_sys;
    }

    public int getFilterLevel() {
        return filterLevel;
    }

    public void setFilterLevel(int filterLevel) {
        this.filterLevel = filterLevel;
    }

    public String getSelectSaler() {
        return selectSaler;
    }

    public int getIs_show_saler() {
        return is_show_saler;
    }

    public void setIs_show_saler(int is_show_saler) {
        this.is_show_saler = is_show_saler;
    }

    public void setSelectSaler(String selectSaler) {
        this.selectSaler = selectSaler;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getMulti_allot() {
        return multi_allot;
    }

    public void setMulti_allot(int multi_allot) {
        this.multi_allot = multi_allot;
    }

    public String getNoticeStr() {
        return noticeStr;
    }

    public void setNoticeStr(String noticeStr) {
        this.noticeStr = noticeStr;
    }

    public List<CommonBean> getFilter() {
        return filter;
    }

    public void setFilter(List<CommonBean> filter) {
        this.filter = filter;
    }

    public List<CommonBean> getType() {
        return type;
    }

    public void setType(List<CommonBean> type) {
        this.type = type;
    }

    public List<CommonBean> getSort() {
        return sort;
    }

    public void setSort(List<CommonBean> sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CustomerBean> getInfo() {
        return info;
    }

    public void setInfo(List<CustomerBean> info) {
        this.info = info;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public UpgradeNoticeConfBean getUpgradeNoticeConf() {
        return upgradeNoticeConf;
    }

    public void setUpgradeNoticeConf(UpgradeNoticeConfBean upgradeNoticeConf) {
        this.upgradeNoticeConf = upgradeNoticeConf;
    }

    /**
     * Being static, an instance holds no reference to an enclosing CustomerListBean and can be
     * created and serialized on its own. It implements Serializable because serializing the outer
     * bean includes it through upgradeNoticeConf.
     */
    public static class UpgradeNoticeConfBean implements Serializable {
        private String callTel;
        private String noticeTxt;
        private String jumpUrl;
        private String serviceTel;

        public String getCallTel() {
            return callTel;
        }

        public void setCallTel(String callTel) {
            this.callTel = callTel;
        }

        public String getNoticeTxt() {
            return noticeTxt;
        }

        public void setNoticeTxt(String noticeTxt) {
            this.noticeTxt = noticeTxt;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }
    }
}
