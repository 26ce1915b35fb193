/*
 * Gson model of a response carrying ErrorMessage, the key spelled ErroCode, and Data, all read as
 * strings.
 */
package com.valrirel.money.module.main.person.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckSecondPwd implements Serializable {
    @SerializedName("ErrorMessage")
    public String ErrorMessage;
    @SerializedName("ErroCode")
    public String ErroCode;
    @SerializedName("Data")
    public String Data;
}
