/*
 * Lists the business stores that can be chosen for a region. Each store row shows itself as four
 * table cells for FourColumAdapter, with money columns formatted by PriceTool.
 */
package com.veltanex.yrt.feas.network.response;

import com.veltanex.yrt.feas.adapter.FourColumAdapter;
import com.veltanex.yrt.feas.tools.PriceTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SaleReportProfitBusinessStoreEntity extends BaseEntity {

    // 点击区域的可供选择的业务时店铺
    public List<DataBean> data;

    public static class DataBean implements FourColumAdapter.FourColListInterface{
        // 业务时店铺编码
        public String businessStoreCode;
        // 业务时店铺名称
        public String businessStoreName;
        // 责任人名称
        public String responsibleUserName;

        // gmv
        public String gmv;
        // 毛利率
        public String grossProfitMargin;

        @Override
        public List<String> toStrList() {
            // Returns four cells: store name, responsible user, then gmv and gross profit margin.
            // Each of the last two is passed through PriceTool.format and prefixed with ¥, so both
            // are shown in currency form.
            return new ArrayList<>(Arrays.asList(businessStoreName, responsibleUserName, "¥" + PriceTool.format(gmv), "¥" + PriceTool.format(grossProfitMargin)));
        }
    }
}
