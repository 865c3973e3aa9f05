/*
 * Binds YHKActivity's three text fields and its confirm button to views found under a root view,
 * routes button clicks to onViewClicked, and clears all of it in unbind. The one-argument
 * constructor uses the activity window's decor view as that root.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.payactivity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

public class YHKActivity_ViewBinding extends BaseActivity_ViewBinding {
  private YHKActivity target;

  private View btnYhkConfirmView;

  @UiThread
  public YHKActivity_ViewBinding(YHKActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YHKActivity_ViewBinding(final YHKActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.yhkNameTv = Utils.findRequiredViewAsType(source, R.id.yhk_name_tv, "field 'yhkNameTv'", TextView.class);
    target.etYhkLocation = Utils.findRequiredViewAsType(source, R.id.et_yhk_location, "field 'etYhkLocation'", EditText.class);
    target.etBankUser = Utils.findRequiredViewAsType(source, R.id.et_bank_user, "field 'etBankUser'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_yhk_confirm, "field 'btnYhkConfirm' and method 'onViewClicked'");
    target.btnYhkConfirm = Utils.castView(view, R.id.btn_yhk_confirm, "field 'btnYhkConfirm'", Button.class);
    // The button view is kept so unbind can detach its listener.
    btnYhkConfirmView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which keeps a double
    // tap from running check() and showPwdPopup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YHKActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yhkNameTv = null;
    target.etYhkLocation = null;
    target.etBankUser = null;
    target.btnYhkConfirm = null;

    btnYhkConfirmView.setOnClickListener(null);
    btnYhkConfirmView = null;

    // The superclass bindings are released only after this class's fields and listener are
    // cleared.
    super.unbind();
  }
}
