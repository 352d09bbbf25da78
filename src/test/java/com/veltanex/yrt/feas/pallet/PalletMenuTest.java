/*
 * Exercises the pallet menu of the pallet ordering screen: entry 0 opens the change-pallet screen,
 * entry 1 the new-goods log and entry 2 the shelf-photo screen. Each test opens the ordering
 * screen, loads its goods, picks one entry and checks the requests and views that follow. The
 * photo tests show that rows marked yes need a photo before submitting. They also show that a
 * title sent by the server still appears when the saved photos lack it.
 */
package com.veltanex.yrt.feas.pallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.HuoPanNewProductogActivity;
import com.veltanex.yrt.feas.activity.HuoPanPhotoActivity;
import com.veltanex.yrt.feas.tools.PreferenceSettings;

import backend.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The ordering screen's pallet menu: change the pallet (job 1), new-goods records and shelf photos (job 4). */
public class PalletMenuTest extends PalletTestBase {

    @Test
    public void changeThePalletFromTheOrderingScreen() {
        GeneralSubActivity order = openPalletOrder();
        goods(order);
        palletMenu(order, 0);
        GeneralSubActivity change = open(GeneralSubActivity.class);
        assertEquals("修改门店货盘", texts(change).get(0));
        // The change screen sends the create screen's requests, with optType 2 on the categories
        // load.
        assertEquals("2", awaitRequest(PALLET + "create/categories").get("optType"));
        awaitRequest(PALLET + "create/prolist");
        TextView submit = change.findViewById(R.id.huo_pan_create);
        assertEquals("修改", submit.getText().toString());
        // With no goods added, submit and preview each stop at a toast, and the preview toast adds
        // a second line.
        tap(submit);
        assertEquals("至少添加一件商品", lastToast());
        tap(change.findViewById(R.id.huo_pan_yu_lan));
        assertEquals("至少添加一件商品\n商品列表左滑加入货盘", lastToast());

        RecyclerView list = change.findViewById(R.id.product_list_view);
        // Adding the second row's goods, SKU1002, is enough for submit to reach the 修改货盘
        // confirmation dialog.
        tap(row(list, 1).findViewById(R.id.list_item_huo_pan_product_add));
        tap(submit);
        assertEquals("修改货盘", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        confirmDialog();
        Backend.Request pallet = awaitRequest(PALLET + "create");
        assertEquals(STORE_NAME, pallet.get("storeName"));
        assertTrue(pallet.get("productList"), pallet.get("productList").contains("SKU1002"));
        // A successful change closes the change screen and the ordering screen beneath it.
        assertTrue(change.isFinishing() && order.isFinishing());
    }

    @Test
    public void newGoodsRecordsOfTheStore() {
        GeneralSubActivity order = openPalletOrder();
        goods(order);
        palletMenu(order, 1);
        HuoPanNewProductogActivity records = open(HuoPanNewProductogActivity.class);
        assertEquals(STORE, awaitRequest(PALLET + "addGoodsLog").get("storeCode"));
        ListView list = records.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(row(list, 0)).containsAll(java.util.Arrays.asList("海盐苏打饼干", "6901000000035", "2024-05-06 10:12:00")));
        search(records.findViewById(R.id.search_text), "山楂");
        // Polls until the last log request carries the new keyword; settle then lets its reply be
        // handled before visibility is checked.
        waitUntil("search", () -> "山楂".equals(backend.last(PALLET + "addGoodsLog").get("keyword")));
        settle();
        // An empty search result hides the list and shows the no-data layout instead.
        assertEquals(View.VISIBLE, records.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void shelfPhotosAreRequiredForRowsMarkedYes() {
        GeneralSubActivity order = openPalletOrder();
        goods(order);
        palletMenu(order, 2);
        HuoPanPhotoActivity photos = open(HuoPanPhotoActivity.class);
        awaitRequest(PALLET + "queryImageTitle");
        ListView list = photos.findViewById(R.id.listview);
        assertEquals("货架全景", ((TextView) row(list, 0).findViewById(R.id.tv_spu_name)).getText().toString());
        // Marking the first title yes makes a photo required, so this submit only shows a toast
        // naming the title and sends no upload.
        tap(row(list, 0).findViewById(R.id.ll_yes));
        tap(photos.findViewById(R.id.tv_submit));
        assertEquals("请拍摄货架全景项目的照片", lastToast());
        assertEquals(null, backend.last(PALLET + "uploadImages"));

        GridView grid = row(list, 0).findViewById(R.id.gridview);
        // Builds the grid's first cell to reach its take-photo button; answerCamera then supplies
        // the picture, which is sent to apiUpload.
        tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_takephoto));
        answerCamera(photos);
        awaitRequest("api/fs/apiUpload");
        // The first submit with a photo is made to fail.
        backend.failNext(PALLET + "uploadImages");
        tap(photos.findViewById(R.id.tv_submit));
        awaitRequest(PALLET + "uploadImages");
        // a failed submit keeps the add slot beside the photo
        assertEquals(2, ((GridView) row(list, 0).findViewById(R.id.gridview)).getAdapter().getCount());
        // Captures the upload request caused by this second tap.
        Backend.Request sent = after(PALLET + "uploadImages", () -> tap(photos.findViewById(R.id.tv_submit)));
        assertEquals(STORE, sent.get("storeCode"));
        // The JSON lists every title in order: 货架全景 with one uploaded file under baseUrl and
        // haveImg true, then 端架陈列 with no value and haveImg false.
        assertTrue(sent.get("shelfPhotos"), sent.get("shelfPhotos").matches(
                "\\[\\{\"value\":\\[\"" + baseUrl + "files/u\\d+\\.jpg\"],\"name\":\"货架全景\",\"haveImg\":true},"
                        + "\\{\"value\":\\[],\"name\":\"端架陈列\",\"haveImg\":false}]"));
        assertEquals("操作成功", lastToast());
        assertTrue(photos.isFinishing());
        // After the upload succeeds, the ordering screen reloads its pallet, which shows up as a
        // second categories request.
        waitUntil("pallet reloaded", () -> backend.requests(PALLET + "create/categories").size() == 2);
    }

    @Test
    public void aTitleMissingFromTheSavedPhotosIsStillShown() {
        GeneralSubActivity order = openPalletOrder();
        goods(order);
        // The saved photos hold only the first title before the photo screen opens.
        PreferenceSettings.setSettingString(app, PreferenceSettings.SettingsField.HUO_PAN_PHOTOS,
                "[{\"value\":[],\"name\":\"货架全景\",\"haveImg\":false}]");
        palletMenu(order, 2);
        HuoPanPhotoActivity photos = open(HuoPanPhotoActivity.class);
        awaitRequest(PALLET + "queryImageTitle");
        ListView list = photos.findViewById(R.id.listview);
        // Both titles from queryImageTitle are listed, and the one missing from the saved photos
        // is at position 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("端架陈列", ((TextView) row(list, 1).findViewById(R.id.tv_spu_name)).getText().toString());
    }
}
