/*
 * A response whose result holds just one flag string.
 */
package com.veltanex.yrt.feas.network.response;

public class CardBindFirstStepRespEntity extends BaseEntity {

    public ResultBean result;

    public static class ResultBean {

        public String flag;
    }
}
