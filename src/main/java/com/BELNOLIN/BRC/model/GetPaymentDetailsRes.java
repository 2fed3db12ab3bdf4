/*
 * Holds what Gson reads from a payment-details response: status and message, several ACC_PAY_
 * entries, a W_KEY value and SMS login fields. Each is a String bound to its exact JSON key, and
 * its getter and setter do no checking or conversion. Any key missing from the JSON leaves its
 * field null. Unlike CustomerInfo, this class is not Serializable, so it cannot travel as a
 * Serializable extra.
 */
package com.BELNOLIN.BRC.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPaymentDetailsRes {

    /**
     * The status stays as the server's text with no enum or boolean conversion, so callers compare
     * it as a string.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * @getter ACC_PAY_MUID
     * @setter ACC_PAY_MUID
     */
    @SerializedName("ACC_PAY_MUID")
    @Expose
    private String ACC_PAY_MUID;


    @SerializedName("W_KEY")
    @Expose
    private String W_KEY;

    @SerializedName("SMS_USERNAME")
    @Expose
    private String SMS_USERNAME;


    @SerializedName("SMS_PWD")
    @Expose
    private String SMS_PWD;

    /**
     * @getter ACC_PAY_CREDIT_CARD
     * @setter ACC_PAY_CREDIT_CARD
     */
    @SerializedName("ACC_PAY_CREDIT_CARD")
    @Expose
    private String ACC_PAY_CREDIT_CARD;
    /**
     * @getter ACC_PAY_DEBIT_CARD
     * @setter ACC_PAY_DEBIT_CARD
     */
    @SerializedName("ACC_PAY_DEBIT_CARD")
    @Expose
    private String ACC_PAY_DEBIT_CARD;
    /**
     * @getter ACC_PAY_UPI_TYPE
     * @setter ACC_PAY_UPI_TYPE
     */
    @SerializedName("ACC_PAY_UPI_TYPE")
    @Expose
    private String ACC_PAY_UPI_TYPE;
    /**
     * @getter ACC_PAY_UPI
     * @setter ACC_PAY_UPI
     */
    @SerializedName("ACC_PAY_UPI")
    @Expose
    private String ACC_PAY_UPI;
    /**
     * @getter ACC_PAY_NET_BANKING
     * @setter ACC_PAY_NET_BANKING
     */
    @SerializedName("ACC_PAY_NET_BANKING")
    @Expose
    private String ACC_PAY_NET_BANKING;
    /**
     * @getter ACC_PAY_WALLET
     * @setter ACC_PAY_WALLET
     */
    @SerializedName("ACC_PAY_WALLET")
    @Expose
    private String ACC_PAY_WALLET;

    /**
     * This field and ACC_PAY_CLIENT_SECRETID below are filled independently, so either one can be
     * null when the response leaves out its key.
     */
    @SerializedName("ACC_PAY_CLIENT_ID")
    @Expose
    private String ACC_PAY_CLIENT_ID;


    @SerializedName("ACC_PAY_CLIENT_SECRETID")
    @Expose
    private String ACC_PAY_CLIENT_SECRETID;


    /**
     * It is held as a String, so when the JSON sends it quoted, any leading zeros or plus sign are
     * kept.
     */
    @SerializedName("ACC_PAY_MOBILE_NO")
    @Expose
    private String ACC_PAY_MOBILE_NO;


    public String getACC_PAY_MUID() {
        return ACC_PAY_MUID;
    }

    public void setACC_PAY_MUID(String ACC_PAY_MUID) {
        this.ACC_PAY_MUID = ACC_PAY_MUID;
    }

    public String getW_KEY() {
        return W_KEY;
    }

    /**
     * The parameter name w_KEY differs from the field name, which is why this assignment needs no
     * this qualifier. The other setters use the field's own name for their parameter and must
     * qualify the field.
     */
    public void setW_KEY(String w_KEY) {
        W_KEY = w_KEY;
    }

    public String getSMS_USERNAME() {
        return SMS_USERNAME;
    }

    public void setSMS_USERNAME(String SMS_USERNAME) {
        this.SMS_USERNAME = SMS_USERNAME;
    }

    public String getSMS_PWD() {
        return SMS_PWD;
    }

    public void setSMS_PWD(String SMS_PWD) {
        this.SMS_PWD = SMS_PWD;
    }

    /**
     * Returns null when the response omitted status or sent it as null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getACC_PAY_CREDIT_CARD() {
        return ACC_PAY_CREDIT_CARD;
    }

    public void setACC_PAY_CREDIT_CARD(String ACC_PAY_CREDIT_CARD) {
        this.ACC_PAY_CREDIT_CARD = ACC_PAY_CREDIT_CARD;
    }

    public String getACC_PAY_DEBIT_CARD() {
        return ACC_PAY_DEBIT_CARD;
    }

    public void setACC_PAY_DEBIT_CARD(String ACC_PAY_DEBIT_CARD) {
        this.ACC_PAY_DEBIT_CARD = ACC_PAY_DEBIT_CARD;
    }

    public String getACC_PAY_UPI_TYPE() {
        return ACC_PAY_UPI_TYPE;
    }

    public void setACC_PAY_UPI_TYPE(String ACC_PAY_UPI_TYPE) {
        this.ACC_PAY_UPI_TYPE = ACC_PAY_UPI_TYPE;
    }

    public String getACC_PAY_UPI() {
        return ACC_PAY_UPI;
    }

    public void setACC_PAY_UPI(String ACC_PAY_UPI) {
        this.ACC_PAY_UPI = ACC_PAY_UPI;
    }

    public String getACC_PAY_NET_BANKING() {
        return ACC_PAY_NET_BANKING;
    }

    public void setACC_PAY_NET_BANKING(String ACC_PAY_NET_BANKING) {
        this.ACC_PAY_NET_BANKING = ACC_PAY_NET_BANKING;
    }

    public String getACC_PAY_WALLET() {
        return ACC_PAY_WALLET;
    }

    public void setACC_PAY_WALLET(String ACC_PAY_WALLET) {
        this.ACC_PAY_WALLET = ACC_PAY_WALLET;
    }

    public String getACC_PAY_CLIENT_ID() {
        return ACC_PAY_CLIENT_ID;
    }

    public void setACC_PAY_CLIENT_ID(String ACC_PAY_CLIENT_ID) {
        this.ACC_PAY_CLIENT_ID = ACC_PAY_CLIENT_ID;
    }

    public String getACC_PAY_CLIENT_SECRETID() {
        return ACC_PAY_CLIENT_SECRETID;
    }

    public void setACC_PAY_CLIENT_SECRETID(String ACC_PAY_CLIENT_SECRETID) {
        this.ACC_PAY_CLIENT_SECRETID = ACC_PAY_CLIENT_SECRETID;
    }

    public String getACC_PAY_MOBILE_NO() {
        return ACC_PAY_MOBILE_NO;
    }

    public void setACC_PAY_MOBILE_NO(String ACC_PAY_MOBILE_NO) {
        this.ACC_PAY_MOBILE_NO = ACC_PAY_MOBILE_NO;
    }
}
