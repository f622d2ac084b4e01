package com.wellevio.paybag.bean;

public class MoneyListFilterBean {
    public static class LBeanX {}
}
