package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 商品分类 - 树形结构
 *
 * */
public class StockManageStockDetailCateListRespEntity extends BaseEntity {


    public List<DataBean> data;

    /**
     * There are three fixed levels: DataBean, ChildrenDTO and ChildrenChildrenDTO. The third level
     * has no children list.
     */
    public static class DataBean {
        public String id;// 分类一id
        public String name;// 分类一名称
        public String parentId;// 分类一-父级id
        /**
         * weight is text, so sort by its parsed number, not by string order.
         */
        public String weight;// 分类一-排序号
        /**
         * This is a primitive, so it stays false until something sets it.
         */
        public boolean selected;// 当前分类是否被选中, 是否是已选状态 - 用本地的

        public List<ChildrenDTO> children;// 二级列表

        public static class ChildrenDTO {
            public String id;// 分类二ID
            public String name;// 分类二名称
            public String parentId;// 分类二-父级id
            public String weight;// 分类二-排序号
            public boolean selected;// 当前分类是否被选中, 是否是已选状态 - 用本地的

            public List<ChildrenChildrenDTO> children;

            public static class ChildrenChildrenDTO {
                public String id;// 分类三ID
                public String name;// 分类三名称
                public String parentId;// 分类三-父级id
                public String weight;// 分类三-排序号
                public boolean selected;// 当前分类是否被选中, 是否是已选状态 - 用本地的

            }
        }
    }
}
