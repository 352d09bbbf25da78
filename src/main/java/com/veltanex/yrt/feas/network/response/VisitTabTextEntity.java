/*
 * Holds left and right tab text strings in a non-static inner class.
 */
package com.veltanex.yrt.feas.network.response;

public class VisitTabTextEntity extends BaseEntity{

    public VisitTabText data;

    public class VisitTabText {

        public String tabTextLeft;
        public String tabTextRight;
    }
}
