/*
 * A response whose data is a single int, which defaults to 0.
 */
package com.veltanex.yrt.feas.network.response;

public class BindingNumberEntity extends BaseEntity {

    public int data;
}
