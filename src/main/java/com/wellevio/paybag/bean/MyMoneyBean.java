package com.wellevio.paybag.bean;

public class MyMoneyBean {
    public static class LBean {}
    public static class ListBean {}
}
