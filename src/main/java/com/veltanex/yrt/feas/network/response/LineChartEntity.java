/*
 * Carries chart data nested under data: x-axis labels plus two float series, one of visited
 * terminal counts and one of valid terminal counts.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class LineChartEntity extends BaseEntity {

    public class LineChart {
        public List<String> xAxis;
        public Series series;
    }

    public class Series {
        public List<Float> visitTerminalCountList;
        public List<Float> validTerminalCountList;
    }

    public LineChart data;
}
