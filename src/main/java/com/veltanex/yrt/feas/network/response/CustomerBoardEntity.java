/*
 * Holds one store summary object as data: store, channel, contact and employee fields, monthly and
 * total order figures, signed and unsigned contract lists, and a reward detail whose rows render
 * as four-column lines through FourColumAdapter.
 */
package com.veltanex.yrt.feas.network.response;

import com.veltanex.yrt.feas.adapter.FourColumAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomerBoardEntity extends BaseEntity {
    public CustomerBoardBean data;

    public class CustomerBoardBean implements Serializable {

        public String storeId;
        public String storeImage;
        public String storeName;
        public String storeCode;
        public String storeLevel;
        public String storeLevelName;

        public String platformChannel;
        public String platformChannelName;
        public String linkName;
        public String linkPhone;
        public String visitIngStoreCode;
        public String lastOrderTime;
        public String lastVisitTime;
        public String employeeId;
        public String employeeName;
        public String employeeCode;

        public String monthOrderAmount;
        public String monthOrderPrice;
        public String pendingPay;
        public String totalGrossProfitMargin;
        public String totalOrderPrice;
        /**
         * signedList and unsignedList share the SignedBean type, so the list an entry sits in is
         * the only thing that tells signed from unsigned.
         */
        public List<SignedBean> signedList;
        public List<SignedBean> unsignedList;
        public RewardDetailBean rewardDetail;
        public String lastTallyTime;
        public String palletSkuCount;
        public String hcsTerms;
        /**
         * lat and lon are strings and must be parsed before use.
         */
        public String lat;
        public String lon;

        public String palletStatus;
        public String palletLastUpdateTime;
        public String signHcsPdf;
    }

    public class SignedBean implements Serializable {
        public String contractCode;
        public String contractId;
        public String contractName;
        public String orderPriceRule;
        public String orderPrice;
        public String execPhotoTimesRule;
        public String execPhotoTimes;
        public String reward;
        public String signDateTime;

    }

    /**
     * rewardUnclaimed and rewardTotal are text values kept beside the row list; nothing here
     * computes them from rewardList.
     */
    public class RewardDetailBean implements Serializable {
        public String rewardUnclaimed;
        public String rewardTotal;
        public List<rewardListBean> rewardList;
    }

    public class rewardListBean implements Serializable, FourColumAdapter.FourColListInterface {
        public String date;
        public String brand;
        public String reward;
        public String receive;

        /**
         * Returns a new mutable list of four cells in the fixed order date, brand, reward,
         * receive; changing this order changes which column each value lands in.
         */
        @Override
        public List<String> toStrList() {
            return new ArrayList<>(Arrays.asList(date, brand, reward, receive));
        }
    }

}
