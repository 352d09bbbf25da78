package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class StockManageStockoutGoodsRespEntity extends BaseEntity {


    public DataBean data;

    public static class DataBean {

        /**
         * skuaCount	number	示例值:A级缺货SKU数量(约定：含可售和不可售缺货)
         * skubCount	string	示例值:B级缺货SKU数量(约定：含可售和不可售缺货)
         */

        public String skuaCount;
        /**
         * Both counts are held as text even though the reply sends skuaCount as a number. Parse
         * them before arithmetic or comparison.
         */
        public String skubCount;

        /**
         * The category tree has three levels. goodsList is flat, and each goods entry carries its
         * own category1Id to category3Id.
         */
        public List<CategoryTreeDTO> categoryTree;
        public List<GoodsListDTO> goodsList;

        public static class CategoryTreeDTO {
            /**
             * id	String	示例值:分类ID
             * name	String	示例值:分类名称
             * parentId	String	示例值:父分类id，一级分类是0
             * weight	Number	示例值:分类序号，同级分类排序，数字越小越靠前
             */

            public String id;
            public String name;
            /**
             * A parentId of "0" marks a first-level category.
             */
            public String parentId;
            /**
             * weight is text, and smaller numbers sort first. Compare parsed values, because as
             * strings "10" sorts before "9".
             */
            public String weight;
            /**
             * Local selection state, which stays false unless set.
             */
            public boolean selected;// 是否被选中


            /**
             * Builds a local entry with only name and selected. id, parentId, weight and children
             * stay null.
             */
            public CategoryTreeDTO(String name, boolean selected) {
                this.name = name;
                this.selected = selected;
            }

            /**
             * Stays null when nothing sets it, so check before iterating.
             */
            public List<ChildrenDTO> children;

            public static class ChildrenDTO {
                /**
                 * id	String	示例值:分类ID
                 * name	String	示例值:分类名称
                 * parentId	String	示例值:父分类id，非一级分类
                 * weight	Number	示例值:分类序号，同级分类排序，数字越小越靠前
                 */

                public String id;
                public String name;
                public String parentId;
                /**
                 * Same ordering rule as the first level: compare parsed numbers, smaller first.
                 */
                public String weight;
                public boolean selected;

                public List<ChildrenChildrenDTO> children;

                /**
                 * This is the deepest level and has no children list.
                 */
                public static class ChildrenChildrenDTO {
                    /**
                     * id	String	示例值:分类ID
                     * name	String	示例值:分类名称
                     * parentId	String	示例值:父分类id，非一级分类
                     * weight	Number	示例值:分类序号，同级分类排序，数字越小越靠前
                     */

                    public String id;
                    public String name;
                    public String parentId;
                    public String weight;
                    public boolean selected;
                }
            }
        }

        public static class GoodsListDTO {
            /**
             *  "productImg":"图片",
             *  "goodsScope":"缺货级别",
             *  "necessityType":"必备型：1，是；0，非",
             *  "withoutPurchaseReason":"不采购原因",
             *  "suggestStockQuantity":"建议采购量",
             *  "confirmPurchaseQuantity":"确认采购量（默认为0）",
             *  "expiredQuantity":"过期商品数量",
             *  "nearExpiredQuantity":"临期商品数量",
             *  "unsalableDays":"滞销天数",
             *  "stockQuantity":"库存数量",
             *  "last30SalesQuantity":"近30天销量",
             *  "skuId":"商品id",
             *  "skuName":"商品名称",
             *  "tdpId":"TDP商品id",
             *  "tdpName":"TDPID",
             *  "salesCode":"销售编码",
             *  "salesName":"销售名称",
             *  "brandId":"品牌ID",
             *  "brandName":"品牌名称",
             *  "cooperationType":"合作方式",
             *  "category1Id":"商品一级类目ID",
             *  "category1Name":"商品一级类目名称",
             *  "category1Sort":"商品一级类目排序",
             *  "category2Id":"商品二级类目ID",
             *  "category2Name":"商品二级类目名称",
             *  "category2Sort":"商品二级类目排序",
             *  "category3Id":"商品三级类目ID",
             *  "category3Name":"商品三级类目名称",
             *  "category3Sort":"商品三级类目排序",
             *  "brandCustomerId":"品牌客户Id",
             *  "brandCustomerCode":"品牌客户编码",
             *  "brandCustomerName":"品牌客户名称",
             *  "stockUpperLimit":"库存上限",
             *  "stockLowerLimit":"库存下限",
             *  "saleableQuantity":"可售数量/以拆零计",
             *  "stockAmount":"库存金额，可售库存金额"
             */

            public String productImg;
            public String goodsScope;// 缺货级别
            /**
             * necessityType is text, so compare it with "1" rather than treating it as a boolean.
             */
            public String necessityType;// 必备型：1，是；0，非
            public String withoutPurchaseReason;// 不采购原因
            public String suggestStockQuantity;// 建议采购量
            /**
             * The reply defaults this to 0, but it is held as text, so parse it before arithmetic.
             */
            public String confirmPurchaseQuantity;// 确认采购量*
            public String expiredQuantity;// 过期商品数量
            public String nearExpiredQuantity;// 临期商品数量
            public String unsalableDays;// 滞销天数
            public String stockQuantity;// 库存数量
            public String last30SalesQuantity;// 近30天销量
            public String skuId;// 商品id
            public String skuName;// 商品名称
            public String tdpId;// TDP商品id
            public String tdpName;// TDPID
            public String salesCode;// 销售编码
            public String salesName;// 销售名称
            public String brandId;// 品牌ID
            public String brandName;// 品牌名称
            public String cooperationType;// 合作方式
            public String category1Id;// 商品一级类目ID
            public String category1Name;// 商品一级类目名称
            /**
             * The category sort fields are text, so parse them before ordering.
             */
            public String category1Sort;// 商品一级类目排序
            public String category2Id;// 商品二级类目ID
            public String category2Name;// 商品二级类目名称
            public String category2Sort;// 商品二级类目排序
            public String category3Id;// 商品三级类目ID
            public String category3Name;// 商品三级类目名称
            public String category3Sort;// 商品三级类目排序
            public String brandCustomerId;// 品牌客户Id
            public String brandCustomerCode;// 品牌客户编码
            public String brandCustomerName;// 品牌客户名称
            public String stockUpperLimit;// 库存上限
            public String stockLowerLimit;// 库存下限
            public String saleableQuantity;// 可售数量/以拆零计
            public String stockAmount;// 库存金额，可售库存金额
        }
    }
}
