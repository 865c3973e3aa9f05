/*
 * Adds SetActivity's inviter label and its two clickable rows on top of the base activity binding,
 * and removes them again in unbind.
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
 * Binds the inviter label of SetActivity; the inviter and contact rows go to onViewClicked.
 */
public class SetActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetActivity target;

  /**
   * The row views are kept only so unbind can detach their listeners, which hold the activity.
   */
  private View inviteLineView;

  private View contactLineView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // onViewClicked reads this label's text to decide whether to open MyDialog, so the label must
    // be bound whenever the rows are.
    target.setInviteTv = Utils.findRequiredViewAsType(source, R.id.set_invite_tv, "field 'setInviteTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_invite_line, "method 'onViewClicked'");
    inviteLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_contact_line, "method 'onViewClicked'");
    contactLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind throws here instead of touching the fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setInviteTv = null;

    inviteLineView.setOnClickListener(null);
    inviteLineView = null;
    contactLineView.setOnClickListener(null);
    contactLineView = null;

    // The base bindings go last, after this class's own.
    super.unbind();
  }
}
