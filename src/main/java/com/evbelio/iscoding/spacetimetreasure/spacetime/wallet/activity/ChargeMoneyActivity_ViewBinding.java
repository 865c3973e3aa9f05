/*
 * Binds ChargeMoneyActivity by itself, with no base binding. The constructor fills six text and
 * input fields and the cz_icon image, then routes four clickable views to the activity's one
 * onViewClicked. unbind clears every field and removes each listener, and it may run only once.
 * Its callers hold it through the Unbinder interface.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;

/**
 * Binds the views and click handlers of ChargeMoneyActivity. The activity is a TakePhotoActivity,
 * not a BaseActivity, so this binding stands alone.
 */
public class ChargeMoneyActivity_ViewBinding implements Unbinder {
  private ChargeMoneyActivity target;

  private View viewSdBtnCopy;

  private View viewCzIcon;

  private View viewSdChongbFinishBtn;

  private View viewHeadBack;

  @UiThread
  public ChargeMoneyActivity_ViewBinding(ChargeMoneyActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeMoneyActivity_ViewBinding(final ChargeMoneyActivity target, View source) {
    // There is no super call: the class implements Unbinder directly, so it binds everything
    // itself.
    this.target = target;

    View view;
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.sd_chongb_address_edit, "field 'addressEdit'", EditText.class);
    target.numEdit = Utils.findRequiredViewAsType(source, R.id.sd_chongb_number_edit, "field 'numEdit'", EditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.sd_jy_pwd_edit, "field 'pwdEdit'", EditText.class);
    target.sdRemarkTv = Utils.findRequiredViewAsType(source, R.id.sd_remark_tv, "field 'sdRemarkTv'", TextView.class);
    target.tvQrUrlSd = Utils.findRequiredViewAsType(source, R.id.tv_qr_url_sd, "field 'tvQrUrlSd'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    // cz_icon is looked up once and used twice, as the czIcon field and as a click source; the
    // view is then cast to ImageView and throws if the layout holds another type.
    view = Utils.findRequiredView(source, R.id.cz_icon, "field 'czIcon' and method 'onViewClicked'");
    target.czIcon = Utils.castView(view, R.id.cz_icon, "field 'czIcon'", ImageView.class);
    viewCzIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The copy, finish and back buttons all go to the same onViewClicked, so the activity tells
    // them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.sd_btn_copy, "method 'onViewClicked'");
    viewSdBtnCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sd_chongb_finish_btn, "method 'onViewClicked'");
    viewSdChongbFinishBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_back, "method 'onViewClicked'");
    viewHeadBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into an IllegalStateException.
    this.target = null;

    target.addressEdit = null;
    target.numEdit = null;
    target.pwdEdit = null;
    target.sdRemarkTv = null;
    target.tvQrUrlSd = null;
    target.title = null;
    target.czIcon = null;

    // Each stored view drops its listener and is then released, so none of the four keeps the
    // activity alive.
    viewSdBtnCopy.setOnClickListener(null);
    viewSdBtnCopy = null;
    viewCzIcon.setOnClickListener(null);
    viewCzIcon = null;
    viewSdChongbFinishBtn.setOnClickListener(null);
    viewSdChongbFinishBtn = null;
    viewHeadBack.setOnClickListener(null);
    viewHeadBack = null;
  }
}
