/*
 * Gson model holding the single string field code from a response.
 */
package com.valrirel.money.module.main.person.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MsgCodeBean implements Serializable {
    @SerializedName("code")
    public String code;
}
