/*
 * Gson data holder for two responses: a list of task steps under ApplyDeatilsTaskListResult, and
 * an integer under GetApplyTaskResult. Each step holds its review status, a rejection reason and a
 * nested App_adtake object with title, award, text and picture strings. Gson fills the fields by
 * their @SerializedName keys. A response that carries only one of the two keys leaves the other
 * field at null or 0.
 */
package com.valrirel.money.module.main.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 应用任务：ApplyDeatilsTaskList 返回各步骤，GetApplyTask 返回当前领取到的步骤
 */
public class TaskBean implements Serializable {

    @SerializedName("ApplyDeatilsTaskListResult")
    private List<ApplyDeatilsTaskListResultBean> ApplyDeatilsTaskListResult;
    /**
     * A primitive int, so a response without this key reads as 0 rather than null, and callers
     * cannot tell an absent value from a real 0.
     */
    @SerializedName("GetApplyTaskResult")
    private int GetApplyTaskResult;

    public List<ApplyDeatilsTaskListResultBean> getApplyDeatilsTaskListResult() {
        return ApplyDeatilsTaskListResult;
    }

    public int getGetApplyTaskResult() {
        return GetApplyTaskResult;
    }

    public static class ApplyDeatilsTaskListResultBean implements Serializable {

        // 审核状态 0审核中,1通过,2审核被拒,3为进行中
        @SerializedName("status")
        private int status;
        // 审核被拒的原因
        @SerializedName("result")
        private String result;
        @SerializedName("App_adtake")
        private AppAdtakeBean App_adtake;

        public int getStatus() {
            return status;
        }

        public String getResult() {
            return result;
        }

        public AppAdtakeBean getApp_adtake() {
            return App_adtake;
        }

        public static class AppAdtakeBean implements Serializable {

            @SerializedName("title")
            private String title;
            /**
             * Kept as the String the server sent, so any numeric use needs parsing by the caller.
             */
            @SerializedName("award")
            private String award;
            @SerializedName("text")
            private String text;
            @SerializedName("imgpic")
            private String imgpic;

            public String getTitle() {
                return title;
            }

            public String getAward() {
                return award;
            }

            public String getText() {
                return text;
            }

            public String getImgpic() {
                return imgpic;
            }
        }
    }
}
