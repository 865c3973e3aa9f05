/*
 * Finds the fragment's tab bar and pager inside the given root view and stores them in the
 * fragment's fields. It then hooks the two link views so that a click calls the fragment's
 * onViewClicked with the clicked view. The link views are kept in private fields so that unbind
 * can detach their listeners and drop every reference, after which the binding is spent.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.currency.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseFragment_ViewBinding;

/**
 * Binds the tab bar and pager of the coin-coin tab and routes its two links to onViewClicked.
 */
public class CurrencyTabFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected and rejected with an
   * IllegalStateException.
   */
  private CurrencyTabFragment target;

  private View tvManageView;

  private View tvHistoryView;

  @UiThread
  public CurrencyTabFragment_ViewBinding(final CurrencyTabFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_manage, "method 'onViewClicked'");
    tvManageView = view;
    // Both links call the same onViewClicked, and only the tapped view is passed in, so that
    // method has to tell the links apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onViewClicked'");
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CurrencyTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Listeners come off before the references are dropped, so neither link calls into the
    // fragment after unbind.
    tvManageView.setOnClickListener(null);
    tvManageView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;

    super.unbind();
  }
}
