/*
 * Models per-employee rise figures and converts each row into four display strings for
 * FourColumAdapter.
 */
package com.veltanex.yrt.feas.network.response;

import com.veltanex.yrt.feas.adapter.FourColumAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimeStudyTccDataRespEntity extends BaseEntity {

    public List<DataBean> data;

    public static class DataBean implements FourColumAdapter.FourColListInterface {
        public String employeeCode;
        public String employeeName;
        public String dayRise;
        public String monthRise;
        public String riseTotal;

        @Override
        public List<String> toStrList() {
            // Adds name, day, month and total in that order to give the four-column shape;
            // employeeCode is not included.
            List<String> list = new ArrayList<>();

            list.add(employeeName);
            list.add(dayRise);
            list.add(monthRise);
            list.add(riseTotal);

            return list;
        }
    }
}
