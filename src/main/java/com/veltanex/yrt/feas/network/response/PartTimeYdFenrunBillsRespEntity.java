/*
 * Pairs a commission summary, typed as the overview entity's DataDTO, with a list of bill rows
 * holding order code, contract name, reward, type, store and update time as strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * @Description: 佣金账单响应数据
 */
public class PartTimeYdFenrunBillsRespEntity extends BaseEntity {

    public DataDTO data;

    public static class DataDTO {

        public PartTimeYdFenrunOverLookRespEntity.DataDTO bkgeDTO;
        public List<BillListDTO> billList;

        public static class BillListDTO {

            public String standardOrderCode;
            public String ctrctName;
            public String reward;
            public String id;
            public String type;
            public String storeName;
            public String updateTime;
            public String storeCode;
        }
    }
}
