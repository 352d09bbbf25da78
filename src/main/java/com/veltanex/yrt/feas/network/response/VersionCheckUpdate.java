/*
 * Holds a new version string and its URL field inside a non-static inner ResultBean.
 */
package com.veltanex.yrt.feas.network.response;

public class VersionCheckUpdate extends BaseEntity {
    public ResultBean data;

    public class ResultBean {
        public String newVersion;
        public String newVerUrl;
    }
}
