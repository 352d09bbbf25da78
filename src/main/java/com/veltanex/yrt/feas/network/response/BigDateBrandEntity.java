/*
 * A response listing per-brand rows of quantity and amount strings for the expired, near-expired,
 * big-date, next, fresh and total groups, plus a SKU count. The row class is inner rather than
 * static, so creating one directly needs an enclosing instance.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class BigDateBrandEntity extends BaseEntity {
    public List<BigDateBrandBean> data;
    public class BigDateBrandBean {
        public String brandName;
        public String expiredQuantity;
        public String bigDateQuantity;
        public String bigDateAmount;
        public String nearExpiredQuantity;
        public String nextQuantity;
        public String nextAmount;
        public String freshQuantity;
        public String freshAmount;
        public String totalQuantity;
        public String totalAmount;
        public String expiredAmount;
        public String nearExpiredAmount;
        public String skuNum;
    }
}
