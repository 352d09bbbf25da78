/*
 * Maps a list response three levels deep: the top object carries result, result carries a list of
 * order rows, and each row carries order, contact and id text plus its goods as a list of lists of
 * GoodsBean groups. Each group holds purchased items and gifts, with isActivity telling the kinds
 * apart. Every scalar except isActivity is a String, including prices, counts and status, so
 * callers parse numbers themselves and must cope with null or non-numeric text. Only getters
 * exist, so the data is read-only once parsed.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 代下单订单列表，数据在result.data下
 */
public class DXDOrderListBean extends BaseEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * ResultBean and DataBean are not Serializable, unlike GoodsBean and its nested classes; a row
     * cannot be passed on through Java serialization itself, but its goods lists can be moved into
     * NewOrderListBean, which is.
     */
    public static class ResultBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String customerId;
            private String storeName;
            private String mainOrderCode;
            /**
             * Text as the server sent it; any numeric use is left to callers, which must handle
             * null or malformed values.
             */
            private String orderPrice;
            private String status;
            private String linkMan;
            private String linkPhone;
            private String linkAddress;
            private String odpName;
            private String odpPhone;
            private String createTime;
            private String shareProfit;
            /**
             * Null when the key is absent; to reach every group, iterate the outer list and then
             * each inner list.
             */
            private List<List<GoodsBean>> goods;
            private String platOrderId;
            private String yrdOrderMainId;
            private String yrdOrderId;
            private String paymentTypes;

            public String getCustomerId() {
                return customerId;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getMainOrderCode() {
                return mainOrderCode;
            }

            public String getOrderPrice() {
                return orderPrice;
            }

            public String getStatus() {
                return status;
            }

            public String getLinkMan() {
                return linkMan;
            }

            public String getLinkPhone() {
                return linkPhone;
            }

            public String getLinkAddress() {
                return linkAddress;
            }

            public String getOdpName() {
                return odpName;
            }

            public String getOdpPhone() {
                return odpPhone;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getShareProfit() {
                return shareProfit;
            }

            public List<List<GoodsBean>> getGoods() {
                return goods;
            }

            public String getPlatOrderId() {
                return platOrderId;
            }

            public String getYrdOrderMainId() {
                return yrdOrderMainId;
            }

            public String getYrdOrderId() {
                return yrdOrderId;
            }

            public String getPaymentTypes() {
                return paymentTypes;
            }

            /**
             * 一组商品：活动商品(含赠品)或单品
             */
            public static class GoodsBean implements Serializable {

                /**
                 * Gson binds by field name, so this is filled only from a JSON key named
                 * isActivity; a missing key leaves the default false, which reads as a plain
                 * group.
                 */
                private boolean isActivity;
                /**
                 * Purchased items of this group; gifts are kept apart in the gift list, so a group
                 * can have goods with no gifts or the reverse.
                 */
                private List<GoodsBean2> goods;
                private List<GiftBean> gift;

                public boolean getIsActivity() {
                    return isActivity;
                }

                public List<GoodsBean2> getGoods() {
                    return goods;
                }

                public List<GiftBean> getGift() {
                    return gift;
                }

                /**
                 * One purchased line; totalPrice is taken as given and never computed here from
                 * price and num, so the three strings can disagree if the server sends them so.
                 */
                public static class GoodsBean2 implements Serializable {
                    private String goodsName;
                    private String goodsImage;
                    private String goodsSpec;
                    private String price;
                    private String num;
                    private String totalPrice;

                    public String getGoodsName() {
                        return goodsName;
                    }

                    public String getGoodsImage() {
                        return goodsImage;
                    }

                    public String getGoodsSpec() {
                        return goodsSpec;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getNum() {
                        return num;
                    }

                    public String getTotalPrice() {
                        return totalPrice;
                    }
                }

                /**
                 * A gift entry whose quantity and unit arrive as separate strings, for example "2"
                 * and a unit word, to be joined for display; either may be null.
                 */
                public static class GiftBean implements Serializable {
                    private String goodsImg;
                    private String goodsTitle;
                    private String giftNum;
                    private String giftUnit;

                    public String getGoodsImg() {
                        return goodsImg;
                    }

                    public String getGoodsTitle() {
                        return goodsTitle;
                    }

                    public String getGiftNum() {
                        return giftNum;
                    }

                    public String getGiftUnit() {
                        return giftUnit;
                    }
                }
            }
        }
    }
}
