/*
 * Gson-mapped apply-list response: a few top-level game fields plus ApplyListResult, whose items
 * each nest an App_apply object; every class here is Serializable.
 */
package com.valrirel.money.module.main.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeGameBean implements Serializable{



    @SerializedName("gameid")
    public int gameid;
    @SerializedName("gname")
    public String gname;
    /**
     * Decoded as a String here, while other beans use double for gsize, so no numeric parsing
     * happens.
     */
    @SerializedName("gsize")
    public String gsize;
    @SerializedName("tglink")
    public String tglink;
    @SerializedName("gicon")
    public String gicon;
    @SerializedName("atypeName")
    public String atypeName;
    @SerializedName("scale")
    public int scale;
    @SerializedName("agio")
    public int agio;
    @SerializedName("sysname")
    public String sysname;
    /**
     * Null when the key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("ApplyListResult")
    public List<ApplyListResultBean> ApplyListResult;


    /**
     * One apply-list item; the JSON key App_apply is renamed to the Java field AppApply below.
     */
    public static class ApplyListResultBean implements Serializable{

        @SerializedName("jtime")
        public String jtime;
        @SerializedName("App_apply")
        public AppApplyBean AppApply;
        @SerializedName("aid")
        public int aid;
        @SerializedName("ktime")
        public String ktime;
        @SerializedName("text")
        public String text;
        @SerializedName("status")
        public boolean status;
        @SerializedName("orders")
        public int orders;
        @SerializedName("atime")
        public String atime;
        @SerializedName("utime")
        public String utime;
        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;

        public static class AppApplyBean implements Serializable{

            @SerializedName("pack")
            public String pack;
            @SerializedName("atitle")
            public String atitle;
            @SerializedName("atext")
            public String atext;
            /**
             * A double, so fractional sizes such as 3.5 survive, unlike the String gsize above.
             */
            @SerializedName("asize")
            public double asize;
            /**
             * The key is the capitalised Aword, matched case-sensitively.
             */
            @SerializedName("Aword")
            public String Aword;
            @SerializedName("tag")
            public String tag;
            @SerializedName("sid")
            public int sid;
            @SerializedName("mtime")
            public String mtime;
            @SerializedName("aico")
            public String aico;
            @SerializedName("tid")
            public int tid;
            @SerializedName("downl")
            public String downl;
            @SerializedName("aurl")
            public String aurl;
            @SerializedName("id")
            public int id;
            /**
             * atime and List_app_pic are typed Object, so Gson keeps their raw shape: a string,
             * Double, map, list or null.
             */
            @SerializedName("atime")
            public Object atime;
            @SerializedName("List_app_pic")
            public Object ListAppPic;



        }
    }
}
