/*
 * Pallet product response whose data is a list of HuoPanEntity.PalletBean.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class HuoPanProductEntity extends BaseEntity implements Serializable {

    public List<HuoPanEntity.PalletBean> data;

}
