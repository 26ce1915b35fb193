/*
 * Gson model of a response with ErrorMessage, ErroCode and Data, all kept as strings.
 */
package com.valrirel.money.module.main.person.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PoPayBean implements Serializable{
    @SerializedName("ErrorMessage")
    public String ErrorMessage;
    @SerializedName("ErroCode")
    public String ErroCode;
    @SerializedName("Data")
    public String Data;
}
