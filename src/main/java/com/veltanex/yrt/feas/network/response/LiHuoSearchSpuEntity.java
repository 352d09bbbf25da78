/*
 * Response to an sku-to-spu lookup, holding one sku name and barcode under data.
 */
package com.veltanex.yrt.feas.network.response;

/**
 * 通过sku查询spu
 */
public class LiHuoSearchSpuEntity extends BaseEntity {

    public LiHuoSearchSpuResultBean data;

    public class LiHuoSearchSpuResultBean {
        public String skuName;//sku的名字
        public String barCode;//商品条码
    }
}
