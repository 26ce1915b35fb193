/*
 * Gson maps a server reply onto these fields: an Atime string and an Appserverlist of entries.
 * Each entry has status, ids, title, game name, icon, time, agio and sident. Serializable lets
 * them travel in Intents or Bundles.
 */
package com.valrirel.money.module.main.kf.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class KfServerBean  implements Serializable {


    @SerializedName("Atime")
    public String Atime;
    @SerializedName("Appserverlist")
    public List<AppserverlistBean> Appserverlist;

    public static class AppserverlistBean  implements Serializable {

        @SerializedName("status")
        public boolean status;
        @SerializedName("fid")
        public int fid;
        @SerializedName("title")
        public String title;
        @SerializedName("gid")
        public int gid;
        @SerializedName("gname")
        public String gname;
        @SerializedName("gicon")
        public String gicon;
        @SerializedName("atime")
        public String atime;
        @SerializedName("agio")
        public int agio;
        /**
         * Typed as Object, so Gson fills it with a String, Double, map or list, depending on the
         * JSON.
         */
        @SerializedName("sident")
        public Object sident;
    }
}
