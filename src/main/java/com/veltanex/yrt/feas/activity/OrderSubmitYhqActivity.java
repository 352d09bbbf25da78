/*
 * Displays a coupon's expiry, threshold percentage and chosen amount from Intent extras, and
 * confirms the coupon when the layout is tapped. The tap posts a Yhq event built from the amount
 * and the two position extras. It then posts OrderSubmitEditYhqActivity.FINISH so that screen
 * closes, and finishes itself.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.help.Yhq;

import org.greenrobot.eventbus.EventBus;

public class OrderSubmitYhqActivity extends BaseHttpActivity {
    public static final String YHQ = "OrderSubmitEditYhqActivityYHQ";

    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.tv2)
    TextView tv2;

    @BindView(R.id.tv3)
    TextView tv3;

    @BindView(R.id.layout)
    LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submit_yhq);
        setActionBarTitle("优惠券");
        ButterKnife.bind(this);

        tv1.setText("过期时间：" + getIntent().getStringExtra(OrderSubmitEditYhqActivity.COUPONENDTIME));
        tv2.setText("过期门槛：商品金额的" + getIntent().getStringExtra(OrderSubmitEditYhqActivity.COUPONRETE) + "%以内");
        tv3.setText(getIntent().getStringExtra(YHQ) + "元");

        layout.setOnClickListener(view -> {
            // YHQ must hold an integer string, as OrderSubmitEditYhqActivity.initent supplies;
            // both positions default to 0 when absent.
            EventBus.getDefault().post(new Yhq(Integer.parseInt(getIntent().getStringExtra(YHQ)), getIntent().getIntExtra(OrderSubmitEditYhqActivity.POSITION1, 0), getIntent().getIntExtra(OrderSubmitEditYhqActivity.POSITION2, 0)));
            // Posted after the Yhq event, so the edit screen is told to close only once the amount
            // has gone out.
            EventBus.getDefault().post(OrderSubmitEditYhqActivity.FINISH);
            OrderSubmitYhqActivity.this.finish();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
