/*
 * Connects UserRegistFragment's annotated fields and its click handler to views inside a given
 * root view, and disconnects them again. The constructor looks up each id under source, casts the
 * view to the field's type and assigns it. The three clickable views also get a
 * DebouncingOnClickListener that forwards to target.onViewClicked, and they are kept in fields so
 * unbind can detach those listeners. unbind nulls every bound field and clears the listeners.
 */
package com.veltanex.yrt.feas.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltanex.yrt.feas.R;

public class UserRegistFragment_ViewBinding implements Unbinder {
  private UserRegistFragment target;

  private View fragmentUserRegisterNextView;

  private View tvRegiestPwdHintLogo1View;

  private View tvRegiestPwdHintLogo2View;

  public UserRegistFragment_ViewBinding(final UserRegistFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field, and the method where there is one, for that error.
    target.etRegisterTel = Utils.findRequiredViewAsType(source, R.id.et_register_tel, "field 'etRegisterTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_regiest_pwd_hint_logo1, "field 'tvRegiestPwdHintLogo1' and method 'onViewClicked'");
    target.tvRegiestPwdHintLogo1 = Utils.castView(view, R.id.tv_regiest_pwd_hint_logo1, "field 'tvRegiestPwdHintLogo1'", TextView.class);
    // Kept only so unbind can clear this listener later.
    tvRegiestPwdHintLogo1View = view;
    // The debouncing wrapper sits between the view and onViewClicked, so the fragment handler
    // needs no debounce of its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etRegiestPwd1 = Utils.findRequiredViewAsType(source, R.id.et_regiest_pwd1, "field 'etRegiestPwd1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_regiest_pwd_hint_logo2, "field 'tvRegiestPwdHintLogo2' and method 'onViewClicked'");
    target.tvRegiestPwdHintLogo2 = Utils.castView(view, R.id.tv_regiest_pwd_hint_logo2, "field 'tvRegiestPwdHintLogo2'", TextView.class);
    tvRegiestPwdHintLogo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etRegiestPwd2 = Utils.findRequiredViewAsType(source, R.id.et_regiest_pwd2, "field 'etRegiestPwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_user_register_next, "field 'fragmentUserRegisterNext' and method 'onViewClicked'");
    target.fragmentUserRegisterNext = Utils.castView(view, R.id.fragment_user_register_next, "field 'fragmentUserRegisterNext'", TextView.class);
    fragmentUserRegisterNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivAggrement = Utils.findRequiredViewAsType(source, R.id.iv_aggrement, "field 'ivAggrement'", ImageView.class);
    target.tvAggrement = Utils.findRequiredViewAsType(source, R.id.tv_aggrement, "field 'tvAggrement'", TextView.class);
  }

  @Override
  public void unbind() {
    UserRegistFragment target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegisterTel = null;
    target.tvRegiestPwdHintLogo1 = null;
    target.etRegiestPwd1 = null;
    target.tvRegiestPwdHintLogo2 = null;
    target.etRegiestPwd2 = null;
    target.fragmentUserRegisterNext = null;
    target.ivAggrement = null;
    target.tvAggrement = null;

    // Clearing the listeners releases the anonymous listeners, which still hold the fragment
    // through the captured target.
    tvRegiestPwdHintLogo1View.setOnClickListener(null);
    tvRegiestPwdHintLogo1View = null;
    tvRegiestPwdHintLogo2View.setOnClickListener(null);
    tvRegiestPwdHintLogo2View = null;
    fragmentUserRegisterNextView.setOnClickListener(null);
    fragmentUserRegisterNextView = null;
  }
}
