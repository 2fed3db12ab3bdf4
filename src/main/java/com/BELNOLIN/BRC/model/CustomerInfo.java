/*
 * Holds one customer record as Gson reads it from JSON, with each private field bound to an exact
 * key by @SerializedName and reached through plain getters and setters. Every field is a String,
 * amounts and counts included, so callers must parse numbers and dates themselves. A key missing
 * from the JSON leaves its field null. Because the class is Serializable, a whole record can be
 * placed in a Bundle or Intent extra.
 */
package com.BELNOLIN.BRC.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerInfo implements Serializable {
    @SerializedName("MQNo")
    @Expose
    private String MQNo;
    @SerializedName("AccountStatus")
    @Expose
    private String AccountStatus;
    @SerializedName("PackageName")
    @Expose
    private String PackageName;
    @SerializedName("Email")
    @Expose
    private String Email;
    @SerializedName("SmartCardNo")
    @Expose
    private String SmartCardNo;
    @SerializedName("DeviceNo")
    @Expose
    private String DeviceNo;
    @SerializedName("TotalOutStandingAmount")
    @Expose
    private String TotalOutStandingAmount;
    @SerializedName("Phone")
    @Expose
    private String Phone;
    /**
     * This holds the date exactly as the server sent it; no format is parsed or checked here.
     */
    @SerializedName("ReceiptDate")
    @Expose
    private String ReceiptDate;
    /**
     * The JSON key is spelled CollectinAmount, and Gson matches that exact text, so renaming the
     * annotation value alone would leave this field null.
     */
    @SerializedName("CollectinAmount")
    @Expose
    private String CollectinAmount;
    @SerializedName("AccountNo")
    @Expose
    private String AccountNo;
    @SerializedName("Area")
    @Expose
    private String Area;
    @SerializedName("Address")
    @Expose
    private String Address;
    @SerializedName("Name")
    @Expose
    private String Name;
    @SerializedName("CustomerId")
    @Expose
    private String CustomerId;
    /**
     * This count arrives as text, so parse it before comparing or adding.
     */
    @SerializedName("CustCommentCount")
    @Expose
    private String CustCommentCount;

    //add contractor name
    @SerializedName("contractorName")
    @Expose
    private String contractorName;

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getSmartCardNo() {
        return SmartCardNo;
    }

    public void setSmartCardNo(String smartCardNo) {
        SmartCardNo = smartCardNo;
    }

    public String getDeviceNo() {
        return DeviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        DeviceNo = deviceNo;
    }

    /**
     * Its key, contractorName, starts in lowercase, unlike most keys in this class, so the payload
     * must use that casing.
     */
    public String getContractorName() {
        return contractorName;
    }

    public void setContractorName(String contractorName) {
        this.contractorName = contractorName;
    }

    /**
     * This reads the billId field declared below these accessors, which Java allows inside a
     * method body. Gson binds that field to the lowercase key billId.
     */
    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    //add bill id
    @SerializedName("billId")
    @Expose
    private String billId;

    public String getCustCommentCount() {
        return CustCommentCount;
    }

    public void setCustCommentCount(String custCommentCount) {
        CustCommentCount = custCommentCount;
    }

    public String getReceiptDate() {
        return ReceiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        ReceiptDate = receiptDate;
    }

    public String getCollectinAmount() {
        return CollectinAmount;
    }

    public void setCollectinAmount(String collectinAmount) {
        CollectinAmount = collectinAmount;
    }

    public String getTotalOutStandingAmount() {
        return TotalOutStandingAmount;
    }

    public void setTotalOutStandingAmount(String totalOutStandingAmount) {
        TotalOutStandingAmount = totalOutStandingAmount;
    }




    public String getMQNo() {
        return MQNo;
    }

    /**
     * The parameter has the same name as the field, so the assignment needs this to reach the
     * field.
     */
    public void setMQNo(String MQNo) {
        this.MQNo = MQNo;
    }


    public String getAccountStatus() {
        return AccountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        AccountStatus = accountStatus;
    }


    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }
}
