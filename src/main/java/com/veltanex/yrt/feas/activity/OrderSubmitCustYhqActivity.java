/*
 * Shows two tabs of coupons passed in the launching Intent, a usable list and a disabled list, and
 * lets the user toggle usable ones before posting the choice on EventBus. onCreate reads both
 * lists, initView wires the tab headers, adapter and submit button, and initData fills the shared
 * result list from the marked tab. The active tab is read only from view_1's visibility, so tab
 * clicks must set the underlines before calling initData. Toggling changes isSelected on the same
 * coupon objects that usableCouponList holds, which is how the submit post carries the picks.
 */
package com.veltanex.yrt.feas.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.OrderSubmitCustYhqAdapter;
import com.veltanex.yrt.feas.help.CustYhq;
import com.veltanex.yrt.feas.network.response.StockCalcRespEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户拥有的优惠券选择页面
 */
public class OrderSubmitCustYhqActivity extends BaseActivity {
    /**
     * Intent extra keys; each must hold a Serializable List of CouponListBean, because onCreate
     * casts them unchecked.
     */
    public static final String USABLE_DATA = "OrderSubmitCustYhqActivityUSABLE_DATA";
    public static final String DISABLE_DATA = "OrderSubmitCustYhqActivityDISABLE_DATA";

    @BindView(R.id.ll_1)
    LinearLayout ll_1;

    @BindView(R.id.tv_1)
    TextView tv_1;

    @BindView(R.id.view_1)
    View view_1;

    @BindView(R.id.ll_2)
    LinearLayout ll_2;

    @BindView(R.id.tv_2)
    TextView tv_2;

    @BindView(R.id.view_2)
    View view_2;

    @BindView(R.id.recylerview)
    RecyclerView recyclerView;

    @BindView(R.id.empty_view)
    View empty_view;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    private OrderSubmitCustYhqAdapter adapter;
    private List<StockCalcRespEntity.CouponListBean> usableCouponList;
    private List<StockCalcRespEntity.CouponListBean> disabledCouponList;

    /**
     * Backing list handed to the adapter and refilled in place on each tab switch. Item clicks
     * index into it, so its order must match what the adapter shows.
     */
    private List<StockCalcRespEntity.CouponListBean> result = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_submit_cust_yhq;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolbarTitle().setText("优惠券");

        usableCouponList = (List<StockCalcRespEntity.CouponListBean>) getIntent().getSerializableExtra(USABLE_DATA);
        disabledCouponList = (List<StockCalcRespEntity.CouponListBean>) getIntent().getSerializableExtra(DISABLE_DATA);

        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // First tab: bold black title and a visible underline. view_1 turning visible is what
        // makes initData load the usable list.
        ll_1.setOnClickListener(view -> {
            tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tv_1.setTypeface(null, Typeface.BOLD);
            view_1.setVisibility(View.VISIBLE);
            tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_66666));
            tv_2.setTypeface(null, Typeface.NORMAL);
            view_2.setVisibility(View.GONE);
            initData();
        });
        ll_2.setOnClickListener(view -> {
            tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_66666));
            tv_1.setTypeface(null, Typeface.NORMAL);
            view_1.setVisibility(View.GONE);
            tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tv_2.setTypeface(null, Typeface.BOLD);
            view_2.setVisibility(View.VISIBLE);
            initData();
        });

        adapter = new OrderSubmitCustYhqAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Toggles only between 0 and 1. Disabled coupons carry 2 and match neither branch, so
        // tapping them changes nothing. Example: a usable coupon at 0 becomes 1 on the first tap
        // and returns to 0 on the second.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            if (result.get(i).isSelected == 0) {
                result.get(i).isSelected = 1;
                adapter.replaceData(result);
            } else if (result.get(i).isSelected == 1) {
                result.get(i).isSelected = 0;
                adapter.replaceData(result);
            }
        });
        // Posts the usable list with its isSelected flags, whichever tab is open, then closes.
        tv_submit.setOnClickListener(view -> {
            EventBus.getDefault().post(new CustYhq(usableCouponList));
            finish();
        });
    }

    private void initData() {
        if (view_1.getVisibility() == View.VISIBLE) {
            // Usable entries keep their current isSelected values, so choices survive switching to
            // the other tab and back.
            result.clear();
            result.addAll(usableCouponList);
        } else {
            result.clear();
            result.addAll(disabledCouponList);

            if (result != null && !result.isEmpty()) {
                for (int i = 0; i < result.size(); i++) {
                    // Marks every disabled coupon with 2, the value the click handler ignores.
                    result.get(i).isSelected = 2;
                }
            }
        }

        // An empty tab shows empty_view and gives the adapter a fresh empty list instead of
        // result.
        if (result != null && !result.isEmpty()) {
            empty_view.setVisibility(View.GONE);
            adapter.replaceData(result);
        } else {
            empty_view.setVisibility(View.VISIBLE);
            adapter.replaceData(new ArrayList<>());
        }
    }
}
