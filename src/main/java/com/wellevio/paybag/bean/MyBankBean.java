package com.wellevio.paybag.bean;

public class MyBankBean {
    public static class LBean {}
}
