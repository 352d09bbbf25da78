/*
 * Robolectric tests of the scan icon on the pallet screens. Each test feeds a code to
 * QRscanActivity through ZXingView.onDecoded, then checks the requests sent and the screen that
 * follows. On the ordering screen, a known code lands on the goods search and an unknown one on
 * the registration form. On the creation screen, the scanner is opened from the search screen, and
 * the code comes back as that search's keyword.
 */
package com.veltanex.yrt.feas.pallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.HuoPanProductSubmitOrderSearchActivity;
import com.veltanex.yrt.feas.activity.HuoPanSearchActivity;
import com.veltanex.yrt.feas.activity.HuoPanProductSubmitOrderSearchBarCodeActivity;
import com.veltanex.yrt.feas.activity.QRscanActivity;

import backend.Backend;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 6 and 3: a scanned code finds pallet goods, registers an unknown one, or goes back to the search that asked. */
public class PalletScanTest extends PalletTestBase {

    /**
     * Opens the ordering screen and waits for its pallet and first goods page before tapping the
     * icon. It then asserts that the goodsList lookup carries the scanned code and the visit id,
     * and returns the scanner so a test can later check that it finished.
     */
    private QRscanActivity scan(String code) {
        GeneralSubActivity host = openPalletOrder();
        goods(host);
        tap(host.findViewById(R.id.iv_scan_code));
        QRscanActivity scan = open(QRscanActivity.class);
        ((ZXingView) scan.findViewById(R.id.zxingview)).onDecoded(code);
        Backend.Request lookup = awaitRequest(PALLET + "goodsList");
        assertEquals(code, lookup.get("goodsCode"));
        assertEquals(VISIT, lookup.get("visitLogId"));
        return scan;
    }

    @Test
    public void scannedBarcodeOpensThePalletGoods() {
        scan("6901000000011");
        HuoPanProductSubmitOrderSearchActivity search = open(HuoPanProductSubmitOrderSearchActivity.class);
        // Three goodsList requests are expected: the ordering screen's first page, the scan
        // lookup, and the search screen's own query for the code.
        waitUntil("lookup", () -> backend.requests(PALLET + "goodsList").size() == 3);
        // Lets the response reach the list before its row count is read.
        settle();
        assertEquals("6901000000011", ((EditText) search.findViewById(R.id.search)).getText().toString());
        RecyclerView found = search.findViewById(R.id.product_list_view);
        assertEquals(1, found.getAdapter().getItemCount());
        assertTrue(texts(row(found, 0)).contains("冰爽可乐330ml"));
    }

    @Test
    public void unknownBarcodeIsRegisteredAsANewGoods() {
        QRscanActivity scan = scan("6909990000017");
        HuoPanProductSubmitOrderSearchBarCodeActivity form = open(HuoPanProductSubmitOrderSearchBarCodeActivity.class);
        EditText code = form.findViewById(R.id.barcode_search_barcode);
        assertEquals("6909990000017", code.getText().toString());
        View submit = form.findViewById(R.id.barcode_search_submit);
        tap(submit);
        // The refusals come in this order: with the code prefilled but no name or photo, the name
        // is asked for; with a name but the code cleared, the code; with both, the photo.
        assertEquals("请输入商品名称", lastToast());
        ((EditText) form.findViewById(R.id.barcode_search_name)).setText("山楂条");
        code.setText("");
        tap(submit);
        assertEquals("请输入商品69码", lastToast());
        code.setText("6909990000017");
        tap(submit);
        assertEquals("请输入拍摄商品图片", lastToast());

        // Only after the camera answer and the upload does the delete icon show and the submit go
        // through.
        tap(form.findViewById(R.id.barcode_search_take_photo));
        answerCamera(form);
        awaitRequest("api/fs/apiUpload");
        assertEquals(View.VISIBLE, form.findViewById(R.id.barcode_search_del_photo).getVisibility());
        tap(submit);
        Backend.Request added = awaitRequest(PALLET + "addGoods");
        assertEquals(STORE, added.get("storeCode"));
        assertEquals("山楂条", added.get("goodsName"));
        assertEquals("6909990000017", added.get("goodsCode"));
        assertTrue(added.get("goodsImage"), added.get("goodsImage").startsWith(baseUrl + "files/u"));
        assertEquals("提交成功", lastToast());
        // A successful submit closes both the form and the scanner that opened it.
        assertTrue(form.isFinishing() && scan.isFinishing());
    }

    @Test
    public void scanIconOfPalletCreationSearchesTheScannedCode() {
        GeneralSubActivity host = openPalletCreate();
        awaitRequest(PALLET + "create/prolist");
        tap(host.findViewById(R.id.iv_scan_code));
        // The creation screen starts the search for a result, so the search is built from that
        // intent, parcelled as a device would deliver it.
        Intent toSearch = shadowOf(host).getNextStartedActivityForResult().intent;
        HuoPanSearchActivity search = Robolectric.buildActivity(HuoPanSearchActivity.class, parcelled(toSearch)).setup().get();
        QRscanActivity scan = open(QRscanActivity.class);
        ((ZXingView) scan.findViewById(R.id.zxingview)).onDecoded("6901000000066");
        assertTrue(scan.isFinishing());
        // Idling 1100 ms runs past the search's one-second debounce, so the keyword request is
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("6901000000066", awaitRequest(PALLET + "create/prolist").get("keyword"));
        assertEquals("6901000000066", ((EditText) search.findViewById(R.id.search)).getText().toString());
        assertTrue(texts(row((RecyclerView) search.findViewById(R.id.product_list_view), 0)).contains("鲜橙汁1L"));
    }
}
