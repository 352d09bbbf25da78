/*
 * Holds data as a list of GetStoreInfoEntity.GetStoreInfo store records.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class ClientListBean extends  BaseEntity {

    public List<GetStoreInfoEntity.GetStoreInfo> data;
}
