/*
 * Reads its payload from a result field rather than data. The payload holds a share platform and a
 * share sales amount.
 */
package com.veltanex.yrt.feas.network.response;

public class ShareRateRespEntity extends BaseEntity {

    public ResultBean result;

    public static class ResultBean {

        public String sharePlatform;
        public String shareSalesAmount;
    }
}
