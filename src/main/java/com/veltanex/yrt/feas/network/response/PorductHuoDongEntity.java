/*
 * Holds a list of entries, each with promotion lists; a promotion has a description, an SPU name
 * and goods typed as ProListEntity.ProductBean.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class PorductHuoDongEntity extends BaseEntity {

    public List<PorductHuoDongBean> data;

    public class PorductHuoDongBean{
        public List<PromotionListBean> promotionList;
    }

    public class PromotionListBean{
        public String description;
        public List<ProListEntity.ProductBean> promotionGoodsList;
        public String spuName;
        
    }
}
