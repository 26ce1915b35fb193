/*
 * Gson-mapped response that can carry a list of game categories and a list of games; each list
 * stays null when its key is absent from the JSON.
 */
package com.valrirel.money.module.main.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClassifyBean implements Serializable{




    private List<GetAppGameTypeResultBean> GetAppGameTypeResult;

    public List<GetAppGameTypeResultBean> getGetAppGameTypeResult() {
        return GetAppGameTypeResult;
    }

    public void setGetAppGameTypeResult(List<GetAppGameTypeResultBean> getAppGameTypeResult) {
        GetAppGameTypeResult = getAppGameTypeResult;
    }

    @SerializedName("GetGameListByTypeDaNiuResult")
    public List<GetGameListByTypeDaNiuResultBean> GetGameListByTypeDaNiuResult;


    /**
     * Each element maps underscore-prefixed JSON keys such as _gname onto plain field names;
     * missing numeric keys stay 0 and missing strings stay null.
     */
    public static class GetGameListByTypeDaNiuResultBean implements Serializable{



        @SerializedName("_gameid")
        public int gameid;
        @SerializedName("_gname")
        public String gname;
        @SerializedName("_atype")
        public int atype;
        @SerializedName("_scale")
        public int scale;
        @SerializedName("_qid")
        public int qid;
        @SerializedName("_aword")
        public String aword;
        @SerializedName("_gurl")
        public String gurl;
        @SerializedName("_agio")
        public int agio;
        @SerializedName("_tag")
        public String tag;
        @SerializedName("_gicon")
        public String gicon;
        @SerializedName("_opentime")
        public   String opentime;
        /**
         * Decoded as a double, so a size such as 12.5 keeps its fraction.
         */
        @SerializedName("_gsize")
        public double gsize;
        @SerializedName("_isFirstAgio")
        public int isFirstAgio;
        @SerializedName("_gametypename")
        public String gametypename;
        @SerializedName("_pack")
        public String pack;
        @SerializedName("_isbt")
        public int isbt;




    }




    /**
     * The fields keep the JSON key names, underscore included, so they bind without annotations.
     */
    public static class GetAppGameTypeResultBean implements Serializable{
        private int _GameTypeID;
        private String _GameTypeName;
        private int _Status;

        public int get_GameTypeID() {
            return _GameTypeID;
        }

        public void set_GameTypeID(int _GameTypeID) {
            this._GameTypeID = _GameTypeID;
        }

        public String get_GameTypeName() {
            return _GameTypeName;
        }

        public void set_GameTypeName(String _GameTypeName) {
            this._GameTypeName = _GameTypeName;
        }

        public int get_Status() {
            return _Status;
        }

        public void set_Status(int _Status) {
            this._Status = _Status;
        }
    }
}
