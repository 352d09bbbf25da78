/*
 * Holds per-employee profit rows. Each row shows employee name, visited store count, gmv and gross
 * profit margin as four cells for FourColumAdapter. The remaining fields (order, store and margin
 * data) are carried but not shown.
 */
package com.veltanex.yrt.feas.network.response;

import com.veltanex.yrt.feas.adapter.FourColumAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SaleReportProfitUsersEntity extends BaseEntity {
    public List<DataBean> data;

    public static class DataBean implements FourColumAdapter.FourColListInterface{
        public String employeeCode;
        public String employeeName;
        public String visitStoreCount;
        public String gmv;
        public String grossProfitMargin;
        public String orderCode;

        public String grossMargin;
        public String grossMarginRate;

        public String storeCode;// 门店编号
        public String storeName;// 门店名称

        public String orderDetail;// 订单详情

        @Override
        public List<String> toStrList() {
            // Prefixes gmv and margin with ¥ by plain string concatenation, with no PriceTool
            // formatting. A null value therefore yields the text ¥null.
            return new ArrayList<>(Arrays.asList(employeeName, visitStoreCount, "¥" + gmv, "¥" + grossProfitMargin));
        }
    }
}
