/*
 * Parcelable with an empty body: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so each entry comes back as a new empty object. Any field added must be written and
 * read in the same order in both places.
 */
package com.valrirel.money.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of ReadTypeBean's readList. It carries no fields of its own yet; it is Parcelable so
 * that ReadTypeBean can write and rebuild the list.
 */
public class ReadListBean implements Parcelable {

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public ReadListBean() {
    }

    protected ReadListBean(Parcel in) {
    }

    public static final Parcelable.Creator<ReadListBean> CREATOR = new Parcelable.Creator<ReadListBean>() {
        @Override
        public ReadListBean createFromParcel(Parcel source) {
            return new ReadListBean(source);
        }

        @Override
        public ReadListBean[] newArray(int size) {
            return new ReadListBean[size];
        }
    };
}
