/*
 * Holds sales-report chart data: an overall order total and a list of series, each with a colour,
 * id, name, value and share.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class SaleReportChartEntity extends BaseEntity{

    public SaleReportChart data;

    public class SaleReportChart {

        public String totalOrderMoney;
        public List<Series> series;
    }

    public class Series {

        public String color;
        public String id;
        public String name;
        public String value;
        /**
         * The only numeric field in a series; the other fields arrive as strings.
         */
        public float proportion;
    }
}
