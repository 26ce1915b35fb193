/*
 * Gson model whose single field holds the nested UploadHeadPhotoResult object of the JSON.
 */
package com.valrirel.money.module.main.person.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for the upload head photo response.
 */
public class UploadHeadPhotoWrapper {
    @SerializedName("UploadHeadPhotoResult")
    public UploadResult uploadHeadPhotoResult;

    public static class UploadResult {
        /**
         * The JSON key Code is read as a boolean into success.
         */
        @SerializedName("Code")
        public boolean success;
        @SerializedName("ImgUrl")
        public String imgUrl;
    }
}
