/*
 * Gson target for six figures; installCount, regCount and withdrawMoney are ints and the rest are
 * doubles, so a fractional withdrawMoney fails to parse.
 */
package com.valrirel.money.module.main.stat.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDataBean implements Serializable {
    @SerializedName("installCount")
    public int installCount;
    @SerializedName("regCount")
    public int regCount;
    @SerializedName("orderMoney")
    public double orderMoney;
    @SerializedName("income")
    public double income;
    @SerializedName("withdrawMoney")
    public int withdrawMoney;
    @SerializedName("balance")
    public double balance;

}
