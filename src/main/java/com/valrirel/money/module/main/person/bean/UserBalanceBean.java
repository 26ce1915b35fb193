/*
 * Gson model holding one double read from the key userMoney.
 */
package com.valrirel.money.module.main.person.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserBalanceBean implements Serializable {
    @SerializedName("userMoney")
    public double userMoney;
}
