/*
 * Finds the QR image and the code text in the activity's layout and stores them in the activity.
 * It then sends clicks on the copy and save buttons to onViewClicked with the clicked view. unbind
 * detaches both listeners and nulls every reference; calling it a second time throws.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

/**
 * Binds the QR image and the code text of InviteFriendActivity, and routes the copy and save
 * buttons to onViewClicked.
 */
public class InviteFriendActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private InviteFriendActivity target;

  private View btnCopyView;

  private View saveCodeBtnView;

  @UiThread
  public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tjCodeIcon = Utils.findRequiredViewAsType(source, R.id.tj_code_icon, "field 'tjCodeIcon'", ImageView.class);
    target.tvQrUrl = Utils.findRequiredViewAsType(source, R.id.tv_qr_url, "field 'tvQrUrl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onViewClicked'");
    btnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same method, which tells them apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_code_btn, "method 'onViewClicked'");
    saveCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tjCodeIcon = null;
    target.tvQrUrl = null;

    // Listeners come off before the references are dropped, so neither button calls into the
    // activity after unbind.
    btnCopyView.setOnClickListener(null);
    btnCopyView = null;
    saveCodeBtnView.setOnClickListener(null);
    saveCodeBtnView = null;

    // The base binding is released last, after this class's own references.
    super.unbind();
  }
}
