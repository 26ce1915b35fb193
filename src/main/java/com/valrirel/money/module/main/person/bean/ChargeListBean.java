/*
 * Gson model of one record row. All four values, Money and Status included, are kept as strings,
 * so deserialization does no numeric parsing.
 */
package com.valrirel.money.module.main.person.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 充值记录
 */

public class ChargeListBean implements Serializable {
    @SerializedName("Date")
    public String Date;
    @SerializedName("TransType")
    public String TransType;
    @SerializedName("Money")
    public String Money;
    @SerializedName("Status")
    public String Status;
}
