/*
 * Pairs an id with an image path as a plain public-field holder.
 */
package com.veltanex.yrt.feas.network.response;

public class AgreementTaskDetailSubmitBean {
    public String id;
    public String imgPath;
}
