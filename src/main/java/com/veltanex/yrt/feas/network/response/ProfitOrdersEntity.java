/*
 * Holds a list of order rows with employee, store and margin fields, each row with its own list of
 * order lines. Each line implements FiveColumAdapter.FiveColListInterface by turning itself into
 * five display strings.
 */
package com.veltanex.yrt.feas.network.response;

import android.text.TextUtils;

import com.veltanex.yrt.feas.adapter.FiveColumAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfitOrdersEntity extends BaseEntity {

    public List<DataBean> data;

    public static class DataBean {

        public String employeeCode;
        public String employeeName;
        public String gmv;
        public String grossMargin;
        public String grossMarginRate;
        public String orderCode;
        public String storeCode;
        public String storeName;

        /**
         * Starts false for every row; a view-state flag kept on the data bean.
         */
        public boolean isExpanded = false;

        public List<OrderDetailDTO> orderDetail;

        public static class OrderDetailDTO implements FiveColumAdapter.FiveColListInterface {
            public String grossProfitMargin;
            public String commodityCode;
            public String goodsName;
            public String grossMarginVal;
            public String goodsPacking;
            public String goodsFlavor;
            public String goodsAmount;
            public String payMoney;

            /**
             * Returns name, ¥-prefixed pay money, amount, ¥-prefixed margin rate and margin value,
             * in that order. A null or empty rate becomes "", so it shows as ¥ alone; payMoney is
             * concatenated as is, so a null shows as ¥null.
             */
            @Override
            public List<String> toStrList() {
                return new ArrayList<>(Arrays.asList(
                        goodsName,
                        "¥" + payMoney,
                        goodsAmount,
                        "¥" + (TextUtils.isEmpty(grossProfitMargin) ? "" : grossProfitMargin),//毛利率
                        grossMarginVal//毛利额
                ));
            }
        }
    }
}
