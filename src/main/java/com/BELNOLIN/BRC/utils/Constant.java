/*
 * Shared intent extra keys, plus the addresses used by the network clients and the terms screen.
 */
package com.BELNOLIN.BRC.utils;

public class Constant {

    /* intent keys */
    public static final String ACCOUNT_INNO = "ACCOUNT_INNO";
    public static final String PAID_AMOUNT = "PAID_AMOUNT";
    public static final String PAYMENT_STATUS = "PAYMENT_STATUS";
    public static final String USER_NAME = "USER_NAME";
    public static final String MOBILE = "MOBILE";
    public static final String W_KEY = "W_KEY";
    public static final String SMS_UNAME = "SMS_UNAME";
    public static final String SMS_PWD = "SMS_PWD";

    /* server addresses: here the backend stand-in of stubs/ on this machine */
    public static String BASE_URL = "http://127.0.0.1:8808/api/";
    /**
     * Like BASE_URL, these addresses are not final, so tests can repoint them before any client is
     * built; ApiClient reads them on every getClient call.
     */
    public static String SMS_URL = "http://127.0.0.1:8808/sms/";
    public static String WHATSAPP_URL = "http://127.0.0.1:8808/api/v1/sendMessage";

    public static final String TERMS_URL = "file:///android_asset/terms.html";
}
