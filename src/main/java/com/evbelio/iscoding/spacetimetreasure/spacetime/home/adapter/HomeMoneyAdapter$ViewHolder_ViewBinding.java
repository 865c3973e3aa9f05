/*
 * Binds the views of one HomeMoneyAdapter.ViewHolder by id and releases them once. The constructor
 * looks up six views inside the row's source view and assigns them to the holder's fields. unbind
 * clears the same fields and drops the holder reference, and any second unbind throws
 * IllegalStateException.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;

public class HomeMoneyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, which is how a repeated unbind is detected.
   */
  private HomeMoneyAdapter.ViewHolder target;

  @UiThread
  public HomeMoneyAdapter$ViewHolder_ViewBinding(HomeMoneyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type, and the quoted field name
    // appears in the error if it does not; tv_home_price is filled from the tv_home_bz_price id.
    target.ivHomeMoneyType = Utils.findRequiredViewAsType(source, R.id.iv_home_money_type, "field 'ivHomeMoneyType'", ImageView.class);
    target.tv_home_price = Utils.findRequiredViewAsType(source, R.id.tv_home_bz_price, "field 'tv_home_price'", TextView.class);
    target.tv_rmb_price = Utils.findRequiredViewAsType(source, R.id.tv_home_rmb_price, "field 'tv_rmb_price'", TextView.class);
    target.btn_home_price = Utils.findRequiredViewAsType(source, R.id.btn_home_price, "field 'btn_home_price'", Button.class);
    target.tv_home_money_type = Utils.findRequiredViewAsType(source, R.id.tv_home_money_type, "field 'tv_home_money_type'", TextView.class);
    target.homeRel = Utils.findRequiredViewAsType(source, R.id.home_rel, "field 'homeRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMoneyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the null check above trips on any later call.
    this.target = null;

    target.ivHomeMoneyType = null;
    target.tv_home_price = null;
    target.tv_rmb_price = null;
    target.btn_home_price = null;
    target.tv_home_money_type = null;
    target.homeRel = null;
  }
}
