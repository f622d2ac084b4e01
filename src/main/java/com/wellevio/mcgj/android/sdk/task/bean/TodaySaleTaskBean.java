/*
 * Holds a team's daily sales-task statistics as a tree of plain beans. The tree holds an AimsBean
 * with four aim and real pairs, a list of per-member task rows, group filter options, an
 * UpgradeNoticeConfBean, int flags for the set and remind buttons, a count, a manager value and a
 * table title. Every member is a private field with an unchecked getter and setter. Object and
 * list fields stay null and ints stay 0 until set, so readers must null-check as they walk down
 * the tree.
 */
package com.wellevio.mcgj.android.sdk.task.bean;

import java.util.List;

/**
 * 协同任务团队统计
 */

public class TodaySaleTaskBean {

    /**
     * aims is null until set, and each of its four nested beans is separately nullable, so reading
     * getAims().getCar().getReal() needs a null check at each step.
     */
    private AimsBean aims;
    private int manager;
    private int num;
    private UpgradeNoticeConfBean upgradeNoticeConf;
    /**
     * This TodayTaskBean is the nested class below, which shadows the top-level TodayTaskBean of
     * this package inside this file; code outside must write TodaySaleTaskBean.TodayTaskBean to
     * use it.
     */
    private List<TodayTaskBean> todayTask;
    /**
     * The button flags are ints rather than booleans, so callers compare them against an int
     * value, and an unset one reads as 0.
     */
    private int isShowSetButton;
    private int showRemindButton;
    /**
     * groupFilter holds the selectable groups, and each entry carries its own default and selected
     * markers.
     */
    private List<GroupFilterBean> groupFilter;
    private String table_user_title;

    public String getTable_user_title() {
        return table_user_title;
    }

    public void setTable_user_title(String table_user_title) {
        this.table_user_title = table_user_title;
    }

    public List<GroupFilterBean> getGroupFilter() {
        return groupFilter;
    }

    public void setGroupFilter(List<GroupFilterBean> groupFilter) {
        this.groupFilter = groupFilter;
    }

    public int getIsShowSetButton() {
        return isShowSetButton;
    }

    public void setIsShowSetButton(int isShowSetButton) {
        this.isShowSetButton = isShowSetButton;
    }

    public int getShowRemindButton() {
        return showRemindButton;
    }

    public void setShowRemindButton(int showRemindButton) {
        this.showRemindButton = showRemindButton;
    }

    public AimsBean getAims() {
        return aims;
    }

    public void setAims(AimsBean aims) {
        this.aims = aims;
    }

