/*
 * Gson fills these public fields from a server JSON reply: a top-level Atime string and a list of
 * app-server entries, one per item. Being Serializable, the objects can be put in Intent extras or
 * a Bundle.
 */
package com.valrirel.money.module.main.kf.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class KGServerBean implements Serializable {


    @SerializedName("Atime")
    public String Atime;
    @SerializedName("Appserverlist")
    public List<AppServerItem> Appserverlist;

    public static class AppServerItem implements Serializable {


        @SerializedName("status")
        public boolean enabled;
        @SerializedName("fid")
        public int forumId;
        @SerializedName("title")
        public String title;
        @SerializedName("gid")
        public int gameId;
        @SerializedName("gname")
        public String gameName;
        @SerializedName("gicon")
        public String gameIcon;
        @SerializedName("atime")
        public String activeTime;
        @SerializedName("agio")
        public int agioRate;
        /**
         * Declared as Object, so Gson builds whatever the JSON holds: a String, a Double, a map or
         * a list.
         */
        @SerializedName("sident")
        public Object sessionIdent;
    }
}
