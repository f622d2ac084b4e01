package com.wellevio.paybag.bean;

public class AllBankBean {
    public static class BankListBean {}
}
