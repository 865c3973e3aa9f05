/*
 * Wires TransactionCenterActivity's bound fields to views looked up under a root view, and sends
 * clicks on the buy and sell buttons to its onViewClicked. unbind undoes every field assignment
 * and listener.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.currency.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.views.ListViewForScrollView;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

public class TransactionCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TransactionCenterActivity target;

  /**
   * Kept so unbind can remove the click listener from the buy button; the next field does the same
   * for the sell button.
   */
  private View view2131624371;

  private View view2131624372;

  @UiThread
  public TransactionCenterActivity_ViewBinding(TransactionCenterActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionCenterActivity_ViewBinding(final TransactionCenterActivity target, View source) {
    // The superclass binds its own fields before this class assigns the activity's.
    super(target, source);

    this.target = target;

    // Each lookup is required: if the id is missing from the layout or the view has another type,
    // binding fails at once with an exception rather than leaving a null field.
    target.bzOneTv = Utils.findRequiredViewAsType(source, R.id.trade_center_zc_info_bz, "field 'bzOneTv'", TextView.class);
    target.kyMoneyOneTv = Utils.findRequiredViewAsType(source, R.id.trade_center_zc_info_ky_money, "field 'kyMoneyOneTv'", TextView.class);
    target.djMoneyOneTv = Utils.findRequiredViewAsType(source, R.id.trade_center_zc_info_dj_money, "field 'djMoneyOneTv'", TextView.class);
    target.bzTwoTv = Utils.findRequiredViewAsType(source, R.id.trade_center_zc_info_bz_two, "field 'bzTwoTv'", TextView.class);
    target.kyMoneyTwoTv = Utils.findRequiredViewAsType(source, R.id.trade_center_zc_info_ky_money_two, "field 'kyMoneyTwoTv'", TextView.class);
    target.djMoneyTwoTv = Utils.findRequiredViewAsType(source, R.id.trade_center_zc_info_dj_money_two, "field 'djMoneyTwoTv'", TextView.class);
    target.bzText = Utils.findRequiredViewAsType(source, R.id.trade_cennter_home_bz_text, "field 'bzText'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.jy_center_listView, "field 'listView'", ListViewForScrollView.class);
    target.noList = Utils.findRequiredViewAsType(source, R.id.item_no_list, "field 'noList'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.jy_center_buy_btn, "method 'onViewClicked'");
    view2131624371 = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself after a
    // handled click, so a fast double tap on either button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jy_center_sell_btn, "method 'onViewClicked'");
    view2131624372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransactionCenterActivity target = this.target;
    // Clearing target right after this check makes a second unbind throw IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bzOneTv = null;
    target.kyMoneyOneTv = null;
    target.djMoneyOneTv = null;
    target.bzTwoTv = null;
    target.kyMoneyTwoTv = null;
    target.djMoneyTwoTv = null;
    target.bzText = null;
    target.listView = null;
    target.noList = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the activity.
    view2131624371.setOnClickListener(null);
    view2131624371 = null;
    view2131624372.setOnClickListener(null);
    view2131624372 = null;

    // Superclass bindings are cleared last, after this class's own.
    super.unbind();
  }
}
