/*
 * Holds a response whose data is a plain list of strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class VisitDetailEntity extends BaseEntity {

    public List<String> data;
}
