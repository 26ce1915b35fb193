/*
 * Gson-mapped QR code response with the code string plus long and short forms of the link.
 */
package com.valrirel.money.module.main.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeQrcodeBean implements Serializable{



    @SerializedName("qrcode")
    public String qrcode;
    @SerializedName("longlink")
    public String longlink;
    @SerializedName("shortlink")
    public String shortlink;
}
