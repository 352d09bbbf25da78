/*
 * Holds data as a list of MapForStoreListEntity.StoreList records.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class GetStoreListByDistanceEntity  extends BaseEntity{
    public  List<MapForStoreListEntity.StoreList> data;
}
