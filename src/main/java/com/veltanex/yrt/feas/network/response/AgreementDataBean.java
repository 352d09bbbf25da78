/*
 * Response model for one agreement: the wrapper adds a data object to what BaseEntity carries, and
 * the nested DataBean holds store, customer and contact text, the contract id and reward value,
 * and two lists of AgreementItemListBean. There are no setters or constructors with arguments, so
 * values come only from deserialization, and any key missing from the payload leaves its field
 * null. DataBean is Serializable, so it can be handed on whole; Java serialization of its non-null
 * lists also needs AgreementItemListBean and the list classes to be serializable.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 待签协议详情（签约门店、条款、签约材料）
 */
public class AgreementDataBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Only this inner object is Serializable, not the outer wrapper, so callers pass getData() on
     * rather than the whole response.
     */
    public static class DataBean implements Serializable {

        /**
         * Boxed Integer, so an absent id reads as null instead of 0; unboxing it without a null
         * check throws NullPointerException.
         */
        private Integer contractId;
        private String contractName;
        private String storeId;
        private String customerId;
        private String customerName;
        private String connector;
        private String phone;
        private String address;
        private String startEndTime;
        private String salesMsg;
        /**
         * Boxed like contractId, so it needs the same null check before arithmetic.
         */
        private Integer rewardsValue;
        private List<AgreementItemListBean> agreementItemVoList;      //协议条款
        private List<AgreementItemListBean> agreementMaterialsVoList; //签约材料

        public Integer getContractId() {
            return contractId;
        }

        public String getContractName() {
            return contractName;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getConnector() {
            return connector;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getStartEndTime() {
            return startEndTime;
        }

        public String getSalesMsg() {
            return salesMsg;
        }

        public Integer getRewardsValue() {
            return rewardsValue;
        }

        public List<AgreementItemListBean> getAgreementItemVoList() {
            return agreementItemVoList;
        }

        public List<AgreementItemListBean> getAgreementMaterialsVoList() {
            return agreementMaterialsVoList;
        }
    }
}
