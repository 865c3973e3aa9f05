/*
 * Wires PayManageActivity's payment screen. Three label views are stored as fields; three unbind
 * links are both stored as fields and made clickable; three row layouts are only made clickable. A
 * click on any of the six clickable views reaches the same onViewClicked with the clicked view, so
 * that method has to tell them apart by id. Each clickable view is also kept privately so that
 * unbind can remove its listener; unbind then nulls the activity's six fields and the six private
 * views and refuses to run twice.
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
 * Binds the bound/unbound labels of PayManageActivity; the three rows and the three unbind links
 * all go to onViewClicked.
 */
public class PayManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Nulled first in unbind; a second call finds null and throws IllegalStateException.
   */
  private PayManageActivity target;

  /**
   * These six fields hold the clickable views only so that unbind can reach them; the activity has
   * no fields for the three rows.
   */
  private View zfbUnbindView;

  private View vxUnbindView;

  private View yhkUnbindView;

  private View zfbLineView;

  private View vxLineView;

  private View yhkLineView;

  @UiThread
  public PayManageActivity_ViewBinding(PayManageActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayManageActivity_ViewBinding(final PayManageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvPayZfb = Utils.findRequiredViewAsType(source, R.id.tv_pay_zfb, "field 'tvPayZfb'", TextView.class);
    target.tvPayVx = Utils.findRequiredViewAsType(source, R.id.tv_pay_vx, "field 'tvPayVx'", TextView.class);
    target.tvPayYhk = Utils.findRequiredViewAsType(source, R.id.tv_pay_yhk, "field 'tvPayYhk'", TextView.class);
    // Each unbind link is found once and then cast, so a single lookup serves both the field and
    // the click listener. The description names both uses for the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_pay_zfb_unbind_tv, "field 'tvPayZfbUnbindTv' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before the activity's field takes it.
    target.tvPayZfbUnbindTv = Utils.castView(view, R.id.tv_pay_zfb_unbind_tv, "field 'tvPayZfbUnbindTv'", TextView.class);
    zfbUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_vx_unbind_tv, "field 'tvPayVxUnbindTv' and method 'onViewClicked'");
    target.tvPayVxUnbindTv = Utils.castView(view, R.id.tv_pay_vx_unbind_tv, "field 'tvPayVxUnbindTv'", TextView.class);
    vxUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_yhk_unbind_tv, "field 'tvPayYhkUnbindTv' and method 'onViewClicked'");
    target.tvPayYhkUnbindTv = Utils.castView(view, R.id.tv_pay_yhk_unbind_tv, "field 'tvPayYhkUnbindTv'", TextView.class);
    yhkUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rows are looked up as plain views because only their clicks are used.
    view = Utils.findRequiredView(source, R.id.rlayout_pay_zfb, "method 'onViewClicked'");
    zfbLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_pay_vx, "method 'onViewClicked'");
    vxLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_pay_yhk, "method 'onViewClicked'");
    yhkLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These six fields are set only by this binding, so after unbind the activity has to treat
    // them as null.
    target.tvPayZfb = null;
    target.tvPayVx = null;
    target.tvPayYhk = null;
    target.tvPayZfbUnbindTv = null;
    target.tvPayVxUnbindTv = null;
    target.tvPayYhkUnbindTv = null;

    // Listeners come off before the references are dropped, so no row or link calls into the
    // activity after unbind.
    zfbUnbindView.setOnClickListener(null);
    zfbUnbindView = null;
    vxUnbindView.setOnClickListener(null);
    vxUnbindView = null;
    yhkUnbindView.setOnClickListener(null);
    yhkUnbindView = null;
    zfbLineView.setOnClickListener(null);
    zfbLineView = null;
    vxLineView.setOnClickListener(null);
    vxLineView = null;
    yhkLineView.setOnClickListener(null);
    yhkLineView = null;

    super.unbind();
  }
}
