/*
 * Fills the tool-tip dialog's four text fields (confirm, cancel, tip, title) from views found by
 * id under a source view, defaulting to the window's decor view, and nulls them again in unbind.
 * Every lookup is required, so a missing id or a view that is not a TextView throws while binding.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;

public class ToolTipDialog_ViewBinding implements Unbinder {
  private ToolTipDialog target;

  @UiThread
  public ToolTipDialog_ViewBinding(ToolTipDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolTipDialog_ViewBinding(ToolTipDialog target, View source) {
    this.target = target;

    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // tvTip is read from the view with id iv_tip, and that view must be a TextView for the cast to
    // succeed.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'tvTip'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolTipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvConfirm = null;
    target.tvCancel = null;
    target.tvTip = null;
    target.tvTitle = null;
  }
}
