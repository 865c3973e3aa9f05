/*
 * Binds the five row views of an entrust-info list item to an EntrustInfoAdapter.ViewHolder, and
 * releases them again on unbind. The constructor looks each view up by id in the inflated row and
 * casts it to the field's type. unbind drops the references and can run only once per binding,
 * because a second call finds target null and throws.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.currency.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.zhy.autolayout.AutoLinearLayout;

public class EntrustInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EntrustInfoAdapter.ViewHolder target;

  @UiThread
  public EntrustInfoAdapter$ViewHolder_ViewBinding(EntrustInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the row layout or the view has another type. The item layout must therefore contain all five
    // ids.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.item_entrust_info_line, "field 'linearLayout'", AutoLinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_entrust_info_name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.item_entrust_info_price, "field 'price'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.item_entrust_info_num, "field 'num'", TextView.class);
    target.bgText = Utils.findRequiredViewAsType(source, R.id.item_entrust_info_bg, "field 'bgText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntrustInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.name = null;
    target.price = null;
    target.num = null;
    target.bgText = null;
  }
}
