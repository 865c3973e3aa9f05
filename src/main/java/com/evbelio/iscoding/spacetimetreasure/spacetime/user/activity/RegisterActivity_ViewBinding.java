/*
 * Connects RegisterActivity's @BindView fields to views found under a source view and routes
 * clicks on the get-code and finish views to target.onViewClicked. The constructor looks up every
 * view at once and keeps the two clickable views so unbind can detach their listeners. unbind
 * clears all field references and can run only once for each binding.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.user.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove the click listener attached in the constructor; the field below
   * serves the finish button the same way.
   */
  private View view2131624287;

  private View view2131624291;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the activity's decor view as the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    // The parent binding handles BaseActivity's own fields before this class binds the
    // registration ones.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.regPhoneEdit = Utils.findRequiredViewAsType(source, R.id.reg_phone_edit, "field 'regPhoneEdit'", EditText.class);
    target.regCodeEdit = Utils.findRequiredViewAsType(source, R.id.reg_code_edit, "field 'regCodeEdit'", EditText.class);
    // This view is both a field and a click target, so it is found once, cast for the field, and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.reg_get_verification_code, "field 'regGetVerificationCode' and method 'onViewClicked'");
    target.regGetVerificationCode = Utils.castView(view, R.id.reg_get_verification_code, "field 'regGetVerificationCode'", TextView.class);
    view2131624287 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the frame after one is
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.regPwdEdit = Utils.findRequiredViewAsType(source, R.id.reg_pwd_edit, "field 'regPwdEdit'", EditText.class);
    target.regConfirmPwdEdit = Utils.findRequiredViewAsType(source, R.id.reg_confirm_pwd_edit, "field 'regConfirmPwdEdit'", EditText.class);
    target.regInviteCodeEdit = Utils.findRequiredViewAsType(source, R.id.reg_invite_code_edit, "field 'regInviteCodeEdit'", EditText.class);
    // The finish button is looked up only to attach the click handler; no field holds it.
    view = Utils.findRequiredView(source, R.id.reg_finish_btn, "method 'onViewClicked'");
    view2131624291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regPhoneEdit = null;
    target.regCodeEdit = null;
    target.regGetVerificationCode = null;
    target.regPwdEdit = null;
    target.regConfirmPwdEdit = null;
    target.regInviteCodeEdit = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous classes
    // that capture target.
    view2131624287.setOnClickListener(null);
    view2131624287 = null;
    view2131624291.setOnClickListener(null);
    view2131624291 = null;

    // The parent clears its base fields last.
    super.unbind();
  }
}
