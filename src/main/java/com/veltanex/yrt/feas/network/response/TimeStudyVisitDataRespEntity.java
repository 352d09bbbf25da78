/*
 * Models per-employee visit statistics and converts each row into six display strings for
 * SixColumAdapter.
 */
package com.veltanex.yrt.feas.network.response;

import com.veltanex.yrt.feas.adapter.SixColumAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimeStudyVisitDataRespEntity extends BaseEntity{

    public List<DataBean> data;

    public static class DataBean implements SixColumAdapter.SixColListInterface {
        public String employeeCode;
        public String employeeName;
        public String tradeCustomerNum;
        public String inStoreTime;
        public String visitStoreCount;
        public String visitOrderStoreCount;
        public String visitSuccessRate;

        @Override
        public List<String> toStrList() {

            // Built as a raw List, which compiles against the List<String> return type with an
            // unchecked warning.
            List list = new ArrayList<>();
            list.add(employeeName);
            list.add(tradeCustomerNum);
            list.add(inStoreTime);
            list.add(visitStoreCount);
            list.add(visitOrderStoreCount);
            // Only the rate is formatted: "85" becomes "85%", and a null rate becomes "null%"
            // through string concatenation.
            list.add(visitSuccessRate + "%");

            return list;
        }
    }
}
