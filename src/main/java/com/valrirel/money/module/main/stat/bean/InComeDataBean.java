/*
 * Gson fills these fields from the JSON keys date and money, with money parsed as a double.
 */
package com.valrirel.money.module.main.stat.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InComeDataBean implements Serializable {
    @SerializedName("date")
    public String date;
    @SerializedName("money")
    public double money;

}
