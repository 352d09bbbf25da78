/*
 * Models per-employee GMV rows and converts each row into five display strings for
 * FiveColumAdapter.
 */
package com.veltanex.yrt.feas.network.response;

import com.veltanex.yrt.feas.adapter.FiveColumAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimeStudyGmvDataRespEntity extends BaseEntity {

    public List<DataBean> data;

    public static class DataBean implements FiveColumAdapter.FiveColListInterface{
        public String employeeCode;
        public String employeeName;
        public String activeStoreCount;
        public String orderCount;
        public String gmv;
        public String vpo;

        @Override
        public List<String> toStrList() {
            // The order of the adds sets the column order: name, active stores, orders, gmv, vpo.
            // employeeCode is omitted, and values are passed through without formatting.
            List<String> list = new ArrayList<>();
            list.add(employeeName);
            list.add(activeStoreCount);
            list.add(orderCount);
            list.add(gmv);
            list.add(vpo);

            return list;
        }
    }
}
