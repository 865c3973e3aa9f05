/*
 * Connects the C2C tab fragment to its layout. After the superclass binds, the constructor finds
 * five required rows in source, routes debounced clicks on each to the single
 * target.onViewClicked, and stores the currency label in target.ctcBzTv. unbind() clears the
 * label, detaches each row's listener and then lets the superclass unbind. A layout missing any of
 * these ids makes construction fail.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseTabFragment_ViewBinding;

/**
 * Binds the currency label and the five clickable rows of the C2C tab after the base class has
 * bound its tab bar and pager.
 */
public class CTwoCFragment_ViewBinding extends BaseTabFragment_ViewBinding {
  private CTwoCFragment target;

  private View view2131624400;

  private View view2131624402;

  private View view2131624403;

  private View view2131624404;

  private View view2131624405;

  @UiThread
  public CTwoCFragment_ViewBinding(final CTwoCFragment target, View source) {
    // Runs first, so the base binding is in place before this class touches target.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ctc_bz_line, "method 'onViewClicked'");
    view2131624400 = view;
    // All five rows share one handler, so onViewClicked must tell them apart by the clicked view's
    // id; the debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctwoc_buy_line, "method 'onViewClicked'");
    view2131624402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctwoc_sell_line, "method 'onViewClicked'");
    view2131624403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctwoc_order_line, "method 'onViewClicked'");
    view2131624404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctwoc_advert_line, "method 'onViewClicked'");
    view2131624405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up after the listeners; a missing label, or one that is not a TextView, still fails
    // the whole binding.
    target.ctcBzTv = Utils.findRequiredViewAsType(source, R.id.ctc_bz_tv, "field 'ctcBzTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CTwoCFragment target = this.target;
    // Guards against a second unbind: target is cleared just below, so a repeated call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctcBzTv = null;

    // Each stored row has its listener removed before its reference is dropped, so the views stop
    // calling into the fragment.
    view2131624400.setOnClickListener(null);
    view2131624400 = null;
    view2131624402.setOnClickListener(null);
    view2131624402 = null;
    view2131624403.setOnClickListener(null);
    view2131624403 = null;
    view2131624404.setOnClickListener(null);
    view2131624404 = null;
    view2131624405.setOnClickListener(null);
    view2131624405 = null;

    // Unbinds the base class's views last, the reverse of the order used on construction.
    super.unbind();
  }
}
