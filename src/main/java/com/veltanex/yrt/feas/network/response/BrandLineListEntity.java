/*
 * A response listing entries with a name, an id and two local boolean flags, selected and redFlag.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class BrandLineListEntity extends BaseEntity {

    public List<BrandLineList> data;

    public class BrandLineList {
        public String customerName;
        public String id;
        public boolean selected;
        public boolean redFlag;
    }
}
