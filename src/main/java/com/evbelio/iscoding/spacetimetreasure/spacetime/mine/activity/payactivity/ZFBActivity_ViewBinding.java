/*
 * Binds ZFBActivity's name text, account field and photo layout by id, and routes the confirm
 * button's clicks to onViewClicked through a debouncing listener. unbind clears those fields and
 * the listener, then calls the base unbind.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.payactivity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

public class ZFBActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ZFBActivity target;

  private View confirmView;

  @UiThread
  public ZFBActivity_ViewBinding(ZFBActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZFBActivity_ViewBinding(ZFBActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails on a missing or wrongly typed view, using the quoted field name
    // in its message.
    target.zfbNameTv = Utils.findRequiredViewAsType(source, R.id.zfb_name_tv, "field 'zfbNameTv'", TextView.class);
    target.etZfbUser = Utils.findRequiredViewAsType(source, R.id.et_zfb_user, "field 'etZfbUser'", EditText.class);
    target.addPhotos = Utils.findRequiredViewAsType(source, R.id.add_info_photos, "field 'addPhotos'", BGASortableNinePhotoLayout.class);
    View view = Utils.findRequiredView(source, R.id.btn_zfb_confirm, "method 'onViewClicked'");
    confirmView = view;
    // DebouncingOnClickListener keeps a rapid double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZFBActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zfbNameTv = null;
    target.etZfbUser = null;
    target.addPhotos = null;

    // Removing the listener lets the button stop referring to the activity after unbinding.
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
