/*
 * Adds this screen's two state labels and three clickable rows to the bindings of the base
 * activity binding. unbind removes them before handing back to the base.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

/**
 * Binds the two state labels of SecurityCenterActivity; its three rows go to onViewClicked.
 */
public class SecurityCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null here makes a second unbind throw.
   */
  private SecurityCenterActivity target;

  /**
   * The three row views are kept only so unbind can detach their listeners; the activity has no
   * field for them.
   */
  private View rzLineView;

  private View loginPwdLineView;

  private View jyPwdLineView;

  @UiThread
  public SecurityCenterActivity_ViewBinding(SecurityCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityCenterActivity_ViewBinding(final SecurityCenterActivity target, View source) {
    // The base binding binds its own views under the same source before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.securityRzTv = Utils.findRequiredViewAsType(source, R.id.security_rz_tv, "field 'securityRzTv'", TextView.class);
    target.securityJyPwdTv = Utils.findRequiredViewAsType(source, R.id.security_jy_pwd_tv, "field 'securityJyPwdTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.security_rz_line, "method 'onViewClicked'");
    rzLineView = view;
    // All three rows share one target method, and the debouncing listener drops a click that
    // arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_login_pwd_line, "method 'onViewClicked'");
    loginPwdLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_jy_pwd_line, "method 'onViewClicked'");
    jyPwdLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecurityCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.securityRzTv = null;
    target.securityJyPwdTv = null;

    rzLineView.setOnClickListener(null);
    rzLineView = null;
    loginPwdLineView.setOnClickListener(null);
    loginPwdLineView = null;
    jyPwdLineView.setOnClickListener(null);
    jyPwdLineView = null;

    // The base binding is released last, the reverse of the constructor's order.
    super.unbind();
  }
}
