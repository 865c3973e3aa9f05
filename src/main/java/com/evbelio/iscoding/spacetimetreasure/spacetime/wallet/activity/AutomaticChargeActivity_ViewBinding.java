/*
 * Connects AutomaticChargeActivity's five view fields to views in its layout by id and clears them
 * again. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * fails if an id is absent or has another view type. unbind nulls the fields before the base class
 * unbinds. It can run once only, since a second call finds target null and throws
 * IllegalStateException.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

public class AutomaticChargeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AutomaticChargeActivity target;

  @UiThread
  public AutomaticChargeActivity_ViewBinding(AutomaticChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutomaticChargeActivity_ViewBinding(AutomaticChargeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.backIcon = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'backIcon'", ImageView.class);
    target.ruleOne = Utils.findRequiredViewAsType(source, R.id.zd_shuoming_one, "field 'ruleOne'", TextView.class);
    target.tishi = Utils.findRequiredViewAsType(source, R.id.zd_tishi, "field 'tishi'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.tv_qr_url_zd, "field 'addressText'", TextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.zd_btn_copy, "field 'copy'", Button.class);
  }

  @Override
  public void unbind() {
    AutomaticChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIcon = null;
    target.ruleOne = null;
    target.tishi = null;
    target.addressText = null;
    target.copy = null;

    super.unbind();
  }
}
