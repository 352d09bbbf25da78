/*
 * Runs a goods picker for an area purchase plan: a fragment for choosing goods sits above a cart
 * panel. Goods arrive as EventStockManageAddShopcart events and are merged by skuId into the
 * static shopcartList. The cart adapter's add, edit and reduce actions change that same list.
 * After each change, the box total, the badge and the confirm button are redrawn. Confirm posts
 * the list in a CreateAreaPurchasePlanPageAddGoodsEventBean and closes the screen, and onDestroy
 * empties the list for the next visit.
 */
package com.veltanex.yrt.feas.activity.stock_manage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaseHttpFragmentActivity;
import com.veltanex.yrt.feas.network.bean.CreateAreaPurchasePlanPageAddGoodsEventBean;
import com.veltanex.yrt.feas.network.bean.EventStockManageAddShopcart;
import com.veltanex.yrt.feas.network.response.ApiCreateAreaPurchasePlanDataRespEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateAreaPurchasePlanAddGoodsAcctivity extends BaseHttpFragmentActivity {

    /**
     * Intent extra key whose string value is read in initView and handed to the fragment.
     */
    public static final String TDP_CODE = "CreateAreaPurchasePlanAddGoodsAcctivity_TDP_CODE";
    public static final String REFRESH = "CreateAreaPurchasePlanAddGoodsAcctivity_REFRESH";

    private StockManageStockDetailFragment fragment;

    private RecyclerView recvCart;
    private TextView tvClearCart;

    private GoodsAddShopcartListAdapter cartAdapter;

    private ImageView ivShopcartAll;
    private TextView tvShopcartNum;
    private TextView tvTotalBox;
    private TextView tvConfirmAdd;

    /**
     * Static, so one list is shared by every instance of this screen and lives until onDestroy
     * clears it. The adapter is built on this list, and getShopcartList returns this object itself
     * rather than a copy.
     */
    public static List<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO> shopcartList = new ArrayList<>();
    public List<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO> getShopcartList() {
        return shopcartList;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_area_purchase_plan_add_goods_acctivity);
        setActionBarTitle("添加商品");
        // Registration makes onEvent live for the whole life of the screen; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        initView();
    }

    @Subscribe
    public void onEvent(EventStockManageAddShopcart event) {
        setEventData(event.bean);
    }

    /**
     * An empty list simply gains the item. Otherwise the loop scans every entry, and the last one
     * with an equal skuId wins; TextUtils.equals also counts two null skuIds as equal. A match has
     * its quantity replaced, not added to. For example, a cart holding sku A at 3 that gets an
     * event for A at 5 ends with A at 5 and still one entry.
     */
    private void setEventData(ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO goodsListDTO) {
        if (shopcartList.size() == 0) {
            shopcartList.add(goodsListDTO);
        }else {
            boolean isExist = false;
            int pos = 0;
            for (int _i = 0; _i < shopcartList.size(); _i++) {
                ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO bean = shopcartList.get(_i);
                if (TextUtils.equals(bean.skuId, goodsListDTO.skuId)) {
                    isExist = true;
                    pos = _i;
                }
            }
            if (isExist) {
                shopcartList.get(pos).confirmPurchaseQuantity = goodsListDTO.confirmPurchaseQuantity;
            }else {
                shopcartList.add(goodsListDTO);
            }
        }
        // Redraws the list, the box total and the badge after the merge, since any of them may
        // have changed.
        cartAdapter.replaceData(shopcartList);
        calcTotal();
        setRedNum();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Emptying the shared static list here means the next launch of this screen starts with an
        // empty cart.
        shopcartList.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        String tdpCode = getIntent().getStringExtra(TDP_CODE);


        // The page type string tells the fragment to run in its goods-adding mode for the tdp code
        // from the intent.
        fragment = StockManageStockDetailFragment.newInstance("StockManageStockDetailFragment_PAGE_TYPE_GOODS_ADD", tdpCode);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fr_fragment_container, fragment);
        transaction.commit();

        // The cart panel starts hidden and is only opened through the cart icon.
        findViewById(R.id.ll_cart_page).setVisibility(View.GONE);

        recvCart = findViewById(R.id.rv_cart);
        tvClearCart = findViewById(R.id.tv_clear_cart);

        recvCart.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        cartAdapter = new GoodsAddShopcartListAdapter(shopcartList);
        recvCart.setAdapter(cartAdapter);

        ivShopcartAll = findViewById(R.id.iv_shopcart_all);
        tvShopcartNum = findViewById(R.id.tv_cart_nums);
        tvTotalBox = findViewById(R.id.tv_total_box);
        tvConfirmAdd = findViewById(R.id.tv_confirm_add);

        // The empty listener consumes taps on this layer so they do not fall through to the views
        // beneath it.
        findViewById(R.id.ll_cart_transparent).setOnClickListener(v -> {
            //拦截点击
        });

        findViewById(R.id.tv_confirm_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refuses to confirm with nothing chosen; setRedNum also disables this button
                // while the list is empty.
                if (shopcartList.size() == 0) {
                    UiUtils.showCrouton(getActivity(), "未选商品");
                    return;
                }else {
                    // Posts the shared list object itself, then closes this screen.
                    EventBus.getDefault().post(new CreateAreaPurchasePlanPageAddGoodsEventBean(shopcartList));
                    finish();
                }
            }
        });

        ivShopcartAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the cart panel, but only opens it when it has entries. An empty cart
                // shows a notice instead.
                if (findViewById(R.id.ll_cart_page).getVisibility() == View.GONE) {
                    if (shopcartList.size() > 0) {
                        findViewById(R.id.ll_cart_page).setVisibility(View.VISIBLE);
                    }else {
                        UiUtils.showCrouton(getActivity(), "购物车没有数据");
                    }
                }else {
                    findViewById(R.id.ll_cart_page).setVisibility(View.GONE);
                }

            }
        });

        findViewById(R.id.tv_clear_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiUtils.showDialogTwoBtn(getActivity(), "提示", "确认清空备选吗？", "取消", "确定");
                // Only the right (confirm) button acts. It empties the list, tells the fragment
                // the cart was cleared, hides the panel and resets the badge and total.
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void rightClickListener() {
                        shopcartList.clear();
                        cartAdapter.replaceData(shopcartList);
                        setRedNum();
                        fragment.onClearShopcart();
                        findViewById(R.id.ll_cart_page).setVisibility(View.GONE);
                        calcTotal();
                    }

                    @Override
                    public void leftClickListener() {

                    }
                    @Override
                    public void rightClickListener(String returnStr) {

                    }
                });

            }
        });

        cartAdapter.setOnActionLisener(new GoodsAddShopcartListAdapter.OnActionListener() {
            @Override
            public void onAdd(int pos) {
                // Raises the quantity by one. The entry count is unchanged, so only the total is
                // redrawn.
                shopcartList.get(pos).confirmPurchaseQuantity = shopcartList.get(pos).confirmPurchaseQuantity + 1;
                cartAdapter.replaceData(shopcartList);
                calcTotal();
            }

            @Override
            public void onNumEdit(int pos) {
                // Opens a number input prefilled with the current quantity, and the typed text
                // comes back through the callback below.
                UiUtils.etNumSubmitBiggerNumber(getActivity(), String.valueOf(shopcartList.get(pos).confirmPurchaseQuantity), "确认添加数量");
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void rightClickListener(String returnStr) {
                        // Integer.parseInt needs integer text from the dialog and throws
                        // NumberFormatException otherwise. The new value replaces the quantity as
                        // a whole.
                        shopcartList.get(pos).confirmPurchaseQuantity = Integer.parseInt(returnStr);
                        cartAdapter.replaceData(shopcartList);
                        calcTotal();
                    }
                    @Override
                    public void leftClickListener() {

                    }
                    @Override
                    public void rightClickListener() {

                    }
                });

            }

            @Override
            public void onReduce(int pos) {
                // Quantities above zero drop by one, and an entry already at zero is removed on
                // the next press. For example, quantity 1 becomes 0 and stays listed, and one more
                // press removes it, so the badge drops by one.
                if (shopcartList.get(pos).confirmPurchaseQuantity > 0) {
                    shopcartList.get(pos).confirmPurchaseQuantity = shopcartList.get(pos).confirmPurchaseQuantity - 1;
                } else {
                    shopcartList.remove(pos);
                }
                cartAdapter.replaceData(shopcartList);
                calcTotal();
                setRedNum();
            }
        });
        // Sets the badge and the confirm button for the list's starting state.
        setRedNum();
    }

    /**
     * Sums confirmPurchaseQuantity across all entries. For example, entries of 3 and 5 show "8箱",
     * while the badge would show 2.
     */
    private void calcTotal() {
        int totalNum = 0;
        if (shopcartList != null && shopcartList.size() > 0) {
            for (int i = 0; i < shopcartList.size(); i ++) {
                totalNum = totalNum + shopcartList.get(i).confirmPurchaseQuantity;
            }
        }
        tvTotalBox.setText(totalNum + "箱");
    }

    /**
     * The badge counts distinct entries, not boxes, and the confirm button is enabled and turned
     * red only when at least one entry exists.
     */
    public void setRedNum() {
        if (shopcartList.size() == 0) {
            tvShopcartNum.setVisibility(View.INVISIBLE);
            tvConfirmAdd.setBackgroundResource(R.drawable.shape_round_20dp_bg_gray_bt);
            tvConfirmAdd.setClickable(false);
            tvConfirmAdd.setEnabled(false);
        }else {
            tvShopcartNum.setVisibility(View.VISIBLE);
            tvShopcartNum.setText(String.valueOf(shopcartList.size()));
            tvConfirmAdd.setBackgroundResource(R.drawable.shape_round_20dp_bg_red_bt);
            tvConfirmAdd.setClickable(true);
            tvConfirmAdd.setEnabled(true);

        }
    }
}
