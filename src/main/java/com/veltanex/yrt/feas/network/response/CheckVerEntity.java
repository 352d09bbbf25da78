/*
 * Holds a single result object carrying a url string, stored under result rather than data.
 */
package com.veltanex.yrt.feas.network.response;

public class CheckVerEntity extends BaseEntity {



    public  CheckVer result;

    public  class CheckVer {

        public String url;
    }
}
