/*
 * Holds a type with its id, name and remark, plus child types and a read list, and can be passed
 * in a Parcel together with its nested lists.
 */
package com.valrirel.money.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReadTypeBean implements Parcelable {

    private String typeId;
    private String typeName;
    private List<ReadChildTypeBean> childTypes;
    private List<ReadListBean> readList;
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

    public List<ReadChildTypeBean> getChildTypes() {
        return childTypes;
    }

    public void setChildTypes(List<ReadChildTypeBean> childTypes) {
        this.childTypes = childTypes;
    }

    public List<ReadListBean> getReadList() {
        return readList;
    }

    public void setReadList(List<ReadListBean> readList) {
        this.readList = readList;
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
        dest.writeString(this.typeId);
        dest.writeString(this.typeName);
        // Nested lists are written with writeTypedList and read back with createTypedArrayList,
        // using each element type's CREATOR. A null list is written as -1 and comes back as null,
        // while an empty list comes back as an empty ArrayList.
        dest.writeTypedList(this.childTypes);
        dest.writeTypedList(this.readList);
        dest.writeString(this.remark);
    }

    public ReadTypeBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Moving or adding a field in
     * one method but not the other shifts every later value, so the list reads would decode the
     * wrong bytes.
     */
    protected ReadTypeBean(Parcel in) {
        this.typeId = in.readString();
        this.typeName = in.readString();
        this.childTypes = in.createTypedArrayList(ReadChildTypeBean.CREATOR);
        this.readList = in.createTypedArrayList(ReadListBean.CREATOR);
        this.remark = in.readString();
    }

    public static final Parcelable.Creator<ReadTypeBean> CREATOR = new Parcelable.Creator<ReadTypeBean>() {
        @Override
        public ReadTypeBean createFromParcel(Parcel source) {
            return new ReadTypeBean(source);
        }

        @Override
        public ReadTypeBean[] newArray(int size) {
            return new ReadTypeBean[size];
        }
    };
}