    public int getManager() {
        return manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<TodayTaskBean> getTodayTask() {
        return todayTask;
    }

    public void setTodayTask(List<TodayTaskBean> todayTask) {
        this.todayTask = todayTask;
    }


    public UpgradeNoticeConfBean getUpgradeNoticeConf() {
        return upgradeNoticeConf;
    }

    public void setUpgradeNoticeConf(UpgradeNoticeConfBean upgradeNoticeConf) {
        this.upgradeNoticeConf = upgradeNoticeConf;
    }


    /**
     * GroupFilterBean describes one group option by name, int id and shop code, with int markers
     * for default and selected state.
     */
    public static class GroupFilterBean {

        private String name;
        private int id;
        private String shopCode;
        /**
         * is_default and is_selected are independent ints; nothing here keeps at most one entry in
         * the list selected or default.
         */
        private int is_default;
        private int is_selected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getShopCode() {
            return shopCode;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public int getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }
    }

    /**
     * AimsBean groups four targets (customer, order, car and ppl), each as its own class holding
     * an aims and a real value.
     */
    public static class AimsBean {

        private CustomerBean customer;
        private OrderBean order;
        private CarBean car;
        private PplBean ppl;

        public CustomerBean getCustomer() {
            return customer;
        }

        public void setCustomer(CustomerBean customer) {
            this.customer = customer;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public CarBean getCar() {
            return car;
        }

        public void setCar(CarBean car) {
            this.car = car;
        }

        public PplBean getPpl() {
            return ppl;
        }

        public void setPpl(PplBean ppl) {
            this.ppl = ppl;
        }

        /**
         * This nested CustomerBean shadows the package-level CustomerBean inside AimsBean, so
         * references to CustomerBean there resolve to this two-string class.
         */
        public static class CustomerBean {

            /**
             * aims and real are Strings, so a ratio needs parsing first. For example, aims "50"
             * and real "20" parse to 50 and 20, giving 20 * 100 / 50 = 40 percent, while null or
             * non-numeric text makes Integer.parseInt throw.
             */
            private String aims;
            private String real;

            public String getAims() {
                return aims;
            }

            public void setAims(String aims) {
                this.aims = aims;
            }

            public String getReal() {
                return real;
            }

            public void setReal(String real) {
                this.real = real;
            }
        }

        /**
         * OrderBean has the same shape as CustomerBean but is a separate type, so values cannot be
         * assigned between them without copying.
         */
        public static class OrderBean {

            private String aims;
            private String real;

            public String getAims() {
                return aims;
            }

            public void setAims(String aims) {
                this.aims = aims;
            }

            public String getReal() {
                return real;
            }

            public void setReal(String real) {
                this.real = real;
            }
        }

        /**
         * CarBean repeats the same two-string shape for the car target.
         */
        public static class CarBean {

            private String aims;
            private String real;

            public String getAims() {
                return aims;
            }

            public void setAims(String aims) {
                this.aims = aims;
            }

            public String getReal() {
                return real;
            }

            public void setReal(String real) {
                this.real = real;
            }
        }

        /**
         * PplBean stores aims and real as Strings, unlike TodayTaskBean.PplBeanX below, which uses
         * ints for the same pair.
         */
        public static class PplBean {

            private String aims;
            private String real;

            public String getAims() {
                return aims;
            }

            public void setAims(String aims) {
                this.aims = aims;
            }

            public String getReal() {
                return real;
            }

            public void setReal(String real) {
                this.real = real;
            }
        }
    }

    /**
     * One row of per-member daily task data: name, type, uid, role, a sort value, finished,
     * unfinished and overdue counts, a ppl target and a route string.
     */
    public static class TodayTaskBean {

        private String name;
        private String type;
        private int uid;
        private int role;
        /**
         * sort is an int held as data; nothing in this class orders the todayTask list.
         */
        private int sort;
        /**
         * The count fields are ints, so an unset count reads as 0, which cannot be told apart here
         * from a real zero.
         */
        private int todayFinish;
        private int todayNotFinish;
        private int overDue;
        private int overDueClue;
        /**
         * ppl is null until set, so check getPpl() for null before calling getAim or getReal.
         */
        private PplBeanX ppl;
        private String clueListRoute;
        private int todayNewCustomerNotFinish;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getTodayNewCustomerNotFinish() {
            return todayNewCustomerNotFinish;
        }

        public void setTodayNewCustomerNotFinish(int todayNewCustomerNotFinish) {
            this.todayNewCustomerNotFinish = todayNewCustomerNotFinish;
        }

        public String getClueListRoute() {
            return clueListRoute;
        }

        public void setClueListRoute(String clueListRoute) {
            this.clueListRoute = clueListRoute;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTodayFinish() {
            return todayFinish;
        }

        public void setTodayFinish(int todayFinish) {
            this.todayFinish = todayFinish;
        }

        public int getTodayNotFinish() {
            return todayNotFinish;
        }

        public void setTodayNotFinish(int todayNotFinish) {
            this.todayNotFinish = todayNotFinish;
        }

        public int getOverDue() {
            return overDue;
        }

        public void setOverDue(int overDue) {
            this.overDue = overDue;
        }

        public int getOverDueClue() {
            return overDueClue;
        }

        public void setOverDueClue(int overDueClue) {
            this.overDueClue = overDueClue;
        }

        public PplBeanX getPpl() {
            return ppl;
        }

        public void setPpl(PplBeanX ppl) {
            this.ppl = ppl;
        }

        public static class PplBeanX {

            /**
             * aim reads as 0 when unset, so computing real * 100 / aim with int division throws
             * ArithmeticException. For example, aim 8 and real 6 give 600 / 8 = 75, with any
             * remainder dropped.
             */
            private int aim;
            private int real;

            public int getReal() {
                return real;
            }

            public void setReal(int real) {
                this.real = real;
            }

            public int getAim() {
                return aim;
            }

            public void setAim(int aim) {
                this.aim = aim;
            }
        }
    }


}
