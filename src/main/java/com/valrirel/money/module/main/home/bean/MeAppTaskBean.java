/*
 * Gson data holder for the task records returned under GetApplyTaskLogResult. Each record carries
 * two integer ids and a nested App_apply object with a title string and an icon string. Gson fills
 * the fields through the @SerializedName keys, and callers read them through getters only, since
 * there are no setters. All three levels are Serializable, so a record can be put into an Intent
 * or a Bundle.
 */
package com.valrirel.money.module.main.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * GetApplyTaskLog 返回的我的任务记录
 */
public class MeAppTaskBean implements Serializable {

    @SerializedName("GetApplyTaskLogResult")
    private List<GetApplyTaskLogResultBean> GetApplyTaskLogResult;

    /**
     * Null when the response has no GetApplyTaskLogResult key, because Gson leaves absent fields
     * at their default.
     */
    public List<GetApplyTaskLogResultBean> getGetApplyTaskLogResult() {
        return GetApplyTaskLogResult;
    }

    public static class GetApplyTaskLogResultBean implements Serializable {

        @SerializedName("id")
        private int id;
        @SerializedName("aid")
        private int aid;
        @SerializedName("App_apply")
        private AppApplyBean App_apply;

        public int getId() {
            return id;
        }

        public int getAid() {
            return aid;
        }

        public AppApplyBean getApp_apply() {
            return App_apply;
        }

        public static class AppApplyBean implements Serializable {

            @SerializedName("atitle")
            private String atitle;
            @SerializedName("aico")
            private String aico;

            public String getAtitle() {
                return atitle;
            }

            public String getAico() {
                return aico;
            }
        }
    }
}
