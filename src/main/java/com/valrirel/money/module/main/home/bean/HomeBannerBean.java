/*
 * Gson-mapped banner response holding optional top-level banner fields and a list of banner
 * entries under GetAPPBannerResult.
 */
package com.valrirel.money.module.main.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeBannerBean implements Serializable{



    @SerializedName("bid")
    public int bid;
    @SerializedName("btitle")
    public String btitle;
    @SerializedName("bhref")
    public String bhref;
    @SerializedName("gid")
    public int gid;
    @SerializedName("smallpic")
    public String smallpic;

    @SerializedName("GetAPPBannerResult")
    public List<GetAPPBannerResultBean> GetAPPBannerResult;

    /**
     * Entries arrive with underscore keys such as _btitle, which are mapped onto plain names;
     * place is a number and is 0 when absent.
     */
    public static class GetAPPBannerResultBean implements Serializable{

        @SerializedName("_btitle")
        public String btitle;
        @SerializedName("_gid")
        public int gid;
        @SerializedName("_place")
        public int place;
        @SerializedName("_bhref")
        public   String bhref;
        @SerializedName("_smallpic")
        public String smallpic;




    }
}
