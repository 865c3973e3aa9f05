/*
 * Connects ToMoneyDialog's six annotated TextView fields to views in its layout and clears them
 * again on unbind. ButterKnife.bind in the dialog's onCreate reaches this class by name, so it
 * must run after setContentView for the lookups to find the views.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;

public class ToMoneyDialog_ViewBinding implements Unbinder {
  private ToMoneyDialog target;

  @UiThread
  public ToMoneyDialog_ViewBinding(ToMoneyDialog target) {
    // A dialog's views live under its window's decor view, which serves as the root for every
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToMoneyDialog_ViewBinding(ToMoneyDialog target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is absent from the layout or
    // the view is not a TextView.
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.iv_tip1, "field 'tvTip1'", TextView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.iv_tip2, "field 'tvTip2'", TextView.class);
    target.tvTip3 = Utils.findRequiredViewAsType(source, R.id.iv_tip3, "field 'tvTip3'", TextView.class);
    target.tvTip4 = Utils.findRequiredViewAsType(source, R.id.iv_tip4, "field 'tvTip4'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToMoneyDialog target = this.target;
    // The target is cleared before the fields, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip1 = null;
    target.tvTip2 = null;
    target.tvTip3 = null;
    target.tvTip4 = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
