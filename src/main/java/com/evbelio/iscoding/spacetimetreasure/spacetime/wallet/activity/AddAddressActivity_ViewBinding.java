/*
 * Connects AddAddressActivity to its layout. The constructor lets the base binding fill its views
 * first, then fills the two input fields and hooks the save button. unbind undoes these steps in
 * reverse and finishes in the base class. Each instance can be unbound only once.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

/**
 * Binds the label and address inputs of AddAddressActivity and routes the save button to
 * onViewClicked.
 */
public class AddAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddAddressActivity target;

  private View viewActivityAddAddressSave;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Searches the whole window, using its decor view as the root, so the ids must be present in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    // The base binding runs first, so the shared views are bound before the ones this class adds.
    super(target, source);

    this.target = target;

    View view;
    target.addressLable = Utils.findRequiredViewAsType(source, R.id.activity_add_address_lable, "field 'addressLable'", EditText.class);
    target.tibiAddress = Utils.findRequiredViewAsType(source, R.id.activity_add_address_tibi, "field 'tibiAddress'", EditText.class);
    // Throws if the id is missing from the layout; the quoted text names the field or method in
    // that error.
    view = Utils.findRequiredView(source, R.id.activity_add_address_save, "method 'onViewClicked'");
    viewActivityAddAddressSave = view;
    // The debouncing listener drops a repeat click that comes before the main thread re-enables
    // clicks, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressLable = null;
    target.tibiAddress = null;

    // Removing the listener stops the save button from keeping a reference to the activity through
    // the anonymous class.
    viewActivityAddAddressSave.setOnClickListener(null);
    viewActivityAddAddressSave = null;

    // The base class is unbound last, which reverses the order used in the constructor.
    super.unbind();
  }
}
