package com.veltanex.yrt.feas.pallet;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.AppTestBase;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.fragment.HuoPanFragment;
import com.veltanex.yrt.feas.fragment.HuoPanProductSubmitOrderFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the pallet and tally tests: the store screens as the customer board opens them, rows, camera. */
public abstract class PalletTestBase extends AppTestBase {
    static final String STORE = "S330101";
    static final String STORE_NAME = "鑫源便利店";
    static final String VISIT = "V5001";
    static final String PALLET = "api/miniPrograms/yrtApp/store/pallet/";

    /** Pallet ordering as the customer board opens it for a store with a pallet. */
    GeneralSubActivity openPalletOrder() {
        Intent intent = board(STORE, STORE_NAME, "货盘管理下单", HuoPanProductSubmitOrderFragment.class, "2");
        intent.putExtra("CustomerBoardActivity_VISIT_ID", VISIT);
        return Robolectric.buildActivity(GeneralSubActivity.class, intent).setup().get();
    }

    /** Waits for the ordering screen's pallet version and first goods page; the goods list. */
    static RecyclerView goods(GeneralSubActivity host) {
        assertEquals(VISIT, awaitRequest(PALLET + "queryPallet").get("visitLogId"));
        assertEquals("C11", awaitRequest(PALLET + "goodsList").get("categoryId2"));
        assertTrue(texts(host).contains("当前门店：" + STORE_NAME + "  货盘S3"));
        return host.findViewById(R.id.product_list_view);
    }

    /** Pallet creation as the customer board opens it for a store without one. */
    GeneralSubActivity openPalletCreate() {
        return Robolectric.buildActivity(GeneralSubActivity.class,
                board("S330103", "惠民食品商行", "创建门店货盘", HuoPanFragment.class, "1")).setup().get();
    }

    private Intent board(String store, String name, String title, Class<?> fragment, String optType) {
        login();
        Intent intent = new Intent(app, GeneralSubActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_class", fragment.getName());
        intent.putExtra("HuoPanFragment_STORE_CODE", store);
        intent.putExtra("HuoPanFragment_STORE_NAME", name);
        intent.putExtra("HuoPanFragment_PLATFORM_CHANNEL", "BLD");
        intent.putExtra("HuoPanFragment_OPT_TYPE", optType);
        return intent;
    }

    /** The intent as another screen gets it on a device: parcelled, so Serializable extras are copies. */
    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Like next(type), with the started intent parcelled as a device delivers it. */
    <T extends Activity> T open(Class<T> type) {
        return start(type).get();
    }

    <T extends Activity> ActivityController<T> start(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, parcelled(intent)).setup();
    }

    /** Taps choice i of the pallet menu behind the ordering screen's action-bar button. */
    void palletMenu(GeneralSubActivity host, int i) {
        tap(host.findViewById(R.id.action_bar_right_img_layout));
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        menu.performItemClick(row(menu, i), i, i);
        settle();
    }

    /** Row i of a RecyclerView after a layout pass. */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Row i of a ListView as its adapter builds it. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** Types into a field whose watcher the app attaches on focus. */
    static void type(View field, String text) {
        field.requestFocus();
        ((EditText) field).setText(text);
    }

    /** Types into a search box and lets its one-second debounce run out. */
    static void search(View box, String text) {
        ((EditText) box).setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The input fields of the latest dialog, in order. */
    static List<EditText> dialogFields() {
        List<EditText> out = new ArrayList<>();
        collectFields(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out;
    }

    private static void collectFields(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFields(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(android.R.id.button1).performClick();
        settle();
    }
}
