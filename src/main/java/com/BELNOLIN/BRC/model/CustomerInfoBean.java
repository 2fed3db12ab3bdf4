/*
 * Wraps the CustomerInfoList array of a JSON response so that Gson fills it with CustomerInfo
 * records. The list stays null when the key is absent, and the setter stores the caller's list
 * itself.
 */
package com.BELNOLIN.BRC.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerInfoBean implements Serializable {

    @SerializedName("CustomerInfoList")
    private ArrayList<CustomerInfo> CustomerInfoList;

    public ArrayList<CustomerInfo> getCustomerInfoList() {
        return CustomerInfoList;
    }

    public void setCustomerInfoList(ArrayList<CustomerInfo> CustomerInfoList) {
        this.CustomerInfoList = CustomerInfoList;
    }

}
