/*
 * Gson model mapping fifteen JSON keys one to one onto public fields of the same names. txmoney is
 * the only double; spid, txid, Opid and status are ints; every other value, txtime and optime
 * included, stays a string.
 */
package com.valrirel.money.module.main.person.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OneWithDrawBean implements Serializable {
    @SerializedName("spid")
    public int spid;
    @SerializedName("txuname")
    public String txuname;
    @SerializedName("txaccount")
    public String txaccount;
    @SerializedName("txbankinfo")
    public String txbankinfo;
    @SerializedName("txbank")
    public String txbank;
    @SerializedName("txprovince")
    public String txprovince;
    @SerializedName("txcity")
    public String txcity;
    /**
     * Read as a binary double, so an amount such as 0.1 is held only approximately.
     */
    @SerializedName("txmoney")
    public double txmoney;
    @SerializedName("txid")
    public int txid;
    @SerializedName("txtime")
    public String txtime;
    @SerializedName("Opname")
    public String Opname;
    @SerializedName("Opid")
    public int Opid;
    @SerializedName("status")
    public int status;
    @SerializedName("Remark")
    public String Remark;
    @SerializedName("optime")
    public String optime;
}
