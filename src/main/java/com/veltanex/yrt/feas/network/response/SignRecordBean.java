/*
 * Read-only list of signing records, each with an id, contract and brand names, sales demand,
 * contact text and a numeric status.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 协议签约记录列表
 */
public class SignRecordBean extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Boxed, unlike status, so an absent id is null and must be checked before unboxing.
         */
        private Integer contractSignId;
        private String contractName;
        private String brandName;
        private String saleDemand;
        private String linkMan;
        private String phone;
        private String address;
        /**
         * Primitive int, so a missing key leaves 0 and cannot be told apart from a real 0; with
         * IntegerDefault0Adapter registered for int, an empty or "null" string also becomes 0.
         */
        private int status;

        public Integer getContractSignId() {
            return contractSignId;
        }

        public String getContractName() {
            return contractName;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getSaleDemand() {
            return saleDemand;
        }

        public String getLinkMan() {
            return linkMan;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public int getStatus() {
            return status;
        }
    }
}
