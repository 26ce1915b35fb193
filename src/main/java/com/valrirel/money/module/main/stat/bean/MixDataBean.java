/*
 * Gson target for six numbers: activeAmount, installCount, regAmount and amount parse as ints, and
 * orderMoney and money as doubles. Gson rejects a fractional value for an int field.
 */
package com.valrirel.money.module.main.stat.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MixDataBean implements Serializable {
    @SerializedName("activeAmount")
    public int activeAmount;
    @SerializedName("installCount")
    public int installCount;
    @SerializedName("regAmount")
    public int regAmount;
    @SerializedName("orderMoney")
    public double orderMoney;
    @SerializedName("amount")
    public int amount;
    @SerializedName("money")
    public double money;

}
