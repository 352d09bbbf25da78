/*
 * Holds data as a list of VisitlistEntity.Visit records.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class CustlistMapEntity extends BaseEntity {

    public List<VisitlistEntity.Visit> data;
}
