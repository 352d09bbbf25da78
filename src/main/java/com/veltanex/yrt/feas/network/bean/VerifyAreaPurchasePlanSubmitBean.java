/*
 * Holds organisation and employee codes, a purchase plan id and its detail goods lines as one
 * payload, with every field public and set one by one.
 */
package com.veltanex.yrt.feas.network.bean;

import com.veltanex.yrt.feas.network.response.ApiCreateAreaPurchasePlanDataRespEntity;

import java.util.List;

public class VerifyAreaPurchasePlanSubmitBean {
    public String orgCode;
    public String orgType;
    public String employeeCode;
    public String purchasePlanId;//采购计划ID
    public List<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO> detailList;
}
