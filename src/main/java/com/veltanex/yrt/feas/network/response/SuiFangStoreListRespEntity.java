/*
 * Models a store list response in which one DataBean carries running and visit ids plus a list of
 * StoreListBean entries. Each entry describes a store's visit history, location, contact details
 * and sales figures. Every value, numeric ones included, is a String, so consumers parse as
 * needed.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class SuiFangStoreListRespEntity extends BaseEntity{

    public DataBean data;

    public static class DataBean implements Serializable {
        public String runningId;
        public String runningMsg;
        public String visitId;

        public List<StoreListBean> storeList;

        public static class StoreListBean implements Serializable {
            public String lastVisitTime;
            public String firstVisitDate;//首次拜访时间
            public String isOpenCard;
            public String storeId;
            public String storeName;
            public String storeAddress;
            public String customerId;
            public String customerName;
            public String isVisit;
            public String dssicon;
            public String stockFlag;
            public String tag;
            /**
             * Longitude, latitude and distance are all text, and none of them are computed here.
             */
            public String lng;
            public String lat;
            public String distance;
            public String purchaseStatus;//采购状态
            public String linkMan;//联系人信息
            public String linkPhone;
            /**
             * Amounts are strings, so compare them numerically after parsing: as text, "90" sorts
             * after "100".
             */
            public String lastMonthAmount;//上月销售金额
            public String nowMonthAmount;//本月销售金额
            public String lastVisitStayedTime;//上次停留时间
            public String doorImage;//门头照
            public String visitInterval;//拜访间隔
            public String colaNum;//可乐数量
            public String historyOrderMoney;//历史平均点单金额
        }
    }



}
