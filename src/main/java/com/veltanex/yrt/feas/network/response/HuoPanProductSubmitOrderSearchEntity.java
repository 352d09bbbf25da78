/*
 * Search result for pallet goods: a list of the shared GoodsInfoBean items.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class HuoPanProductSubmitOrderSearchEntity extends BaseEntity implements Serializable {
    public List<HuoPanProductSubmitOrderEntity.GoodsInfoBean> data;
}
