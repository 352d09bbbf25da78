/*
 * Login response in which result holds the user's id, token, flags, menu entries and profile
 * fields. Menu entries (My) implement Parcelable so they can be put into an Intent or Bundle. They
 * write and read their four strings in one fixed order.
 */
package com.veltanex.yrt.feas.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 登录返回实体
 *
 */
public class LoginEntity extends BaseEntity {

    public Login result; //登录

    public class Login {
        public String id;
        public String userName;
        public String token;
        public String erFlag;
        public String ydManagerFlag;  //预订单管理员
        public List<My> menuList; //我的菜单

        public String newVerUrl;
        public String toEccOrdUrl;
        public String mobile;
        public String name;  //姓名
        public String headPic;   //头像
        public String about;
        public String salesLine;  //线路
        public String salesAreaNo;
        public String ydCode;
        public String fileUrl;
        public String directCusNum;
        public String editCusStatus;
    }

    /**
     * A menu entry made of four strings that Android can flatten into and rebuild from a Parcel.
     */
    public static class My implements Parcelable {
        public String num;
        public String type;
        public String key;
        public String value;
        /**
         * Reads num, type, key and value in exactly the order writeToParcel writes them. Changing
         * one order without the other swaps fields when an entry is restored.
         */
        protected My(Parcel in) {
            num = in.readString();
            type = in.readString();
            key = in.readString();
            value = in.readString();
        }

        /**
         * Lets Android rebuild single entries and arrays of entries from a Parcel.
         */
        public static final Creator<My> CREATOR = new Creator<My>() {
            @Override
            public My createFromParcel(Parcel in) {
                return new My(in);
            }

            @Override
            public My[] newArray(int size) {
                return new My[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero, because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(num);
            parcel.writeString(type);
            parcel.writeString(key);
            parcel.writeString(value);
        }
    }
}
