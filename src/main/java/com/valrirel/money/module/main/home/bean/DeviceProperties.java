/*
 * Builds one string of device facts in the constructor and exposes it as the public deviceParams
 * field.
 */
package com.valrirel.money.module.main.home.bean;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * 设备参数：品牌、型号、系统版本、SDK、屏幕分辨率和 ANDROID_ID
 * 用 "_" 连接，每一项只保留字母数字和 . -，可以直接拼进网址
 */
public class DeviceProperties {

    public String deviceParams;

    public DeviceProperties(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The order is fixed: brand, model, release, SDK level, resolution as width x height, then
        // ANDROID_ID, so the result always has five underscores.
        String[] values = {Build.BRAND, Build.MODEL, Build.VERSION.RELEASE, String.valueOf(Build.VERSION.SDK_INT),
                metrics.widthPixels + "x" + metrics.heightPixels, androidId};
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append('_');
            }
            // Every other character is removed, spaces included, so a model of "A B-1" becomes
            // "AB-1". A resolution such as 1080x1920 keeps its "x" because it is a letter. A null
            // value, such as a missing ANDROID_ID, leaves an empty field, and the string then ends
            // in "_".
            builder.append(values[i] == null ? "" : values[i].replaceAll("[^A-Za-z0-9.\\-]", ""));
        }
        deviceParams = builder.toString();
    }
}
