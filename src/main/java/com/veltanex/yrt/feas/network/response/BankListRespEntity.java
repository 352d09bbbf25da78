/*
 * A response whose list of bank card records sits under result, not data. Each record is all
 * strings plus a local boolean select flag that defaults to false.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class BankListRespEntity extends BaseEntity {

    public List<ResultBean> result;

    public static class ResultBean {
        public String bankCardNo;
        public String bankCardUserName;
        public String updateTime;
        public String band;
        public String yySignStatus;
        public String bankName;
        public String id;
        public String createTime;
        public String userId;
        public String idNo;
        //是否选中
        public boolean select;
    }
}
