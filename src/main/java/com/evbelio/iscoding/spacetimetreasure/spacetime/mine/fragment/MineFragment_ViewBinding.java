/*
 * Binds the account tab's header labels and the logout button into MineFragment and sends eight
 * clickable views to its onViewClicked. Unlike the activity bindings, it has no constructor that
 * finds its own root, so the caller passes the fragment's view as source. unbind clears the four
 * fields and the eight listeners, then the base binding, and may run only once.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseFragment_ViewBinding;

/**
 * Binds MineFragment's header views; every entry of the tab, the logout button included, goes to
 * onViewClicked.
 */
public class MineFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null until unbind; a null here marks the binding as released.
   */
  private MineFragment target;

  /**
   * These eight views are kept only for unbind; apart from out_login_btn, the fragment has no
   * field for them.
   */
  private View outLoginBtnView;

  private View seetingView;

  private View userInfoView;

  private View saveCenterView;

  private View payLineView;

  private View tjLineView;

  private View inviteFriendView;

  private View dbLineView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    // The base fragment binding first looks up its own views under the same source.
    super(target, source);

    this.target = target;

    View view;
    target.mine_phone = Utils.findRequiredViewAsType(source, R.id.mine_phone, "field 'mine_phone'", TextView.class);
    target.mine_uid = Utils.findRequiredViewAsType(source, R.id.mine_uid, "field 'mine_uid'", TextView.class);
    // out_login_btn is the only click view that is also stored in the fragment, as a Button, so
    // castView throws if the layout gives it another type.
    view = Utils.findRequiredView(source, R.id.out_login_btn, "field 'out_login_btn' and method 'onViewClicked'");
    target.out_login_btn = Utils.castView(view, R.id.out_login_btn, "field 'out_login_btn'", Button.class);
    outLoginBtnView = view;
    // Each DebouncingOnClickListener ignores a click that comes before the main thread has
    // re-enabled the flag they share. A quick double tap, or taps on two entries at once,
    // therefore reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headPhoneTv = Utils.findRequiredViewAsType(source, R.id.mine_head_phone_tv, "field 'headPhoneTv'", TextView.class);
    // The settings icon, the user-info header and the five rows below are click-only, but
    // findRequiredView still throws if any of their ids is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_mine_seeting, "method 'onViewClicked'");
    seetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_mine_user_info, "method 'onViewClicked'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_save_center_line, "method 'onViewClicked'");
    saveCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_pay_line, "method 'onViewClicked'");
    payLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tj_line, "method 'onViewClicked'");
    tjLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_invite_friend_line, "method 'onViewClicked'");
    inviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_db_line, "method 'onViewClicked'");
    dbLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws here rather than calling methods on views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mine_phone = null;
    target.mine_uid = null;
    target.out_login_btn = null;
    target.headPhoneTv = null;

    // Removing the listeners drops their captured reference to the fragment, so the views no
    // longer keep it reachable.
    outLoginBtnView.setOnClickListener(null);
    outLoginBtnView = null;
    seetingView.setOnClickListener(null);
    seetingView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    saveCenterView.setOnClickListener(null);
    saveCenterView = null;
    payLineView.setOnClickListener(null);
    payLineView = null;
    tjLineView.setOnClickListener(null);
    tjLineView = null;
    inviteFriendView.setOnClickListener(null);
    inviteFriendView = null;
    dbLineView.setOnClickListener(null);
    dbLineView = null;

    super.unbind();
  }
}
