/*
 * Holds filter fields: a code, a scope, a search key, three category ids, lists of necessity types
 * and existing goods, and stock and expiration status.
 */
package com.veltanex.yrt.feas.network.bean;

import java.util.List;

public class StockManageStockDetailProdReqEntity {
    public String tdpCode;
    public String goodsScope;
    public String searchKey;
    public String category1Id;
    public String category2Id;
    public String category3Id;
    public List<String> necessityTypes;
    public String stockStatus;
    public String expirationType;
    public List<String> existGoodsList;
    /**
     * The page number and page size are strings, not ints.
     */
    public String pageNo;
    public String pageSize;
}
