/*
 * Connects a payment-code activity to its layout: the constructor finds the code image and the
 * save button in source and stores the image in target.codeImage. It routes debounced clicks on
 * the button to target.onViewClicked, and unbind() reverses this. The superclass binds first on
 * construction and unbinds last.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

/**
 * Binds the QR code image and wires the save button to onViewClicked.
 */
public class PayCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PayCodeActivity target;

  private View view2131624210;

  @UiThread
  public PayCodeActivity_ViewBinding(PayCodeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayCodeActivity_ViewBinding(final PayCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.codeImage = Utils.findRequiredViewAsType(source, R.id.code_icon, "field 'codeImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.confirm_save_code_btn, "method 'onViewClicked'");
    view2131624210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayCodeActivity target = this.target;
    // A second call to unbind fails here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeImage = null;

    view2131624210.setOnClickListener(null);
    view2131624210 = null;

    super.unbind();
  }
}
