/*
 * Models per-employee contract signing rows and turns each row into four display strings for
 * FourColumAdapter.
 */
package com.veltanex.yrt.feas.network.response;

import com.veltanex.yrt.feas.adapter.FourColumAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimeStudyContractDataRespEntity extends BaseEntity {

    public List<DataBean> data;

    public static class DataBean implements FourColumAdapter.FourColListInterface{

        public String employeeCode;
        public String employeeName;
        public String signZilin;
        public String signYan;
        public String signZhacai;

        @Override
        public List<String> toStrList() {
            // Builds the row in a fixed order: the name, then the three sign values. employeeCode
            // is left out, and null values are added as null.
            List<String> list = new ArrayList<>();
            list.add(employeeName);
            list.add(signZilin);
            list.add(signYan);
            list.add(signZhacai);
            return list;
        }
    }
}
