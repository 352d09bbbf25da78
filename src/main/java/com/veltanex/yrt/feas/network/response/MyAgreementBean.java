/*
 * Response listing agreements in force. data is private and is reached through getData and
 * setData. Each DataBean holds contract identity, brand, document files, and reward and execution
 * figures, mostly private behind getter and setter pairs, with a few public fields. The Integer
 * counters can be null, while brandId and contractId are primitive longs that read 0 when unset.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 执行中的各级协议
 */
public class MyAgreementBean extends BaseEntity {

    /**
     * Null until set; getData returns this same list reference, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Public with no accessor, so it is read and written directly as a field.
         */
        public String protocolRule;
        /**
         * Integer rather than int, so the getter returns null when no value was set, and unboxing
         * that into an int throws NullPointerException.
         */
        private Integer executionTimes;
        private Integer rewardsValue;
        private Integer rewardsWay;
        private Integer executionNum;
        /**
         * A primitive long that defaults to 0, so an unset id cannot be told apart from an id of
         * 0.
         */
        private long brandId;
        private String brandName;
        private String cdpLine;
        private String chargeNumber;
        /**
         * Paired with conPdfName, as conWord is with conWordName. Each pair member is set
         * separately, so setting one leaves the other unchanged.
         */
        private String conPdf;
        private String conPdfName;
        private String conWord;
        private String conWordName;
        private String contractCode;
        private long contractId;
        /**
         * Has no getter or setter and is reached only as a public field.
         */
        public String saleDemand;
        private String contractName;
        /**
         * Public and also behind getStartEndTime and setStartEndTime; both paths reach this same
         * field.
         */
        public String startEndTime;

        public Integer getExecutionNum() {
            return executionNum;
        }

        public void setExecutionNum(Integer executionNum) {
            this.executionNum = executionNum;
        }

        public long getBrandId() {
            return brandId;
        }
        public int brandIdX;

        public int contractIdX;

        public void setBrandId(long brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getCdpLine() {
            return cdpLine;
        }

        public void setCdpLine(String cdpLine) {
            this.cdpLine = cdpLine;
        }

        public String getChargeNumber() {
            return chargeNumber;
        }

        public void setChargeNumber(String chargeNumber) {
            this.chargeNumber = chargeNumber;
        }

        public String getConPdf() {
            return conPdf;
        }

        public void setConPdf(String conPdf) {
            this.conPdf = conPdf;
        }

        public String getConPdfName() {
            return conPdfName;
        }

        public void setConPdfName(String conPdfName) {
            this.conPdfName = conPdfName;
        }

        public String getConWord() {
            return conWord;
        }

        public void setConWord(String conWord) {
            this.conWord = conWord;
        }

        public String getConWordName() {
            return conWordName;
        }

        public void setConWordName(String conWordName) {
            this.conWordName = conWordName;
        }

        public String getContractCode() {
            return contractCode;
        }

        public void setContractCode(String contractCode) {
            this.contractCode = contractCode;
        }

        public long getContractId() {
            return contractId;
        }

        public void setContractId(long contractId) {
            this.contractId = contractId;
        }

        public String getContractName() {
            return contractName;
        }

        public void setContractName(String contractName) {
            this.contractName = contractName;
        }

        public Integer getExecutionTimes() {
            return executionTimes;
        }

        public void setExecutionTimes(Integer executionTimes) {
            this.executionTimes = executionTimes;
        }

        public Integer getRewardsValue() {
            return rewardsValue;
        }

        public void setRewardsValue(Integer rewardsValue) {
            this.rewardsValue = rewardsValue;
        }

        public Integer getRewardsWay() {
            return rewardsWay;
        }

        public void setRewardsWay(Integer rewardsWay) {
            this.rewardsWay = rewardsWay;
        }

        public String getStartEndTime() {
            return startEndTime;
        }

        public void setStartEndTime(String startEndTime) {
            this.startEndTime = startEndTime;
        }
    }
}
