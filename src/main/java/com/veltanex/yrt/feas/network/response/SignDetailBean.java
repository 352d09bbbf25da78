/*
 * Read-only model for one signed agreement: data holds contract, brand and contact text, a reward
 * value, a document reference string, two lists of AgreementItemListBean and a list of audit
 * records. The two AgreementItemListBean lists share one element type, so readers can tell
 * materials from items only by which getter they call. Compared with AgreementDataBean, these list
 * fields lack the Vo part of their names, so the JSON keys differ between the two models even for
 * the same element type.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 已签协议详情（含审批节点）
 */
public class SignDetailBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String contractName;
        private String brandName;
        private String linkMan;
        private String phone;
        private String address;
        private String salesMsg;
        /**
         * Boxed, so it reads null when absent; unbox only after a check.
         */
        private Integer rewardsValue;
        /**
         * Kept as the server sent it; opening or downloading it is left to callers.
         */
        private String conPdf;
        private List<AgreementItemListBean> agreementMaterialsList;
        private List<AgreementItemListBean> agreementItemList;
        private List<AgreementAuditListBean> agreementAuditList;

        public String getContractName() {
            return contractName;
        }

        public String getBrandName() {
            return brandName;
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

        public String getSalesMsg() {
            return salesMsg;
        }

        public Integer getRewardsValue() {
            return rewardsValue;
        }

        public String getConPdf() {
            return conPdf;
        }

        public List<AgreementItemListBean> getAgreementMaterialsList() {
            return agreementMaterialsList;
        }

        public List<AgreementItemListBean> getAgreementItemList() {
            return agreementItemList;
        }

        public List<AgreementAuditListBean> getAgreementAuditList() {
            return agreementAuditList;
        }

        /**
         * 审批记录
         */
        public static class AgreementAuditListBean {
            private String createTime;
            private String createBy;
            /**
             * Text here, while SignRecordBean.DataBean holds status as a primitive int, so
             * comparing the two needs an explicit conversion.
             */
            private String status;
            private String remark;

            public String getCreateTime() {
                return createTime;
            }

            public String getCreateBy() {
                return createBy;
            }

            public String getStatus() {
                return status;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
