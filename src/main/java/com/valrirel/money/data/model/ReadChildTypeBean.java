/*
 * Holds one child type (id, name and remark) and can travel in a Parcel, for example inside the
 * childTypes list of a ReadTypeBean.
 */
package com.valrirel.money.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadChildTypeBean implements Parcelable {

    private String typeId;
    private String typeName;
    private String remark;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings go out in the order typeId, typeName, remark. The Parcel constructor
        // must read them back in that same order, because a Parcel records values by position, not
        // by name.
        dest.writeString(this.typeId);
        dest.writeString(this.typeName);
        dest.writeString(this.remark);
    }

    public ReadChildTypeBean() {
    }

    protected ReadChildTypeBean(Parcel in) {
        this.typeId = in.readString();
        this.typeName = in.readString();
        this.remark = in.readString();
    }

    /**
     * CREATOR is the factory that Parcel.createTypedArrayList uses in ReadTypeBean to rebuild
     * these objects from the stream.
     */
    public static final Parcelable.Creator<ReadChildTypeBean> CREATOR = new Parcelable.Creator<ReadChildTypeBean>() {
        @Override
        public ReadChildTypeBean createFromParcel(Parcel source) {
            return new ReadChildTypeBean(source);
        }

        @Override
        public ReadChildTypeBean[] newArray(int size) {
            return new ReadChildTypeBean[size];
        }
    };
}
