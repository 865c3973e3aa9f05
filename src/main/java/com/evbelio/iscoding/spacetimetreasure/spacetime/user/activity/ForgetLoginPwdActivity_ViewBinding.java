/*
 * Binds ForgetLoginPwdActivity's six view fields to views found under a root view. It also
 * attaches DebouncingOnClickListener instances to the code button and the finish button, and both
 * forward to the activity's onViewClicked. unbind reverses all of this: it clears the fields,
 * removes both listeners, then lets the base binding release its own.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.user.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

public class ForgetLoginPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetLoginPwdActivity target;

  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View view2131624222;

  private View view2131624225;

  @UiThread
  public ForgetLoginPwdActivity_ViewBinding(ForgetLoginPwdActivity target) {
    // Uses the window's decor view as the root, so lookups cover the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetLoginPwdActivity_ViewBinding(final ForgetLoginPwdActivity target, View source) {
    // The base binding runs first and handles the fields declared on BaseActivity.
    super(target, source);

    this.target = target;

    View view;
    target.forgetPwdPhoneEdit = Utils.findRequiredViewAsType(source, R.id.forget_pwd_phone_edit, "field 'forgetPwdPhoneEdit'", EditText.class);
    target.forgetPwdCodeEdit = Utils.findRequiredViewAsType(source, R.id.forget_pwd_code_edit, "field 'forgetPwdCodeEdit'", EditText.class);
    // One lookup fills the field and also supplies the view for the click listener; castView then
    // requires the view to be a TextView.
    view = Utils.findRequiredView(source, R.id.forget_pwd_get_verification_code, "field 'forgetPwdGetVerificationCode' and method 'onViewClicked'");
    target.forgetPwdGetVerificationCode = Utils.castView(view, R.id.forget_pwd_get_verification_code, "field 'forgetPwdGetVerificationCode'", TextView.class);
    view2131624222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through unchanged, so the activity's switch reads the same id.
        target.onViewClicked(p0);
      }
    });
    target.forgetPwdPwdEdit = Utils.findRequiredViewAsType(source, R.id.forget_pwd_pwd_edit, "field 'forgetPwdPwdEdit'", EditText.class);
    target.forgetPwdConfirmPwdEdit = Utils.findRequiredViewAsType(source, R.id.forget_pwd_confirm_pwd_edit, "field 'forgetPwdConfirmPwdEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd_finish_btn, "field 'forgetPwdFinishBtn' and method 'onViewClicked'");
    target.forgetPwdFinishBtn = Utils.castView(view, R.id.forget_pwd_finish_btn, "field 'forgetPwdFinishBtn'", Button.class);
    view2131624225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetLoginPwdActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgetPwdPhoneEdit = null;
    target.forgetPwdCodeEdit = null;
    target.forgetPwdGetVerificationCode = null;
    target.forgetPwdPwdEdit = null;
    target.forgetPwdConfirmPwdEdit = null;
    target.forgetPwdFinishBtn = null;

    // Listeners are removed before the references are nulled, since afterwards the views could no
    // longer be reached.
    view2131624222.setOnClickListener(null);
    view2131624222 = null;
    view2131624225.setOnClickListener(null);
    view2131624225 = null;

    // Base bindings are released last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
