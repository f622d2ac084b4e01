package com.wellevio.paybag.bean;

public class BankBean {
}
