/*
 * Orders from a store's pallet on the ordering screen. The plus button raises counts and a price
 * change is checked against a minimum. Each change sends a palletGoodsSettle request, and its
 * reply sets the totals shown in the bar. One test takes a tally photo for goods still waiting for
 * tally and submits it. Another searches goods on a separate screen, adds one to the pallet and
 * sets a quantity and a tally photo there, then expects the ordering screen to settle the new cart
 * once that screen is destroyed.
 */
package com.veltanex.yrt.feas.pallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.HuoPanProductSubmitOrderSearchActivity;
import com.veltanex.yrt.feas.activity.OrderSubmitActivityNew;

import backend.Backend;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Job 2: order from the store's pallet, with a changed price, and a photo check of one goods. */
public class PalletOrderTest extends PalletTestBase {

    @Test
    public void orderTwoCasesAtAChangedPrice() {
        GeneralSubActivity host = openPalletOrder();
        RecyclerView goods = goods(host);
        tap(host.findViewById(R.id.huo_pan_submit_order));
        // With nothing chosen, submit stops at a toast.
        assertEquals("请选择商品", lastToast());

        tap(row(goods, 0).findViewById(R.id.list_item_huo_pan_product_jia));
        tap(row(goods, 0).findViewById(R.id.list_item_huo_pan_product_jia));
        // Two taps on plus give two units. orderMoney 96.0 is 2 × 48, and the bar shows 2 items
        // and ¥96.00.
        awaitRequest(PALLET + "palletGoodsSettle");
        assertEquals("96.0", backend.last(PALLET + "palletGoodsSettle").get("orderMoney"));
        assertTrue(texts(host).contains("已选择2件商品， 实付"));
        assertTrue(texts(host).contains("¥96.00"));

        // The row's number view opens a dialog whose first field is the unit price.
        tap(row(goods, 0).findViewById(R.id.list_item_huo_pan_product_num));
        dialogFields().get(0).setText("44");
        confirmDialog();
        // 44 is under the 45.00 minimum, so only a toast follows and the dialog takes a second
        // value.
        assertEquals("改价不能低于最低价45.00", lastToast());
        dialogFields().get(0).setText("46");
        confirmDialog();
        String cart = awaitRequest(PALLET + "palletGoodsSettle").get("cartItemList");
        // At 46 per unit the bar shows 2 × 46 = ¥92.00, and couponPrice 4.0 is the 96.00 − 92.00
        // difference.
        assertTrue(cart, cart.contains("\"couponPrice\":4.0") && cart.contains("\"cartAmount\":\"2\""));
        assertTrue(texts(host).contains("¥92.00"));

        // Submitting settles once more and then starts the order screen with the pallet flag, the
        // store id and a total of 96.0, the amount before the price change.
        tap(host.findViewById(R.id.huo_pan_submit_order));
        awaitRequest(PALLET + "palletGoodsSettle");
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderSubmitActivityNew.class.getName(), order.getComponent().getClassName());
        assertEquals("true", order.getStringExtra("HuoPanProductFragment_FROM"));
        assertEquals(STORE, order.getStringExtra("product_store_id"));
        assertEquals("96.0", order.getStringExtra("order_total_price"));
    }

    @Test
    public void photoCheckOfAGoodsWaitingForTally() {
        GeneralSubActivity host = openPalletOrder();
        RecyclerView goods = goods(host);
        assertTrue(texts(row(goods, 0)).contains("待理货"));
        // The tally button opens the photo panel, and submitting it without a photo stops at a
        // toast.
        tap(row(goods, 0).findViewById(R.id.list_item_huo_pan_product_lihuo));
        tap(host.findViewById(R.id.lihuo_submit));
        assertEquals("请上传图片", lastToast());

        GridView photos = host.findViewById(R.id.lihuo_gv);
        tap(photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_takephoto));
        answerCamera(host);
        awaitRequest("api/fs/apiUpload");
        tap(host.findViewById(R.id.lihuo_submit));
        String items = awaitRequest("api/miniPrograms/yrtApp/tally/submitPhotoTask").get("items");
        // The submitted items must hold check type 5, the goods barcode and an uploaded file path.
        assertTrue(items, items.contains("\"checkType\":\"5\"") && items.contains("6901000000011")
                && items.contains("files/u"));
        assertEquals("TP101", backend.last("api/miniPrograms/yrtApp/tally/submitPhotoTask").get("planId"));
        assertEquals(VISIT, backend.last("api/miniPrograms/yrtApp/tally/submitPhotoTask").get("visitLogId"));
        assertEquals("提交成功", lastToast());
        // A successful tally makes the goods list reload, seen as a second goodsList request.
        // settle then lets its reply redraw the row as 已理货 and hide the panel.
        waitUntil("goods reloaded", () -> backend.requests(PALLET + "goodsList").size() == 2);
        settle();
        assertTrue(texts(row(goods, 0)).contains("已理货"));
        assertEquals(View.GONE, host.findViewById(R.id.lihuo_layout).getVisibility());
    }

    @Test
    public void searchGoodsAddOneToThePalletAndSetAQuantity() {
        GeneralSubActivity host = openPalletOrder();
        goods(host);
        tap(host.findViewById(R.id.ll_click_to_search));
        // The controller is kept so that destroying the search screen later makes the host settle
        // the cart.
        ActivityController<HuoPanProductSubmitOrderSearchActivity> screen = start(HuoPanProductSubmitOrderSearchActivity.class);
        HuoPanProductSubmitOrderSearchActivity search = screen.get();
        search(search.findViewById(R.id.search), "饼干");
        assertEquals("饼干", awaitRequest(PALLET + "goodsList").get("keyword"));
        RecyclerView found = search.findViewById(R.id.product_list_view);
        assertTrue(texts(row(found, 0)).contains("奶香夹心饼干"));
        type(row(found, 0).findViewById(R.id.list_item_huo_pan_product_cgsl), "6");
        type(row(found, 0).findViewById(R.id.list_item_huo_pan_product_jhjg), "24");
        // Quantity 6 and price 24 are typed before add, and add sends a create request marked
        // isAdditional with those values.
        tap(row(found, 0).findViewById(R.id.list_item_huo_pan_product_add));
        Backend.Request added = awaitRequest(PALLET + "create");
        assertEquals(STORE_NAME, added.get("storeName"));
        assertEquals("true", added.get("isAdditional"));
        assertTrue(added.get("productList"), added.get("productList").contains("\"buyNum\":\"6\"")
                && added.get("productList").contains("\"buyPrice\":\"24\""));
        assertEquals("提交成功", lastToast());
        // The added goods makes the host reload its pallet, seen as a second categories request.
        waitUntil("pallet reloaded", () -> backend.requests(PALLET + "create/categories").size() == 2);

        search(search.findViewById(R.id.search), "可乐");
        waitUntil("search", () -> "可乐".equals(backend.last(PALLET + "goodsList").get("keyword")));
        settle();
        tap(row(found, 0).findViewById(R.id.list_item_huo_pan_product_jia));
        // The plus button here opens a dialog whose second field is the quantity, set to 3.
        dialogFields().get(1).setText("3");
        confirmDialog();
        tap(row(found, 0).findViewById(R.id.list_item_huo_pan_product_lihuo));
        GridView photos = search.findViewById(R.id.lihuo_gv);
        tap(photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_takephoto));
        answerCamera(search);
        awaitRequest("api/fs/apiUpload");
        tap(search.findViewById(R.id.lihuo_submit));
        assertEquals(VISIT, awaitRequest("api/miniPrograms/yrtApp/tally/submitPhotoTask").get("visitLogId"));

        // Ending the search screen makes the host send its settle request. It must carry G1001 at
        // quantity 3 for orderMoney 144.0, which is 3 × 48.
        screen.pause().stop().destroy();
        Backend.Request settle = awaitRequest(PALLET + "palletGoodsSettle");
        assertTrue(settle.get("cartItemList"), settle.get("cartItemList").contains("\"itemId\":\"G1001\"")
                && settle.get("cartItemList").contains("\"cartAmount\":\"3\""));
        assertEquals("144.0", settle.get("orderMoney"));
        assertTrue(texts(host).contains("已选择3件商品， 实付"));
    }
}
