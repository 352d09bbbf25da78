/*
 * A response listing bank entries under result. Each entry is serializable and holds codes, names,
 * numbers, a delete flag and timestamps, all as strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class BankNameListRespEntity extends BaseEntity {

    public List<ResultBean> result;


    public static class ResultBean implements Serializable {

        public String isDel;
        public String superOnlineBankNo;
        public String bankCode;
        public String bankName;
        public String createTime;
        public String bankAbbrName;
        public String updateTime;
        public String bankLiquidationNo;
        public String id;
    }
}
