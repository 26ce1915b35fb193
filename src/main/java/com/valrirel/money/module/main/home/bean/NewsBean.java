package com.valrirel.money.module.main.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * nid      资讯编号
 * ntitle   资讯标题
 * npic     资讯图片
 * brief    资讯内容
 * author   作者
 * nlink    资讯链接
 */
public class NewsBean implements Serializable {
    @SerializedName("nid")
    public int nid;
    @SerializedName("ntitle")
    public String ntitle;
    @SerializedName("npic")
    public String npic;
    @SerializedName("brief")
    public String brief;
    @SerializedName("author")
    public String author;
    @SerializedName("nlink")
    public String nlink;

}
