/*
 * A response listing brands, each an inner-class object holding an id and a name.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class BrandListEntity extends BaseEntity {

    public List<Brand> data;

    public class Brand {
        public String id;
        public String name;
    }
}
