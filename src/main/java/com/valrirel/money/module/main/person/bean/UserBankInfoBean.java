/*
 * Gson model holding a nested userBank object plus a top-level bankName and bankId; UserBank
 * carries its own BankID as well. BanInfo, Province and City are typed Object, so Gson fills them
 * with whatever the JSON holds: a string becomes a String, a number a Double, and a nested object
 * a map.
 */
package com.valrirel.money.module.main.person.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserBankInfoBean implements Serializable {
    @SerializedName("userBank")
    public UserBank userBank;
    @SerializedName("bankName")
    public String bankName;
    @SerializedName("bankId")
    public int bankId;

    public static class UserBank {
        @SerializedName("BID")
        public int bid;
        @SerializedName("SpreadID")
        public int spreadId;
        @SerializedName("UName")
        public String userName;
        @SerializedName("BankID")
        public int bankId;
        @SerializedName("BanInfo")
        public Object bankInfo;
        @SerializedName("Province")
        public Object province;
        @SerializedName("City")
        public Object city;
        @SerializedName("BankAccount")
        public String account;
        @SerializedName("CreateTime")
        public String createTime;
        @SerializedName("Status")
        public int status;
    }
}
