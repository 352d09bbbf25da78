/*
 * Models a three-level tree of categories, sub-categories and brands, each node with its own
 * selected flag that starts false.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class ProductLibsMenuEntity extends BaseEntity {

    public List<SingleBrandStoreMenu> data;

    public class SingleBrandStoreMenu{
        public String categoryName;
        public String id;
        public boolean selected = false;
        public List<CategoryInfoVoList> categoryInfoVoList;

    }
    public class CategoryInfoVoList{

        public String categoryName;
        public String id;
        public boolean selected = false;
        public List<BrandVoList> brandVoList;
    }


    /**
     * The only static nested class here, so it can be created without an outer
     * ProductLibsMenuEntity instance.
     */
    public static class BrandVoList{
        public String brandId;
        public String brandName;
        public boolean selected = false;

    }
}
