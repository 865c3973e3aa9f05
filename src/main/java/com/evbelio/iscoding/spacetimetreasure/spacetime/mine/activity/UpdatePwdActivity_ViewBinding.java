/*
 * Connects UpdatePwdActivity's fields and click handler to its views. The constructor looks up
 * each required view in source, assigns the activity's fields and installs debounced click
 * listeners on the verification-code view and the submit button, both forwarding to onViewClicked.
 * unbind undoes this, nulling the fields and detaching both listeners, and may run only once per
 * binding.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

public class UpdatePwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpdatePwdActivity target;

  private View verificationCodeView;
  private View updatePwdBtnView;

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    super(target, source);

    this.target = target;

    target.updatePwdPhoneTv = Utils.findRequiredViewAsType(source, R.id.update_pwd_phone_tv, "field 'updatePwdPhoneTv'", TextView.class);
    target.updatePwdCodeEdit = Utils.findRequiredViewAsType(source, R.id.update_pwd_code_edit, "field 'updatePwdCodeEdit'", EditText.class);
    View view;
    // This view is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.update_pwd_verification_code, "field 'updatePwdVerificationCode' and method 'onViewClicked'");
    target.updatePwdVerificationCode = Utils.castView(view, R.id.update_pwd_verification_code, "field 'updatePwdVerificationCode'", TextView.class);
    verificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xinPwdTv = Utils.findRequiredViewAsType(source, R.id.xin_pwd_tv, "field 'xinPwdTv'", TextView.class);
    target.xinConfirmPwdEdit = Utils.findRequiredViewAsType(source, R.id.xin_confirm_pwd_edit, "field 'xinConfirmPwdEdit'", EditText.class);
    target.confirmXinPwdTv = Utils.findRequiredViewAsType(source, R.id.confirm_xin_pwd_tv, "field 'confirmXinPwdTv'", TextView.class);
    target.againXinPwdEdit = Utils.findRequiredViewAsType(source, R.id.again_xin_pwd_edit, "field 'againXinPwdEdit'", EditText.class);
    // The submit button is not a field; its reference is kept only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.update_pwd_btn, "method 'onViewClicked'");
    updatePwdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updatePwdPhoneTv = null;
    target.updatePwdCodeEdit = null;
    target.updatePwdVerificationCode = null;
    target.xinPwdTv = null;
    target.xinConfirmPwdEdit = null;
    target.confirmXinPwdTv = null;
    target.againXinPwdEdit = null;

    // Detaching the listeners stops late clicks from reaching an activity whose fields are now
    // null.
    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
    updatePwdBtnView.setOnClickListener(null);
    updatePwdBtnView = null;

    super.unbind();
  }
}
