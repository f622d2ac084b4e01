package com.wellevio.mcgj.ch168module.bean;

/**
 * The answer of the find-car push list (c=buyMessage, m=buyMessageList, one page), read with Gson and
 * handed whole to the list view; no field of it is read yet.
 */
public class FindCarPushListBean {
}
