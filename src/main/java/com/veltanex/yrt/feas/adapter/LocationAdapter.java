/*
 * Lists AMap POI search results with title and address. A check image is shown only on the row
 * whose position matches checkPosition. The host picks the row through setCheckposition, and the
 * marker appears on the next bind.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.veltanex.yrt.feas.R;

import java.util.List;

public class LocationAdapter<T> extends BaseCommonAdapter<T> {

    private List<T> list;
    private int position1;
    private Context context;
    /**
     * -1 matches no position, because list positions start at 0, so no row is marked until
     * setCheckposition is called.
     */
    private int checkPosition = -1;

    public LocationAdapter(Context context, List<T> list) {
        super(context, R.layout.list_item, list);
        this.list = list;
        this.context = context;
    }

    /**
     * Only stores the index. Rows show the new mark only after they are bound again.
     */
    public void setCheckposition(int position) {
        this.checkPosition = position;
    }

    @Override
    protected Object createViewHolder(View view, Object tag) {
        ViewHolder holder = new ViewHolder();
        holder.linearLayout = (LinearLayout) view.findViewById(R.id.address_layout);
        holder.textView = (TextView) view.findViewById(R.id.text_name);
        holder.textAddress = (TextView) view.findViewById(R.id.text_address);
        holder.imageLl = (ImageView) view.findViewById(R.id.image);
        return holder;
    }

    @Override
    protected void bindView(Object tag, int position, View view) {
        // List elements must be PoiItem. Title fills the name and snippet fills the address line.
        PoiItem bean = (PoiItem) list.get(position);
        ViewHolder holder = (ViewHolder) tag;
        holder.textView.setText(bean.getTitle());
        holder.textAddress.setText(bean.getSnippet());
        // For example, with checkPosition 2 only the third row shows the image, and every other
        // row hides it.
        if (checkPosition == position) {
            holder.imageLl.setVisibility(View.VISIBLE);
        } else {
            holder.imageLl.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        LinearLayout linearLayout;
        ImageView imageLl;
        TextView textView, textAddress;
    }
}
