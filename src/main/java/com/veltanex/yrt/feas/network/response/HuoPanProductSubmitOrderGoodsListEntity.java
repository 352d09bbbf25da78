/*
 * Lists the goods offered for pallet ordering, each item a
 * HuoPanProductSubmitOrderEntity.GoodsInfoBean. In the sample, both items share one tallyPlanId
 * and one warehouse code, so several goods can belong to one plan.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data list to BaseEntity. The search response uses the same element type, so any
 * change to GoodsInfoBean affects both.
 */
public class HuoPanProductSubmitOrderGoodsListEntity  extends BaseEntity implements Serializable {

    /**
     * data : [{"spuId":"800313","spuName":"玛呖果有机红肉西柚","commodityId":"242452","commodityCode":"0000242452","unit":"4组盒","brandId":"1","brandName":"英氏","image":"","stock":"0","warehouseCode":"111","promotionType":"9","aftercare":"9","details":"9999","tallyType":"2","tallyPlanId":"353564a57d15423aa8d6e02d00881e9e","limitNumber":"1","productCategoryRanking":"","platformActivityId":"11","productCategoryId":"","productCategoryName":""},{"spuId":"800234","spuName":"英氏西梅梨混合果汁125ml","commodityId":"242372","commodityCode":"0000242372","unit":"4组盒","brandId":"1","brandName":"英氏","image":"","stock":"0","warehouseCode":"111","promotionType":"9","aftercare":"9","details":"9999","tallyType":"2","tallyPlanId":"353564a57d15423aa8d6e02d00881e9e","limitNumber":"1","productCategoryRanking":"","platformActivityId":"11","productCategoryId":"","productCategoryName":""}]
     */
    public List<HuoPanProductSubmitOrderEntity.GoodsInfoBean> data;

}
