/*
 * Wraps a Serializable data object that holds only a list of out-of-stock goods strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 货架计算器initData入参
 */
public class StockCalcReqRespEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean implements Serializable {
        public List<String> stockOutGoods;
    }
}
