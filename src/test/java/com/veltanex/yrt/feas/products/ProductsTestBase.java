package com.veltanex.yrt.feas.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.AppTestBase;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.OrderSubmitActivityNew;
import com.veltanex.yrt.feas.fragment.ProductFragmentNew;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Helpers for the product and ordering screens. */
public abstract class ProductsTestBase extends AppTestBase {

    static final String API = "api/miniPrograms/yrtApp/";

    /** The item view of a RecyclerView row, after laying the list out. */
    static View row(RecyclerView list, int position) {
        layout(list);
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** A list or grid row as its adapter builds it, with the adapter's listeners. */
    static View row(AdapterView<? extends ListAdapter> list, int position) {
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        return list.getAdapter().getView(position + headers, null, list);
    }

    /** The activity the app started last, built with its intent; the controller drives its life. */
    <T extends Activity> ActivityController<T> nextStarted(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the action while the stand-in is down, so its requests fail in transport. */
    static void offline(Runnable action) throws Exception {
        int port = Integer.parseInt(baseUrl.replaceAll(".*:(\\d+)/$", "$1"));
        backend.stop();
        try {
            action.run();
        } finally {
            backend.start(port);
        }
    }

    /** Whether a visible text under the view contains the text. */
    static boolean shows(View view, String text) {
        return String.join("|", texts(view)).contains(text);
    }

    /** Taps a home tile of the main screen by its menu code. */
    static void tapTile(MainActivity main, String code) {
        waitUntil("home tiles", () -> {
            View grid = main.findViewById(R.id.recyclerview1);
            return ((RecyclerView) grid).getAdapter().getItemCount() > 0;
        });
        View tile = null;
        for (int id : new int[]{R.id.recyclerview1, R.id.recyclerview2}) {
            View grid = main.findViewById(id);
            layout(grid);
            tile = tile != null ? tile : grid.findViewWithTag(code);
        }
        tap(tile);
    }

    /** The catalogue as CusListFragment and JieHuoJiLuActivity open it, with one flow extra. */
    GeneralSubActivity openCatalogue(String store, String flag, String value) {
        Intent intent = new Intent(app, GeneralSubActivity.class);
        intent.putExtra("key_title", "商品");
        intent.putExtra("key_class", ProductFragmentNew.class.getName());
        intent.putExtra("product_store_id", store);
        intent.putExtra("product_cus_name", "鑫源便利店");
        intent.putExtra("product_is_only_look", "0");
        if (flag != null) {
            intent.putExtra(flag, value);
        }
        return Robolectric.buildActivity(GeneralSubActivity.class, intent).setup().get();
    }

    /** Catalogue, 3 of the first product, settle: the confirm screen as the catalogue opens it. */
    OrderSubmitActivityNew confirm(String flag, String value) {
        GeneralSubActivity shop = openCatalogue(ProductFragmentNew.FROM_JIE_HUO.equals(flag) ? "" : "S330101", flag, value);
        RecyclerView goods = shop.findViewById(R.id.product_list_view);
        waitUntil("goods", () -> goods.getAdapter().getItemCount() > 0);
        tap(row(goods, 0).findViewById(R.id.list_item_product_sp_num));
        typeInDialog("3");
        tap(shop.findViewById(R.id.tv_submit_order));
        waitUntil("settle", () -> shadowOf(app).peekNextStartedActivity() != null);
        return next(OrderSubmitActivityNew.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into the latest dialog's text field and confirms it. */
    static void typeInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.findViewById(android.R.id.button1).performClick();
        settle();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T hit = find(group.getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
