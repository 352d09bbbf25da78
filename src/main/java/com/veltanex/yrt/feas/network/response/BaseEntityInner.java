/*
 * A serializable message and int code pair, separate from BaseEntity; the code defaults to 0.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;

public class BaseEntityInner implements Serializable {
    public String message;
    public int code;
}
