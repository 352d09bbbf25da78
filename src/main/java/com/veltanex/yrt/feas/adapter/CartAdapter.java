/*
 * Shows the products in a caller-owned list in a RecyclerView, one list_item_selected_product row
 * each with picture, tagged name, spec, price and a minus/count/plus control. onCreateViewHolder
 * inflates the row and its ViewHolder caches the child views; onBindViewHolder fills them from the
 * ProductBean at that position and routes taps to the CallBack set with setCallBack. The adapter
 * keeps the list reference rather than a copy, so after the caller changes it a notify call is
 * needed before rows refresh.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ProListEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PriceTool;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter {
    /**
     * jian, jia and etNum are called from the proJian, proJia and proNum click listeners
     * respectively, each with the position and product bound to that row.
     */
    public interface CallBack{
        void jian(int position,ProListEntity.ProductBean product);
        void jia(int position,ProListEntity.ProductBean product);
        void etNum(int position,ProListEntity.ProductBean product);
    }

    private CallBack mCallBack;
    public void setCallBack(CallBack callBack){
        this.mCallBack=callBack;
    }


    private Context mContext;
    /**
     * Raw List; each element is cast to ProListEntity.ProductBean in onBindViewHolder, so an
     * element of any other type fails there with ClassCastException.
     */
    private List list;
    public CartAdapter(Context context, List list){
        this.mContext=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView while leaving attachment to it.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_selected_product, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.i("onBindViewHolder","111111");

        final ViewHolder viewHolder = (ViewHolder) holder;
        final ProListEntity.ProductBean product=(ProListEntity.ProductBean)list.get(position);

        PicassoUtils.loadImg(product.image, viewHolder.ivGoodPic);

        // tag icons are inlined as drawable resource ids and resolved by the image getter below
        String s=null;
        // spuName is HTML-escaped before being embedded, so characters such as < or & in a name
        // show as text instead of being parsed by Html.fromHtml below.
        String name=product.spuName==null?null:TextUtils.htmlEncode(product.spuName);
        // tag picks the prefix: null or empty gives the plain name, 0 and 1 each add one img tag,
        // and any other value adds both tags.
        if(TextUtils.isEmpty(product.tag)){
            s=name;
        } else if(TextUtils.equals("0",product.tag)){
            s="<img src='2131231631'>  "+name;
        } else if(TextUtils.equals("1",product.tag)){
            s="<img src='2131231583'>  "+name;
        } else{
            s="<img src='2131231631'>  <img src='2131231583'>  "+name;
        }

        viewHolder.proName.setText(Html.fromHtml(s, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String s) {
                // The src string is parsed with Integer.parseInt; bounds are the intrinsic size
                // plus 5 pixels each way, so a 40x40 icon is drawn in a 45x45 box.
                int rId = Integer.parseInt(s);
                Drawable drawable = ContextCompat.getDrawable(mContext, rId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 5, drawable.getIntrinsicHeight() + 5);
                return drawable;
            }
        }, null));

        // Type 3 rows show description as the spec line; other types show the spec label followed
        // by spuSpecs, or the label alone when spuSpecs is empty.
        if (TextUtils.equals("3", product.type)) {
            viewHolder.tvSpec.setText(product.description);
        } else {
            viewHolder.tvSpec.setText(!TextUtils.isEmpty(product.spuSpecs) ? "规格：" + product.spuSpecs : "规格：");
        }

        // INVISIBLE rather than GONE keeps the price's space in the row when there is no price.
        if (TextUtils.isEmpty(product.nowPrice)) {
            viewHolder.proPrice.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.proPrice.setVisibility(View.VISIBLE);
            PriceTool.scaleFormat(product.nowPrice, viewHolder.proPrice);
        }
        //红包价
        viewHolder.tvRedPocket.setVisibility(View.GONE);
        // Both red-pocket views and, below, the stock-error text are hidden on every bind,
        // whatever the product holds.
        viewHolder.rlRedPocket.setVisibility(View.GONE);
        //库存不足或者下架。
        viewHolder.tvStockError.setVisibility(View.GONE);

        viewHolder.proNum.setText(product.num);
        // With a count above zero, minus, count and plus all show; with an empty or zero count
        // only plus shows. Example: num "2" shows all three, num "0" leaves just plus.
        if(!TextUtils.isEmpty(product.num)&&Integer.parseInt(product.num)>0){
            viewHolder.proJian.setVisibility(View.VISIBLE);
            viewHolder.proNum.setVisibility(View.VISIBLE);
            viewHolder.proJia.setVisibility(View.VISIBLE);
        }else {
            viewHolder.proJian.setVisibility(View.GONE);
            viewHolder.proNum.setVisibility(View.GONE);
            viewHolder.proJia.setVisibility(View.VISIBLE);
        }

        // The listeners capture the position and product from this bind, so the caller receives
        // the index the row had when it was last bound. mCallBack is used without a null check, so
        // it must be set before any tap.
        viewHolder.proNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.etNum(position,product);
            }
        });
        viewHolder.proJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.jia(position,product);
            }
        });
        viewHolder.proJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.jian(position,product);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items instead of failing.
        if(list!=null&&list.size()>0){
            return list.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGoodPic;
        TextView tvSpec;
        TextView tvRedPocket;
        TextView tvStockError;
        TextView proName;
        TextView proPrice;
        ImageView proJian;
        TextView proNum;
        ImageView proJia;
        RelativeLayout rlRedPocket;

        public ViewHolder( View itemView) {
            super(itemView);
            ivGoodPic = itemView.findViewById(R.id.list_item_product_img);
            tvSpec = itemView.findViewById(R.id.list_item_product_sp_spec);
            tvRedPocket = itemView.findViewById(R.id.tv_red_pocket);
            tvStockError = itemView.findViewById(R.id.tv_stock_error);
            proName=itemView.findViewById(R.id.list_item_selected_product_name);
            proPrice=itemView.findViewById(R.id.list_item_selected_product_price);
            proJian=itemView.findViewById(R.id.list_item_selected_product_jian);
            proNum=itemView.findViewById(R.id.list_item_selected_product_num);
            proJia=itemView.findViewById(R.id.list_item_selected_product_jia);
            rlRedPocket = itemView.findViewById(R.id.rl_red_pocket_amount);
        }
    }
}
