/*
 * Groups a list of purchase-plan goods lines with organisation and employee codes; it has no
 * constructor, so each field is set one at a time.
 */
package com.veltanex.yrt.feas.network.bean;

import com.veltanex.yrt.feas.network.response.ApiCreateAreaPurchasePlanDataRespEntity;

import java.util.List;

public class CreateAreaPurchasePlanSubmitBean {
    public List<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO> goodsList ;
    public String orgCode;
    public String orgType;
    public String employeeCode;
}
