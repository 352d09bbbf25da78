/*
 * Wraps a response whose data is a list of the staff rows defined in
 * SaleReportFormEntity.SaleReportFormList.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class SaleReportFormV1Entity extends BaseEntity {

    public List<SaleReportFormEntity.SaleReportFormList> data;

}
