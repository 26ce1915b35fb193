/*
 * Gson model mapping SpreadID, mgb and the two task order results as ints, and ordernum as a
 * string.
 */
package com.valrirel.money.module.main.person.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MGBBean implements Serializable{
    @SerializedName("SpreadID")
    public int SpreadID;
    @SerializedName("mgb")
    public int mgb;
    @SerializedName("PushTaskOrderResult")
    public int PushTaskOrderResult;
    @SerializedName("ordernum")
    public String ordernum;
    @SerializedName("CheckTaskOrderResult")
    public int CheckTaskOrderResult;
}
