/*
 * Holds the service phone number as a tel: dial URI and as plain text.
 */
package com.wellevio.mcgj.ch168module.utils;

public class Constant168 {
    public static String SERVICE_PHONE_ACTION = "tel:400-000-0000";
    public static String SERVICE_PHONE_ACTION_NUMBER = "400-000-0000";
}
