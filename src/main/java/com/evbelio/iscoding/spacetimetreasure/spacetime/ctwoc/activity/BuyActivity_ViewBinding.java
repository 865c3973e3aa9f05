/*
 * Connects BuyActivity's annotated fields to views in its layout and sends the confirm button's
 * clicks to onViewClicked through a debouncing listener. The one-argument constructor uses the
 * window's decor view as the place to look up views. unbind clears every bound field, removes the
 * click listener and then calls the parent's unbind; a second unbind throws IllegalStateException
 * because target is already null.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;
import com.zhy.autolayout.AutoLinearLayout;

public class BuyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BuyActivity target;

  /**
   * Holds the confirm button so that unbind can remove its click listener.
   */
  private View view2131624147;

  @UiThread
  public BuyActivity_ViewBinding(BuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyActivity_ViewBinding(final BuyActivity target, View source) {
    // The parent binding runs first, so its bindings are in place before this class binds its own
    // fields.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required, so a view id missing from the layout, or a view of the wrong type,
    // makes ButterKnife throw at bind time.
    target.yueLine = Utils.findRequiredViewAsType(source, R.id.activity_buy_yue_line, "field 'yueLine'", AutoLinearLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.activity_buy_price, "field 'price'", TextView.class);
    target.payTypeText = Utils.findRequiredViewAsType(source, R.id.activity_buy_pay_type, "field 'payTypeText'", TextView.class);
    target.minormaxText = Utils.findRequiredViewAsType(source, R.id.activity_buy_jiaoyi_max, "field 'minormaxText'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.activity_buy_time, "field 'time'", TextView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.activity_buy_type, "field 'typeText'", TextView.class);
    // The button is looked up once as a plain View so the listener can be attached, then cast to
    // Button for the field.
    view = Utils.findRequiredView(source, R.id.buy_confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.buy_confirm_btn, "field 'confirmBtn'", Button.class);
    view2131624147 = view;
    // ButterKnife's debouncing listener ignores a click that follows another one too quickly, so a
    // double tap gives a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.buyMoneyEdit = Utils.findRequiredViewAsType(source, R.id.activity_buy_money, "field 'buyMoneyEdit'", EditText.class);
    target.btcMoneyEdit = Utils.findRequiredViewAsType(source, R.id.activity_buy_money_two, "field 'btcMoneyEdit'", EditText.class);
    target.remarkBuyTv = Utils.findRequiredViewAsType(source, R.id.people_renzheng_edit, "field 'remarkBuyTv'", EditText.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.activity_buy_remark_tv, "field 'remarkTv'", TextView.class);
    target.yueText = Utils.findRequiredViewAsType(source, R.id.activity_buy_yue_money_text, "field 'yueText'", TextView.class);
    target.jyRemarkTv = Utils.findRequiredViewAsType(source, R.id.ctc_jy_remark_tv, "field 'jyRemarkTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyActivity target = this.target;
    // target is set to null below, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yueLine = null;
    target.price = null;
    target.payTypeText = null;
    target.minormaxText = null;
    target.time = null;
    target.typeText = null;
    target.confirmBtn = null;
    target.buyMoneyEdit = null;
    target.btcMoneyEdit = null;
    target.remarkBuyTv = null;
    target.remarkTv = null;
    target.yueText = null;
    target.jyRemarkTv = null;

    // Removing the listener stops the button from calling back into the activity after the
    // references are cleared.
    view2131624147.setOnClickListener(null);
    view2131624147 = null;

    super.unbind();
  }
}
