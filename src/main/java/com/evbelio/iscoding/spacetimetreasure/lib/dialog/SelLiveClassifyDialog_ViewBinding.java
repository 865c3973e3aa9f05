/*
 * Fills SelLiveClassifyDialog's recyclerView and tvCancel fields from views found by id under a
 * source view, and clears them in unbind. Construct it after the dialog's layout is in place: each
 * lookup is required and throws if the id is absent or the view is not of the expected type.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;

public class SelLiveClassifyDialog_ViewBinding implements Unbinder {
  private SelLiveClassifyDialog target;

  @UiThread
  public SelLiveClassifyDialog_ViewBinding(SelLiveClassifyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelLiveClassifyDialog_ViewBinding(SelLiveClassifyDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelLiveClassifyDialog target = this.target;
    // target is nulled before the fields, so any later unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvCancel = null;
  }
}
