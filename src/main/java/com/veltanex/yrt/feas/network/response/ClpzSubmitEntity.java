/*
 * Bundles ids, a remark and photo strings; unlike its neighbours, it does not extend BaseEntity.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;


public class ClpzSubmitEntity {
    public String showphotoId;
    public String showphotoLogId;
    public String showphotoWhiteId;
    public String remark;

    public List<String> photos;
}
