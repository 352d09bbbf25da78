/*
 * Carries a customer's edited store name, contact, tag, phone and address as one event object. The
 * constructor sets the values, and getters read them. The fields are also public, so any holder
 * can read or overwrite them directly.
 */
package com.veltanex.yrt.feas.bean;

public class ChangeCustInfoEvent {
    public String storeName;
    public String linkMan;
    public String tag;
    public String mobile;
    public String address;

    public String getStoreName() {
        return storeName;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getTag() {
        return tag;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public ChangeCustInfoEvent(String storeName, String linkMan, String tag, String mobile, String address) {
        this.storeName = storeName;
        this.linkMan = linkMan;
        this.tag = tag;
        this.mobile = mobile;
        this.address = address;
    }
}
