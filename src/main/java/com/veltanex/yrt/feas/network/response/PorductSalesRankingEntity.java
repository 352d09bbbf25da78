/*
 * Wraps one object whose rows list holds product beans typed as ProListEntity.ProductBean.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class PorductSalesRankingEntity extends BaseEntity {

    public PorductSalesRankingBean data;

    public class PorductSalesRankingBean{

        public List<ProListEntity.ProductBean> rows;
    }
}
