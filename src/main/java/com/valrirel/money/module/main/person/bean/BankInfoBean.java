/*
 * Gson model of one bank type entry, mapping the JSON keys BankTypeID, BankName, Status and
 * CreateTime onto public fields; CreateTime stays a string.
 */
package com.valrirel.money.module.main.person.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankInfoBean implements Serializable {
    @SerializedName("BankTypeID")
    public int BankTypeID;
    @SerializedName("BankName")
    public String BankName;
    @SerializedName("Status")
    public int Status;
    @SerializedName("CreateTime")
    public String CreateTime;
}
