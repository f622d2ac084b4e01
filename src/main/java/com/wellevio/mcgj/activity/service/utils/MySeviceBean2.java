package com.wellevio.mcgj.activity.service.utils;

import com.wellevio.mcgj.utils.mainutils.bean.CarIndexCarShow;
import com.wellevio.mcgj.utils.mainutils.bean.ShowTipBean;

import java.util.List;

/**
 * The answer of retailServiceMenu/setPageMenus: under "l", the user's common services and the
 * other services grouped under a title each.
 */
public class MySeviceBean2 {
    private LBean l;

    public LBean getL() {
        return l;
    }

    public void setL(LBean l) {
        this.l = l;
    }

    public static class LBean {
        private List<ServiceBean> commonMenus;
        private List<OtherServiceBean> otherMenus;

        public List<ServiceBean> getCommonMenus() {
            return commonMenus;
        }

        public void setCommonMenus(List<ServiceBean> commonMenus) {
            this.commonMenus = commonMenus;
        }

        public List<OtherServiceBean> getOtherMenus() {
            return otherMenus;
        }

        public void setOtherMenus(List<OtherServiceBean> otherMenus) {
            this.otherMenus = otherMenus;
        }

        /**
         * A group of services under its title.
         */
        public static class OtherServiceBean {
            private String title;
            private List<ServiceBean> list;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ServiceBean> getList() {
                return list;
            }

            public void setList(List<ServiceBean> list) {
                this.list = list;
            }
        }

        /**
         * One service of the grid: code, name, icon, red dot, its link, whether it needs
         * certification, and the tip or notice shown instead of opening it. On the page, a row is
         * either a service or a title (layoutType 2); viewType 0 is a service the user opens, any
         * other the entry that switches the page into edit mode; delete marks a service of a group
         * that is already among the common ones.
         */
        public static class ServiceBean {
            private String code;
            private String name;
            private String icon;
            private String url;
            private String router;
            private String reddot;
            private String needAuth;
            private String authMsg;
            private ShowTipBean showTip;
            private CarIndexCarShow showDown;
            private String title;
            private int layoutType;
            private int viewType;
            private boolean delete;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getUrl() {
                return url;
            }

            public String getRouter() {
                return router;
            }

            public String getReddot() {
                return reddot;
            }

            public String getNeedAuth() {
                return needAuth;
            }

            public String getAuthMsg() {
                return authMsg;
            }

            public ShowTipBean getShowTip() {
                return showTip;
            }

            public CarIndexCarShow getShowDown() {
                return showDown;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getLayoutType() {
                return layoutType;
            }

            public void setLayoutType(int layoutType) {
                this.layoutType = layoutType;
            }

            public int getViewType() {
                return viewType;
            }

            public void setViewType(int viewType) {
                this.viewType = viewType;
            }

            public boolean isDelete() {
                return delete;
            }

            public void setDelete(boolean delete) {
                this.delete = delete;
            }
        }
    }
}
