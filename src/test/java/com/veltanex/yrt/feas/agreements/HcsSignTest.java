/*
 * Follows HCS signing from the customer board: entering the store, the agreement PDF, three photos
 * and a drawn signature. Each screen is reached with next(), and every photo and the signature is
 * an upload numbered in order, u1 to u4. The final hcsUserSubmit request carries those uploads as
 * full URLs built from baseUrl. stroke feeds the signature pad a timed series of touch events.
 */
package com.veltanex.yrt.feas.agreements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.CustomerBoardActivity;
import com.veltanex.yrt.feas.activity.HcsSignActivity;
import com.veltanex.yrt.feas.activity.PDFDatabaseActivity;
import com.veltanex.yrt.feas.activity.QmActivity;

import backend.Backend;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The HCS agreement PDF, then the ID and door photos, then the customer's drawn signature. */
public class HcsSignTest extends AgreementTestBase {

    /**
     * Goes through the whole flow and checks the submitted fields and that all three screens
     * finish.
     */
    @Test
    public void pdfThenPhotosThenSignature() {
        login();
        Intent open = new Intent(app, CustomerBoardActivity.class).putExtra(CustomerBoardActivity.STORE_CODE, "S330101");
        CustomerBoardActivity board = Robolectric.buildActivity(CustomerBoardActivity.class, open).setup().get();
        awaitRequest("api/miniPrograms/yrtApp/store/beforeEnterStore");
        // The store is entered before the HCS row is used, each step waiting for its request.
        tap(board.findViewById(R.id.customer_board_after));
        awaitRequest("api/miniPrograms/yrtApp/store/afterEnterStore");
        tap(board.findViewById(R.id.customer_board_hcs_detail_layout));
        assertEquals("S330101", awaitRequest("api/miniPrograms/yrtApp/agreement/hcsPdfExample").get("storeCode"));
        PDFDatabaseActivity pdf = next(PDFDatabaseActivity.class);
        assertTrue(texts(pdf).contains("签署HCS客户协议"));
        File cached = new File(app.getFilesDir() + "hcs.pdf");
        // Next is tapped only once the file has bytes and the progress container is hidden.
        waitUntil("pdf download", () -> cached.length() > 0 && !pdf.findViewById(R.id.progress_container).isShown());

        tap(pdf.findViewById(R.id.hcs_next));
        HcsSignActivity photos = next(HcsSignActivity.class);
        tap(photos.findViewById(R.id.submit));
        // Submitting before any photo is refused.
        assertEquals("请拍摄全部照片", lastToast());
        // Photos are taken in this order: front, back, door, which gives uploads u1, u2 and u3.
        for (int id : new int[]{R.id.id_font, R.id.id_back, R.id.door}) {
            tap(photos.findViewById(id));
            uploadPhoto(photos);
        }
        tap(photos.findViewById(R.id.submit));
        QmActivity sign = next(QmActivity.class);
        View pad = sign.findViewById(R.id.signature_pad);
        // Save stays disabled until something is drawn.
        assertTrue(!sign.findViewById(R.id.save_button).isEnabled());
        stroke(pad);
        tap(sign.findViewById(R.id.save_button));
        Backend.Request sent = awaitRequest("api/miniPrograms/yrtApp/agreement/hcsUserSubmit");
        assertEquals("S330101", sent.get("storeCode"));
        assertEquals(baseUrl + "files/u1.jpg", sent.get("idCardFront"));
        assertEquals(baseUrl + "files/u2.jpg", sent.get("idCardBack"));
        assertEquals(baseUrl + "files/u3.jpg", sent.get("storePhoto"));
        assertEquals(baseUrl + "files/u4.jpg", sent.get("signImgUrl"));
        assertEquals("签约成功", lastToast());
        // Signing finishes the signature screen, the photo screen and the PDF screen.
        assertTrue(sign.isFinishing() && photos.isFinishing() && pdf.isFinishing());
    }

    /** A finger stroke across the pad. */
    private static void stroke(View pad) {
        // Down at (20,20), then eight moves 16 ms apart, each 15 px right and 5 px down, reaching
        // (140,60) at 128 ms, then up at that point at 200 ms.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 8; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + i * 5, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 140, 60, 0));
    }
}
