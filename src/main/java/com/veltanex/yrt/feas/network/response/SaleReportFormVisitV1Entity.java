/*
 * Wraps a page of SaleReportFormEntity.SaleReportFormList rows together with a total count.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class SaleReportFormVisitV1Entity extends BaseEntity {

    public SaleReportFormV1Bean data;

    public class SaleReportFormV1Bean {
        /**
         * The total count arrives as a string, separate from the list size.
         */
        public String total;
        public List<SaleReportFormEntity.SaleReportFormList> list;
    }

}
