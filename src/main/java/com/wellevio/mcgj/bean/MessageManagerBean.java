/*
 * A serializable four-level tree for one page of content. The top holds page and nextPage as ints
 * and a list of ShowInfoBean blocks. Each block has three int codes (testType, forType and type)
 * and a list of ArticleBean entries. Each article has a title, detailUrl, cover and one
 * TitleArrBean of six strings. A reader goes showInfo, then each block's article list, then each
 * article's titleArr. Every reference starts null, so each step must be checked before going
 * deeper.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The message page: its blocks (ShowInfoBean) with their articles and counts.
 */
public class MessageManagerBean implements Serializable {
    private List<ShowInfoBean> showInfo;
    /**
     * page and nextPage are ints that default to 0, so an unset nextPage cannot be told apart from
     * a real 0 here. No method compares the two.
     */
    private int page;
    private int nextPage;
    public List<ShowInfoBean> getShowInfo() {
        return showInfo;
    }
    public int getPage() {
        return page;
    }
    public int getNextPage() {
        return nextPage;
    }
    public void setShowInfo(List<ShowInfoBean> showInfo) {
        this.showInfo = showInfo;
    }
    public void setPage(int page) {
        this.page = page;
    }
    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public static class ShowInfoBean implements Serializable {
        /**
         * The three int codes default to 0 and have no fixed range here. A view that switches on
         * type or forType must give 0 and unknown values a case.
         */
        private int testType;
        private int forType;
        private int type;
        /**
         * The list is stored as given, not copied. Java serialization of a block needs the list's
         * runtime class to be serializable, along with every nested article.
         */
        private List<ArticleBean> article;
        public int getTestType() {
            return testType;
        }
        public int getForType() {
            return forType;
        }
        public int getType() {
            return type;
        }
        public List<ArticleBean> getArticle() {
            return article;
        }
        public void setTestType(int testType) {
            this.testType = testType;
        }
        public void setForType(int forType) {
            this.forType = forType;
        }
        public void setType(int type) {
            this.type = type;
        }
        public void setArticle(List<ArticleBean> article) {
            this.article = article;
        }

        public static class ArticleBean implements Serializable {
            private String title;
            private String detailUrl;
            private String cover;
            /**
             * A single nested object, not a list, so each article has at most one TitleArrBean. It
             * stays null when never set.
             */
            private TitleArrBean titleArr;
            public String getTitle() {
                return title;
            }
            public String getDetailUrl() {
                return detailUrl;
            }
            public String getCover() {
                return cover;
            }
            public TitleArrBean getTitleArr() {
                return titleArr;
            }
            public void setTitle(String title) {
                this.title = title;
            }
            public void setDetailUrl(String detailUrl) {
                this.detailUrl = detailUrl;
            }
            public void setCover(String cover) {
                this.cover = cover;
            }
            public void setTitleArr(TitleArrBean titleArr) {
                this.titleArr = titleArr;
            }

            public static class TitleArrBean implements Serializable {
                /**
                 * The field is named titleX, and its getter and setter keep that name.
                 */
                private String titleX;
                /**
                 * addCustomer, followCustomer, reservation and dealCar are strings, so any total
                 * or comparison over them needs parsing and handling of null.
                 */
                private String addCustomer;
                private String followCustomer;
                private String reservation;
                private String dealCar;
                /**
                 * linkText is a plain string kept beside the counts. Nothing here links it to
                 * detailUrl on the article.
                 */
                private String linkText;
                public String getTitleX() {
                    return titleX;
                }
                public String getAddCustomer() {
                    return addCustomer;
                }
                public String getFollowCustomer() {
                    return followCustomer;
                }
                public String getReservation() {
                    return reservation;
                }
                public String getDealCar() {
                    return dealCar;
                }
                public String getLinkText() {
                    return linkText;
                }
                public void setTitleX(String titleX) {
                    this.titleX = titleX;
                }
                public void setAddCustomer(String addCustomer) {
                    this.addCustomer = addCustomer;
                }
                public void setFollowCustomer(String followCustomer) {
                    this.followCustomer = followCustomer;
                }
                public void setReservation(String reservation) {
                    this.reservation = reservation;
                }
                public void setDealCar(String dealCar) {
                    this.dealCar = dealCar;
                }
                public void setLinkText(String linkText) {
                    this.linkText = linkText;
                }
            }
        }
    }
}
