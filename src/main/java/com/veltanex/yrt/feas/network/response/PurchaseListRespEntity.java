/*
 * Holds a list of purchase rows whose private fields have no getters, so code outside the row
 * reads them through toStrList, which renders five display columns.
 */
package com.veltanex.yrt.feas.network.response;

import com.veltanex.yrt.feas.adapter.FiveColumAdapter;
import com.veltanex.yrt.feas.tools.PriceTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PurchaseListRespEntity extends BaseEntity{
    public List<DataBean> data;

    public static class DataBean implements FiveColumAdapter.FiveColListInterface {

        private String buyAmount;	//购买数量
        private String buyDate;	    //购买日期时间
        private String productName;	//购买商品名称
        private String totalMoney;	//总金额（元）
        private String grossProfitMargin;    //毛利率

        private String brandName;	//品牌

        /**
         * Gives date, product name, amount, the total formatted by PriceTool with a ¥ prefix, and
         * the margin rate, in that order; brandName is not among them. The list is a new
         * ArrayList, so callers may add or remove items.
         */
        @Override
        public List<String> toStrList() {
            return new ArrayList<>(Arrays.asList(
                    buyDate,
                    productName,
                    buyAmount,
                    "¥" + PriceTool.format(totalMoney),
                    grossProfitMargin

            ));
        }
    }
}
