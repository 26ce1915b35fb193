/*
 * Holds login data: user id and name, password, phone, and access and refresh tokens. Each
 * @SerializedName gives the JSON key Gson maps to that field, and extending DataSupport lets
 * LitePal store instances as rows.
 */
package com.valrirel.money.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class LoginBean extends DataSupport implements Serializable {

    /**
     * 密码
     */
    @SerializedName("LogonPassWord")
    public String LogonPassWord;
    /**
     * id
     */
    @SerializedName("LogonUserID")
    public int LogonUserID;
    @SerializedName("LogonUser")
    public String LogonUser;
    /**
     * 获取凭证
     */
    @SerializedName("AccessToken")
    public String AccessToken;
    /**
     * 刷新凭证
     */
    @SerializedName("RefreshToken")
    public String RefreshToken;

    @SerializedName("Phone")
    public String Phone;
}
