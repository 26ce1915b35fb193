/*
 * Gson-mapped news headline carrying a link, a numeric id, a title and an author name.
 */
package com.valrirel.money.module.main.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeNewsListBean implements Serializable{

    @SerializedName("nlink")
    public String nlink;
    @SerializedName("nid")
    public int nid;
    @SerializedName("ntitle")
    public String ntitle;
    @SerializedName("author")
    public String author;

}
