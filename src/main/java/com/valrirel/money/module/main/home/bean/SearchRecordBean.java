/*
 * One search record name, persisted via LitePal's DataSupport and read from Gson key Name.
 */
package com.valrirel.money.module.main.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class SearchRecordBean extends DataSupport implements Serializable {
    @SerializedName("Name")
    public String Name;
}
