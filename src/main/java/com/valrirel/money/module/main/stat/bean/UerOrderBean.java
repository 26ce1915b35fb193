/*
 * Gson target that pairs a date string with an income value parsed as a double.
 */
package com.valrirel.money.module.main.stat.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UerOrderBean implements Serializable {
    @SerializedName("date")
    public String date;
    @SerializedName("income")
    public double income;

}
