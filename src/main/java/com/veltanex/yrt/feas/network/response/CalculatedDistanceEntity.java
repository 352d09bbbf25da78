/*
 * A response whose data is a single string rather than a numeric type.
 */
package com.veltanex.yrt.feas.network.response;

public class CalculatedDistanceEntity extends BaseEntity {

    public String data;

}
