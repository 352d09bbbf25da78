/*
 * Shows one row per goods entry with its picture, a name line with spec and unit, and six stock
 * counts. These are the normal, long-age and broken amounts, each as a whole figure and a loose
 * figure. Counts arrive as strings and are shown as the number followed by a suffix, 整 for whole
 * and 散 for loose. A count that is exactly "0", empty or null shows the suffix alone. The list is
 * kept by reference from construction, and getItemCount reads its size directly.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ProductNameEntity;

import java.util.List;

public class StockCollectionAdapter extends RecyclerView.Adapter<StockCollectionAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, not copied. If the caller changes its contents, it must use the
     * RecyclerView notify methods for the visible rows and count to follow.
     */
    private List<ProductNameEntity.GoodsList> proList;

    public StockCollectionAdapter(Context context, List<ProductNameEntity.GoodsList> list) {
        mContext = context;
        proList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_stock_collection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide shows pro_default_pic while loading and when the load fails. dontAnimate skips the
        // fade, so a reused row switches straight to the new picture.
        Glide.with(mContext)
                .load(proList.get(position).picture)
                .apply(new RequestOptions().dontAnimate()
                        .placeholder(R.drawable.pro_default_pic).error(R.drawable.pro_default_pic))
                .into(holder.ivPic);

        // Java string concatenation turns null fields into the text "null". Example: skuName
        // "Tea", spec "500ml" and unitName "bottle" give "Tea" on one line and "规格：500ml*bottle"
        // below it.
        holder.tvGoodsName.setText(proList.get(position).skuName + "\n规格：" + proList.get(position).spec + "*" + proList.get(position).unitName);

        String stockAmt = proList.get(position).stockAmt;
        String longCargoAge = proList.get(position).longCargoAge;    // 长库龄
        String brokenAmt = proList.get(position).brokenAmt; // 破损
        String looseStockAmt = proList.get(position).looseStockAmt;
        String looseLongCargoAge = proList.get(position).looseLongCargoAge;    // 长库龄
        String looseBrokenAmt = proList.get(position).looseBrokenAmt; // 破损

        // Example: stockAmt "12" shows "12整", while "0", "" or null shows "整". Only the exact
        // string "0" counts as zero, so "00" is shown with its digits.
        if ((TextUtils.equals(stockAmt, "0")) || (TextUtils.isEmpty(stockAmt))) {
            holder.etBoxCount.setText("整");
        } else {
            holder.etBoxCount.setText(stockAmt + "整");
        }

        // Loose counts follow the same rule with the 散 suffix, so the whole and loose figures for
        // each kind sit side by side.
        if ((TextUtils.equals(looseStockAmt, "0")) || (TextUtils.isEmpty(looseStockAmt))) {
            holder.etLooseBoxCount.setText("散");
        } else {
            holder.etLooseBoxCount.setText(looseStockAmt + "散");
        }

        // Long-age whole count, handled with the same zero-or-empty rule as the normal stock
        // count.
        if ((TextUtils.equals(longCargoAge, "0")) || (TextUtils.isEmpty(longCargoAge))) {
            holder.etLongAgeBoxCount.setText("整");
        } else {
            holder.etLongAgeBoxCount.setText(longCargoAge + "整");
        }

        if ((TextUtils.equals(looseLongCargoAge, "0")) || (TextUtils.isEmpty(looseLongCargoAge))) {
            holder.etLooseLongAgeBoxCount.setText("散");
        } else {
            holder.etLooseLongAgeBoxCount.setText(looseLongCargoAge + "散");
        }

        // Broken whole count. The last two blocks repeat the pattern for broken stock.
        if ((TextUtils.equals(brokenAmt, "0")) || (TextUtils.isEmpty(brokenAmt))) {
            holder.etBrokenBoxCount.setText("整");
        } else {
            holder.etBrokenBoxCount.setText(brokenAmt + "整");
        }

        if ((TextUtils.equals(looseBrokenAmt, "0")) || (TextUtils.isEmpty(looseBrokenAmt))) {
            holder.etLooseBrokenBoxCount.setText("散");
        } else {
            holder.etLooseBrokenBoxCount.setText(looseBrokenAmt + "散");
        }
    }

    @Override
    public int getItemCount() {
        // A null list given to the constructor makes this throw, because nothing replaces it
        // later.
        return proList.size();
    }

    /**
     * Views are looked up once when the holder is created and reused on every bind. Despite the et
     * prefix, the count fields are plain TextViews.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPic;
        private TextView tvGoodsName;
        private TextView
                etBoxCount,
                etLongAgeBoxCount,
                etBrokenBoxCount;

        private TextView
                etLooseBoxCount,
                etLooseLongAgeBoxCount,
                etLooseBrokenBoxCount;

        public ViewHolder(final View view) {
            super(view);
            ivPic = view.findViewById(R.id.list_item_add_product_pic);
            etBoxCount = view.findViewById(R.id.et_stock_box_count);
            etLongAgeBoxCount = view.findViewById(R.id.et_long_age_box_count);
            etBrokenBoxCount = view.findViewById(R.id.et_broken_box_count);

            etLooseBoxCount = view.findViewById(R.id.et_loose_stock_box_count);
            etLooseLongAgeBoxCount = view.findViewById(R.id.et_loose_long_age_box_count);
            etLooseBrokenBoxCount = view.findViewById(R.id.et_loose_broken_box_count);
            tvGoodsName = view.findViewById(R.id.list_item_add_product_name);
        }
    }
}
