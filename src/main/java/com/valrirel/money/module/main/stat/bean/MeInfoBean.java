/*
 * Gson fills these fields from the keys in their SerializedName values; productId and DeviceType
 * are ints, and every other field is a string.
 */
package com.valrirel.money.module.main.stat.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MeInfoBean implements Serializable{

    @SerializedName("productName")
    public String productName;
    @SerializedName("productId")
    public int productId;
    @SerializedName("sysname")
    public String sysname;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("account")
    public String account;
    @SerializedName("nickName")
    public String nickName;
    /**
     * This key starts with a capital D, unlike the others, and must match the JSON exactly.
     */
    @SerializedName("DeviceType")
    public int DeviceType;
    @SerializedName("addTime")
    public String addTime;

}
