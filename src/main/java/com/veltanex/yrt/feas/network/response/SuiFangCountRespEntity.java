/*
 * The data payload is a single raw string, not a nested object.
 */
package com.veltanex.yrt.feas.network.response;

public class SuiFangCountRespEntity extends BaseEntity {

    public String data;
}
