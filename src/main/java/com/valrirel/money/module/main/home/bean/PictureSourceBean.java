package com.valrirel.money.module.main.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * imgName	String	图片名称
 * imgSource	String	图片来源
 * qrcode	String	QR code图片链接
 * shortlink	String	短链接
 * longlink	String	长链接
 * imgUser	String	用户名
 */

public class PictureSourceBean implements Serializable {
    /**
     * Gson matches keys by the annotation strings. Renaming a field is harmless, but editing an
     * annotation changes which key fills it.
     */
    @SerializedName("imgName")
    public String imgName;
    @SerializedName("imgSource")
    public String imgSource;
    @SerializedName("qrcode")
    public String qrcode;
    @SerializedName("shortlink")
    public String shortlink;
    @SerializedName("longlink")
    public String longlink;
    @SerializedName("imgUser")
    public String imgUser;
}
