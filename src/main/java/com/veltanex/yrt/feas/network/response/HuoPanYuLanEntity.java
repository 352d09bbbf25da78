/*
 * Pallet preview response: a list of HuoPanEntity category tree roots.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class HuoPanYuLanEntity  extends BaseEntity implements Serializable {

    public List<HuoPanEntity.CategoryBean> data;

}
