/*
 * Takes a coupon amount typed by the user, checks it against limits passed in the Intent, and
 * opens OrderSubmitYhqActivity with the amount and the forwarded extras. The activity stays
 * subscribed to EventBus from onCreate to onDestroy. That lets the FINISH string posted by
 * OrderSubmitYhqActivity close this screen too, leaving neither screen on the stack after a
 * confirm. onCreate parses the quota and rete price extras, so both must be numeric strings.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderSubmitEditYhqActivity extends BaseHttpActivity {
    public static final String COUPONQUOTA = "OrderSubmitEditYhqActivityCouponQuota";
    public static final String COUPONENDTIME = "OrderSubmitEditYhqActivityCouponEndTime";
    public static final String COUPONRETE = "OrderSubmitEditYhqActivityCouponRete";
    public static final String COUPONRETEPRICE = "OrderSubmitEditYhqActivityCouponRetePrice";
    public static final String FINISH = "OrderSubmitEditYhqActivityFinish";
    public static final String POSITION1 = "OrderSubmitEditYhqActivityPosition1";
    public static final String POSITION2 = "OrderSubmitEditYhqActivityPosition2";

    @BindView(R.id.edit)
    EditText editText;

    @BindView(R.id.bt_submit)
    Button btSubmit;

    @BindView(R.id.msg)
    TextView textView;

    /**
     * Parsed once in onCreate from COUPONQUOTA and COUPONRETEPRICE and compared on every submit.
     */
    private double couponQuota;
    private double couponRetePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submit_edit_yhq);
        setActionBarTitle("优惠券");
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        // The label shows the raw extra text, while the checks use the parsed double.
        textView.setText("*可用金额" + getIntent().getStringExtra(COUPONQUOTA) + "元");
        couponQuota = Double.parseDouble(getIntent().getStringExtra(COUPONQUOTA));
        couponRetePrice = Double.parseDouble(getIntent().getStringExtra(COUPONRETEPRICE));
    }

    /**
     * Receives every String posted on the default bus; only a string equal to FINISH closes the
     * activity.
     */
    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals(FINISH, event)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.bt_submit)
    public void onViewClicked() {
        // The click is processed only while UiUtils.isClickEnable is true, and continuousClicks is
        // called before any other work.
        if (UiUtils.isClickEnable) {
            UiUtils.continuousClicks();

            // Empty input is read as "0", which falls through to the 请输入金额 prompt.
            int editShujuling = Integer.parseInt(TextUtils.isEmpty(editText.getText().toString()) ? "0" : editText.getText().toString());
            if (editShujuling > 0) {
                // The first UiUtils.sub result, of quota and rete price, chooses the limit. When
                // it is above zero the amount is checked against the rete price; otherwise it is
                // checked against the quota. In both cases the second sub result must be strictly
                // above zero, or 额度不足 is shown.
                if (Double.parseDouble(UiUtils.sub("" + couponQuota, "" + couponRetePrice, 2)) > 0) {
                    if (Double.parseDouble(UiUtils.sub("" + couponRetePrice, "" + editShujuling, 2)) > 0) {
                        initent("" + editShujuling);

                    } else {
                        UiUtils.showCrouton(getActivity(), "额度不足");
                        return;
                    }
                } else if (Double.parseDouble(UiUtils.sub("" + couponQuota, "" + editShujuling, 2)) > 0) {
                    initent("" + editShujuling);

                } else {
                    UiUtils.showCrouton(getActivity(), "额度不足");
                    return;
                }
            } else {
                UiUtils.showCrouton(getActivity(), "请输入金额");
                return;
            }
        }
    }

    /**
     * POSITION1 and POSITION2 default to 0 when absent and pass through unchanged, so the confirm
     * screen can post them back.
     */
    private void initent(String amount) {
        Intent intent = new Intent(getActivity(), OrderSubmitYhqActivity.class);
        intent.putExtra(COUPONENDTIME, getIntent().getStringExtra(COUPONENDTIME));
        intent.putExtra(COUPONRETE, getIntent().getStringExtra(COUPONRETE));
        intent.putExtra(OrderSubmitYhqActivity.YHQ, amount);
        intent.putExtra(POSITION1, getIntent().getIntExtra(POSITION1, 0));
        intent.putExtra(POSITION2, getIntent().getIntExtra(POSITION2, 0));
        UiUtils.startActivity(getActivity(), intent);
    }
}
