/*
 * Response whose data holds one int learning count, which reads 0 when unset.
 */
package com.veltanex.yrt.feas.network.response;

public class LearnGoodsEntity extends BaseEntity {
    public ResultBean data;

    public static class ResultBean {
        public int learnNum;
    }

}
