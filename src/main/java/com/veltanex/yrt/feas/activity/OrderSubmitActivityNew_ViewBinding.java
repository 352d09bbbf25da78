/*
 * Attaches an OrderSubmitActivityNew instance to the views of its layout and later detaches it.
 * The constructor looks up each widget by id under a root view, casts it to the field's type and
 * stores it straight into the activity's fields. It then wires the submit button to the activity's
 * onViewClicked through a debouncing listener. unbind reverses this: it clears the stored
 * activity, nulls each field and removes the button's listener. The constructor runs first and
 * unbind may run once, since a second call throws.
 */
package com.veltanex.yrt.feas.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.view.ContainsEmojEditText;

public class OrderSubmitActivityNew_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private OrderSubmitActivityNew target;

  /**
   * The submit button is kept as a plain View so unbind can still remove its click listener after
   * the activity's fields are cleared.
   */
  private View btSubmitView;

  /**
   * Uses the activity window's decor view as the search root, so every id must exist somewhere in
   * the activity's content and the layout must already be set.
   */
  public OrderSubmitActivityNew_ViewBinding(OrderSubmitActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the field, when the id is missing or the view has another type. A
   * layout change that drops or retypes one of these ids therefore breaks the screen at bind time
   * rather than later.
   */
  public OrderSubmitActivityNew_ViewBinding(final OrderSubmitActivityNew target, View source) {
    this.target = target;

    target.llStoreInfo = Utils.findRequiredViewAsType(source, R.id.store_info, "field 'llStoreInfo'", LinearLayout.class);
    target.tvRecieverName = Utils.findRequiredViewAsType(source, R.id.tv_reciver_name, "field 'tvRecieverName'", TextView.class);
    target.tvReciverPhone = Utils.findRequiredViewAsType(source, R.id.tv_reciver_phone, "field 'tvReciverPhone'", TextView.class);
    target.tvReciverAddr = Utils.findRequiredViewAsType(source, R.id.tv_reciever_addr, "field 'tvReciverAddr'", TextView.class);
    target.spGold = Utils.findRequiredViewAsType(source, R.id.list_item_product_sp_gold, "field 'spGold'", ImageView.class);
    target.lvProlist = Utils.findRequiredViewAsType(source, R.id.rv_order_prolist, "field 'lvProlist'", ListView.class);
    target.tvProductAmount = Utils.findRequiredViewAsType(source, R.id.tv_pro_amount, "field 'tvProductAmount'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_pro_price, "field 'tvProductPrice'", TextView.class);
    target.llCustYhqLayout = Utils.findRequiredViewAsType(source, R.id.tv_cust_yhq_layout, "field 'llCustYhqLayout'", LinearLayout.class);
    target.tvCustYhq = Utils.findRequiredViewAsType(source, R.id.tv_cust_yhq, "field 'tvCustYhq'", TextView.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
    target.tvPaymentPriceTag = Utils.findRequiredViewAsType(source, R.id.tv_payment_price_tag, "field 'tvPaymentPriceTag'", TextView.class);
    target.tvPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_payment_price, "field 'tvPaymentPrice'", TextView.class);
    target.llJieHuoReason = Utils.findRequiredViewAsType(source, R.id.tv_jie_huo_reason_layout, "field 'llJieHuoReason'", LinearLayout.class);
    target.tvJieHuoReason = Utils.findRequiredViewAsType(source, R.id.tv_jie_huo_reason, "field 'tvJieHuoReason'", TextView.class);
    target.tvProfitAmount = Utils.findRequiredViewAsType(source, R.id.tv_get_profit_money, "field 'tvProfitAmount'", TextView.class);
    target.llOrderRemark = Utils.findRequiredViewAsType(source, R.id.remark_layout, "field 'llOrderRemark'", LinearLayout.class);
    // The remark input is the app's own ContainsEmojEditText, so the layout must declare that
    // class for this id, not a plain EditText.
    target.etOrderRemark = Utils.findRequiredViewAsType(source, R.id.et_order_remark, "field 'etOrderRemark'", ContainsEmojEditText.class);
    target.llPayType = Utils.findRequiredViewAsType(source, R.id.pay_type_layout, "field 'llPayType'", LinearLayout.class);
    target.llPayType1 = Utils.findRequiredViewAsType(source, R.id.pay_type1_layout, "field 'llPayType1'", LinearLayout.class);
    target.ivPayType1 = Utils.findRequiredViewAsType(source, R.id.pay_type1_img, "field 'ivPayType1'", ImageView.class);
    target.tvPayType1 = Utils.findRequiredViewAsType(source, R.id.pay_type1, "field 'tvPayType1'", TextView.class);
    target.llPayType2 = Utils.findRequiredViewAsType(source, R.id.pay_type2_layout, "field 'llPayType2'", LinearLayout.class);
    target.ivPayType2 = Utils.findRequiredViewAsType(source, R.id.pay_type2_img, "field 'ivPayType2'", ImageView.class);
    target.tvPayType2 = Utils.findRequiredViewAsType(source, R.id.pay_type2, "field 'tvPayType2'", TextView.class);
    target.tvPayType2Msg = Utils.findRequiredViewAsType(source, R.id.pay_type2_msg, "field 'tvPayType2Msg'", TextView.class);
    // The button is fetched once as a View and reused for the field, the retained reference and
    // the listener. The description names both the field and the method, so a missing id reports
    // both.
    View view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    btSubmitView = view;
    // The debouncing listener drops further clicks that arrive in quick succession, so one tap
    // yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Takes a local copy so the field can be cleared before the views are released.
    OrderSubmitActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the old views be collected; activity code that touches these fields
    // after unbind will see null.
    target.llStoreInfo = null;
    target.tvRecieverName = null;
    target.tvReciverPhone = null;
    target.tvReciverAddr = null;
    target.spGold = null;
    target.lvProlist = null;
    target.tvProductAmount = null;
    target.tvProductPrice = null;
    target.llCustYhqLayout = null;
    target.tvCustYhq = null;
    target.tvDiscountPrice = null;
    target.tvPaymentPriceTag = null;
    target.tvPaymentPrice = null;
    target.llJieHuoReason = null;
    target.tvJieHuoReason = null;
    target.tvProfitAmount = null;
    target.llOrderRemark = null;
    target.etOrderRemark = null;
    target.llPayType = null;
    target.llPayType1 = null;
    target.ivPayType1 = null;
    target.tvPayType1 = null;
    target.llPayType2 = null;
    target.ivPayType2 = null;
    target.tvPayType2 = null;
    target.tvPayType2Msg = null;
    target.btSubmit = null;

    // Removing the listener drops the reference to the activity that the button holds through the
    // anonymous class.
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
