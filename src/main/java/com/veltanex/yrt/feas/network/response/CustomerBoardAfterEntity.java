/*
 * Holds one data object that groups an unsigned contract list with task lists taken from
 * AgreementTaskListEntity, VisitClpzListEntity and LiHuoEntity, plus a visit id, pending counts,
 * and pallet and channel fields.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class CustomerBoardAfterEntity extends BaseEntity {
    public CustomerBoardAfterBean data;

    /**
     * Non-static inner class, so it needs an enclosing CustomerBoardAfterEntity to be created and
     * keeps a reference to it.
     */
    public class CustomerBoardAfterBean implements Serializable {
        public List<UnsignedBean> unsignedList;
        public List<AgreementTaskListEntity.AgreementTaskBean> contractTaskList;
        public List<VisitClpzListEntity.Showphoto> showphotoTaskList;
        public List<LiHuoEntity.ResultBean> tallyPlanList;
        public String visitId;
        public String pendingOrders;
        public String pendingPay;
        public String isCheckChannel;
        public String platformChannel;

        public String palletStatus;
        public String palletLastUpdateTime;
        public String signHcsPdf;
    }

    /**
     * Has the same fields as SignedBean in CustomerBoardEntity and adds signContractId and
     * address.
     */
    public class UnsignedBean implements Serializable{
        public String contractCode;
        public String contractId;
        public String contractName;
        public String orderPriceRule;
        public String orderPrice;
        public String execPhotoTimesRule;
        public String execPhotoTimes;
        public String reward;
        public String signDateTime;
        public String signContractId;
        public String address;
    }
}
