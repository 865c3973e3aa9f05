/*
 * Binds TransferAccountsActivity on top of its base binding. The constructor fills the phone,
 * name, amount and password views and sends taps on the transfer button to onViewClicked. unbind
 * undoes this in reverse order and then unbinds the base class. The activity's text watcher and
 * validation rely on these fields being set.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

/**
 * Binds the inputs of TransferAccountsActivity and routes the transfer button to onViewClicked.
 */
public class TransferAccountsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TransferAccountsActivity target;

  private View viewTransferBtn;

  @UiThread
  public TransferAccountsActivity_ViewBinding(TransferAccountsActivity target) {
    // The window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferAccountsActivity_ViewBinding(final TransferAccountsActivity target, View source) {
    // The base class binds its views before this subclass adds its own.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has a different type.
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.transfer_phone_edit, "field 'phoneEdit'", EditText.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.transfer_name_tv, "field 'nameTv'", TextView.class);
    target.numEdit = Utils.findRequiredViewAsType(source, R.id.transfer_number_edit, "field 'numEdit'", EditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.transfer_pwd_edit, "field 'pwdEdit'", EditText.class);
    // The button itself is not stored on the activity; only its click is bound, and the view is
    // kept here so that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.transfer_btn, "method 'onViewClicked'");
    viewTransferBtn = view;
    // Debounced, so a fast double tap opens the confirm dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransferAccountsActivity target = this.target;
    // A repeated unbind throws here before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.nameTv = null;
    target.numEdit = null;
    target.pwdEdit = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    viewTransferBtn.setOnClickListener(null);
    viewTransferBtn = null;

    // The base class is cleared last, which reverses the constructor's order.
    super.unbind();
  }
}
