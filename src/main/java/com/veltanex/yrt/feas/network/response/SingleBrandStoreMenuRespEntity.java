/*
 * Models a three-level menu: categories hold category-info entries, which hold brands. Each level
 * keeps a local selected flag, which its constructor sets to false, for tracking choices in the
 * UI.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class SingleBrandStoreMenuRespEntity extends BaseEntity {

    public List<SingleBrandStoreMenu> data;

    public class SingleBrandStoreMenu {

        public String categoryName;
        public String id;
        public String isCommon;//如果为常备选项：0，不是，1是
        public List<CategoryInfoVoList> categoryInfoVoList;

        public boolean selected;//本地字段，是否被选中

        /**
         * Sets selected to false explicitly. A boolean field already starts as false, so this only
         * states the initial state.
         */
        public SingleBrandStoreMenu() {
            selected = false;
        }
    }

    public class CategoryInfoVoList {

        public String id;
        public String categoryName;
        public List<BrandVoList> brandVoList;
        public boolean selected;//本地字段，是否被选中

        public CategoryInfoVoList() {
            selected = false;
        }
    }

    /**
     * Static, unlike the two levels above it, so a brand entry can be created without an enclosing
     * entity.
     */
    public static class BrandVoList {

        public String brandId;
        public String brandName;
        public boolean selected;//本地字段，是否被选中

        public BrandVoList() {
            selected = false;
        }
    }
}
