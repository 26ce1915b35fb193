/*
 * Gson model of a response whose Data is an int, so a non-numeric Data value makes Gson fail to
 * parse it.
 */
package com.valrirel.money.module.main.person.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateSecondPwdBean implements Serializable {
    @SerializedName("ErrorMessage")
    public String ErrorMessage;
    @SerializedName("ErroCode")
    public String ErroCode;
    @SerializedName("Data")
    public int Data;
}
