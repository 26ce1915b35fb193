/*
 * Gson target for the ApplyOneModel response. The top-level object holds one result, whose fields
 * are filled from the JSON keys named in SerializedName, including a list of picture entries.
 * Every class is Serializable, so the whole tree can be serialized together.
 */
package com.valrirel.money.module.main.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ApplyOneModel 接口返回的应用详情
 */
public class AppDetailBean implements Serializable {

    /**
     * Gson leaves this null if the key is missing, so callers must check it before reading the
     * result.
     */
    @SerializedName("ApplyOneModelResult")
    private ApplyOneModelResultBean ApplyOneModelResult;

    public ApplyOneModelResultBean getApplyOneModelResult() {
        return ApplyOneModelResult;
    }

    public static class ApplyOneModelResultBean implements Serializable {

        @SerializedName("id")
        private int id;
        @SerializedName("pack")
        private String pack;
        @SerializedName("atitle")
        private String atitle;
        @SerializedName("atext")
        private String atext;
        @SerializedName("asize")
        private double asize;
        /**
         * The JSON key starts with a capital A, unlike the other keys; SerializedName must match
         * its case exactly.
         */
        @SerializedName("Aword")
        private String Aword;
        @SerializedName("tag")
        private String tag;
        @SerializedName("aico")
        private String aico;
        @SerializedName("aurl")
        private String aurl;
        @SerializedName("_gametypename")
        private String _gametypename;
        /**
         * Null when the key is absent, not an empty list.
         */
        @SerializedName("List_app_pic")
        private List<ListAppPicBean> List_app_pic;

        public int getId() {
            return id;
        }

        public String getPack() {
            return pack;
        }

        public String getAtitle() {
            return atitle;
        }

        public String getAtext() {
            return atext;
        }

        public double getAsize() {
            return asize;
        }

        public String getAword() {
            return Aword;
        }

        public String getTag() {
            return tag;
        }

        public String getAico() {
            return aico;
        }

        public String getAurl() {
            return aurl;
        }

        public String get_gametypename() {
            return _gametypename;
        }

        public List<ListAppPicBean> getList_app_pic() {
            return List_app_pic;
        }

        public static class ListAppPicBean implements Serializable {

            @SerializedName("appic")
            private String appic;

            public String getAppic() {
                return appic;
            }
        }
    }
}
