/*
 * Binds the login screen's phone and password fields into LoginActivity, on top of the base
 * activity binding. It also routes four clickable views to the activity's onViewClicked: the close
 * icon, the register and forgot-password texts, and the login button.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.user.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind, which throws when it is already null.
   */
  private LoginActivity target;

  /**
   * The four click views are kept only so unbind can remove their listeners.
   */
  private View viewLoginCloseIcon;

  private View viewLoginRegTv;

  private View viewLoginForgetPwdTv;

  private View viewLoginBtn;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both edit views are bound as EditText, so a view of another type under these ids throws.
    target.loginPhoneEdit = Utils.findRequiredViewAsType(source, R.id.login_phone_edit, "field 'loginPhoneEdit'", EditText.class);
    target.loginPwdEdit = Utils.findRequiredViewAsType(source, R.id.login_pwd_edit, "field 'loginPwdEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_close_icon, "method 'onViewClicked'");
    viewLoginCloseIcon = view;
    // A debounced click reaches onViewClicked once, even when the view is tapped twice quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_reg_tv, "method 'onViewClicked'");
    viewLoginRegTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget_pwd_tv, "method 'onViewClicked'");
    viewLoginForgetPwdTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears this class's fields and listeners first and releases the base binding last.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhoneEdit = null;
    target.loginPwdEdit = null;

    viewLoginCloseIcon.setOnClickListener(null);
    viewLoginCloseIcon = null;
    viewLoginRegTv.setOnClickListener(null);
    viewLoginRegTv = null;
    viewLoginForgetPwdTv.setOnClickListener(null);
    viewLoginForgetPwdTv = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;

    super.unbind();
  }
}
