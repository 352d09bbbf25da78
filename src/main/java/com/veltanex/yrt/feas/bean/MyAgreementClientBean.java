/*
 * Holds a list of customer rows under data, each row a DataBean made of private fields with one
 * getter and one setter apiece. Nothing here validates, converts or defaults any value. Callers
 * read through the getters and must handle null lists and null boxed numbers themselves.
 */
package com.veltanex.yrt.feas.bean;

import com.veltanex.yrt.feas.network.response.BaseEntity;

import java.util.List;

public class MyAgreementClientBean extends BaseEntity {


    /**
     * This stays null until setData is called. getData returns this same list rather than a copy,
     * so changes made through it show up here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given reference as is, including null.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One customer row. Number fields are boxed (Integer, Double for coordinates), so an absent
     * value stays null, and unboxing it throws NullPointerException.
     */
    public static class DataBean {
        private String address;
        /**
         * Both coordinate pairs are Double, so they hold decimal degrees.
         */
        private Double bdLatitude;
        private Double bdLongitude;
        /**
         * This is kept as a String, so it is never checked or parsed as a number here.
         */
        private String colaNum;
        private String connector;
        private String customerName;
        /**
         * This is a boxed identifier. Compare two values with equals, because == on Integer
         * compares object identity outside the small cached range.
         */
        private Integer customerUserId;
        /**
         * The distance is text, so whatever unit or format the string carries stays in it, and it
         * must be parsed before any arithmetic.
         */
        private String distance;
        private String doorImage;
        /**
         * The money and amount fields are Integer, so they hold whole numbers only and cannot
         * store a fractional value.
         */
        private Integer historyOrderMoney;
        /**
         * This is an Integer code rather than a boolean, and this class does not define which
         * codes it can take.
         */
        private Integer isOpenCard;
        private Integer lastMonthAmount;
        /**
         * This is a second coordinate pair, separate from bdLatitude and bdLongitude. The two
         * pairs are set independently, and nothing here keeps them consistent.
         */
        private Double latitude;
        private Double longitude;
        private Integer nowMonthAmount;
        private String phone;
        private String purchaseStatus;
        /**
         * This links the row to a signed contract by number and is null when not set.
         */
        private Integer signContractId;
        /**
         * This is an Integer status code whose possible values are not defined in this class.
         */
        private Integer status;
        /**
         * Unlike customerUserId, this identifier is a String, so the two cannot be compared
         * directly.
         */
        private String storeId;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Double getBdLatitude() {
            return bdLatitude;
        }

        public void setBdLatitude(Double bdLatitude) {
            this.bdLatitude = bdLatitude;
        }

        public Double getBdLongitude() {
            return bdLongitude;
        }

        public void setBdLongitude(Double bdLongitude) {
            this.bdLongitude = bdLongitude;
        }

        public String getColaNum() {
            return colaNum;
        }

        public void setColaNum(String colaNum) {
            this.colaNum = colaNum;
        }

        public String getConnector() {
            return connector;
        }

        public void setConnector(String connector) {
            this.connector = connector;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public Integer getCustomerUserId() {
            return customerUserId;
        }

        public void setCustomerUserId(Integer customerUserId) {
            this.customerUserId = customerUserId;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDoorImage() {
            return doorImage;
        }

        public void setDoorImage(String doorImage) {
            this.doorImage = doorImage;
        }

        public Integer getHistoryOrderMoney() {
            return historyOrderMoney;
        }

        public void setHistoryOrderMoney(Integer historyOrderMoney) {
            this.historyOrderMoney = historyOrderMoney;
        }

        public Integer getIsOpenCard() {
            return isOpenCard;
        }

        public void setIsOpenCard(Integer isOpenCard) {
            this.isOpenCard = isOpenCard;
        }

        public Integer getLastMonthAmount() {
            return lastMonthAmount;
        }

        public void setLastMonthAmount(Integer lastMonthAmount) {
            this.lastMonthAmount = lastMonthAmount;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public Integer getNowMonthAmount() {
            return nowMonthAmount;
        }

        public void setNowMonthAmount(Integer nowMonthAmount) {
            this.nowMonthAmount = nowMonthAmount;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPurchaseStatus() {
            return purchaseStatus;
        }

        public void setPurchaseStatus(String purchaseStatus) {
            this.purchaseStatus = purchaseStatus;
        }

        public Integer getSignContractId() {
            return signContractId;
        }

        public void setSignContractId(Integer signContractId) {
            this.signContractId = signContractId;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }
}
