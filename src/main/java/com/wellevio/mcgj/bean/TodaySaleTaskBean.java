/*
 * Holds one sale-task response. An AimsBean carries three aims/real int pairs (customer, order,
 * car). Next to it sit the manager and num ints and a list of TodayTaskBean rows. Every class only
 * stores and returns values through plain getters and setters, with no checks and no derived
 * fields. Any range or meaning therefore comes from whoever fills them. The nested classes are
 * static, so each can be created on its own, without an outer TodaySaleTaskBean instance.
 */
package com.wellevio.mcgj.bean;

import java.util.List;

public class TodaySaleTaskBean {

    /**
     * Stays null until setAims is called, so a chain such as getAims().getCustomer().getReal()
     * needs every level set first.
     */
    private AimsBean aims;
    /**
     * manager and num are plain ints that read 0 until set; nothing here ties num to the size of
     * todayTask.
     */
    private int manager;
    private int num;
    /**
     * The setter keeps the caller's list reference as is, so later changes to that list show
     * through getTodayTask; it may be null or empty.
     */
    private List<TodayTaskBean> todayTask;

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

    /**
     * Each of the three pair fields stays null until its setter runs, so readers must check for
     * null before reading aims or real.
     */
    public static class AimsBean {

        private CustomerBean customer;
        private OrderBean order;
        private CarBean car;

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

        /**
         * CustomerBean, OrderBean and CarBean share one shape: two ints, aims and real, both 0
         * until set. No rule between them is enforced here; real may be above, equal to or below
         * aims.
         */
        public static class CustomerBean {

            private int aims;
            private int real;

            public int getAims() {
                return aims;
            }

            public void setAims(int aims) {
                this.aims = aims;
            }

            public int getReal() {
                return real;
            }

            public void setReal(int real) {
                this.real = real;
            }
        }

        /**
         * Same two-int layout as CustomerBean, as a separate type, so an order pair and a customer
         * pair cannot be swapped without a compile error.
         */
        public static class OrderBean {

            private int aims;
            private int real;

            public int getAims() {
                return aims;
            }

            public void setAims(int aims) {
                this.aims = aims;
            }

            public int getReal() {
                return real;
            }

            public void setReal(int real) {
                this.real = real;
            }
        }

        public static class CarBean {

            private int aims;
            private int real;

            public int getAims() {
                return aims;
            }

            public void setAims(int aims) {
                this.aims = aims;
            }

            public int getReal() {
                return real;
            }

            public void setReal(int real) {
                this.real = real;
            }
        }
    }

    /**
     * One row per todayTask entry: a name plus the int counters todayFinish, todayNotFinish,
     * overDue and overDueClue, and the uid and role ints. The ints read 0 and name reads null when
     * never set.
     */
    public static class TodayTaskBean {

        private String name;
        private int todayFinish;
        private int todayNotFinish;
        private int overDue;
        private int overDueClue;
        private int uid;
        private int role;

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
    }
}
