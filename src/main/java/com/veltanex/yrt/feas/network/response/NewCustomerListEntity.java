/*
 * List of newly added customers that reuses the store-info type; the entity itself is
 * Serializable.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class NewCustomerListEntity extends BaseEntity implements Serializable {
    public List<GetStoreInfoEntity.GetStoreInfo> data;   //新增客户
}
