/*
 * Binds the add button of AddressListActivity on top of its base binding. The constructor fills
 * one field after the base class has run, and unbind clears it before handing off to the base
 * unbind.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

/**
 * Binds the add button of AddressListActivity; the list views are looked up by the base class.
 */
public class AddressListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddressListActivity target;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
    super(target, source);

    this.target = target;

    // The button is only bound as a field here; no click handler is attached in this class.
    target.activity_address_add = Utils.findRequiredViewAsType(source, R.id.activity_address_add, "field 'activity_address_add'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressListActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_address_add = null;

    super.unbind();
  }
}
