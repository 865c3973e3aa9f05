/*
 * Binds the confirm-order screen's views from a source view into fields of a ConfirmOrderActivity
 * and releases them again. The constructor looks up each required view by id, casts it to the
 * declared widget type and assigns it to the target. Seven clickable views get a
 * DebouncingOnClickListener that forwards to the activity's single onViewClicked handler, which
 * can tell them apart by view id. unbind() reverses all of this once: it nulls the target fields,
 * detaches the listeners, then lets the base binding release its own bindings.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Extends the base activity binding, so the views bound there are set up by super before this
 * class binds its own.
 */
public class ConfirmOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity; it is set to null in unbind, which is how a second unbind call is
   * detected.
   */
  private ConfirmOrderActivity target;

  /**
   * Kept so unbind can detach click listeners after the target fields are cleared; headBackView
   * has no matching target field, so this reference is the only way to reach that view.
   */
  private View wXCodeBtnView;
  private View zfbCodeBtnView;
  private View confirmPjView;
  private View confirmYPjView;
  private View confirmView;
  private View cancelJyView;
  private View headBackView;

  /**
   * Uses the window's decor view as the root, so every id below is searched across the whole
   * activity layout.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the UI thread, since it reads the view tree and attaches listeners.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    // super runs first so the base bindings exist before this subclass adds its own.
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it holds the raw view long enough to cast it, store it and
    // attach its listener.
    View view;
    // Throws if the id is missing from the layout or is of another type, quoting the given
    // description in the message; a layout change that drops any of these ids fails here, when the
    // screen opens.
    target.orderYpxTv = Utils.findRequiredViewAsType(source, R.id.order_ypx_tv, "field 'orderYpxTv'", TextView.class);
    target.orderYfkTv = Utils.findRequiredViewAsType(source, R.id.order_yfk_tv, "field 'orderYfkTv'", TextView.class);
    target.orderYshTv = Utils.findRequiredViewAsType(source, R.id.order_ysh_tv, "field 'orderYshTv'", TextView.class);
    target.orderYwcTv = Utils.findRequiredViewAsType(source, R.id.order_ywc_tv, "field 'orderYwcTv'", TextView.class);
    target.jtIconOne = Utils.findRequiredViewAsType(source, R.id.jt_icon_one, "field 'jtIconOne'", ImageView.class);
    target.jtIconTwo = Utils.findRequiredViewAsType(source, R.id.jt_icon_two, "field 'jtIconTwo'", ImageView.class);
    target.jtIconThree = Utils.findRequiredViewAsType(source, R.id.jt_icon_three, "field 'jtIconThree'", ImageView.class);
    target.orderDetailsTime = Utils.findRequiredViewAsType(source, R.id.order_details_time, "field 'orderDetailsTime'", TextView.class);
    target.jyPrice = Utils.findRequiredViewAsType(source, R.id.order_details_jy_price, "field 'jyPrice'", TextView.class);
    target.jyNum = Utils.findRequiredViewAsType(source, R.id.order_details_jy_num, "field 'jyNum'", TextView.class);
    target.jyMoney = Utils.findRequiredViewAsType(source, R.id.order_details_jy_jine, "field 'jyMoney'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.activity_order_num, "field 'orderNum'", TextView.class);
    target.sellNamesTv = Utils.findRequiredViewAsType(source, R.id.sell_names_tv, "field 'sellNamesTv'", TextView.class);
    target.liuyan = Utils.findRequiredViewAsType(source, R.id.activity_order_liuyan, "field 'liuyan'", TextView.class);
    target.wXTv = Utils.findRequiredViewAsType(source, R.id.confirm_order_wx_tv, "field 'wXTv'", TextView.class);
    // Looked up first as a plain View, then cast, so the same instance both fills the field and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.confirm_order_wx_code_btn, "field 'wXCodeBtn' and method 'onViewClicked'");
    target.wXCodeBtn = Utils.castView(view, R.id.confirm_order_wx_code_btn, "field 'wXCodeBtn'", TextView.class);
    wXCodeBtnView = view;
    // The debouncing listener drops a click that comes while an earlier one is still being
    // handled; a double tap on this button therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method; for example a tap on confirm_order_wx_code_btn
        // arrives with a view whose getId() is that id, and the activity must switch on it.
        target.onViewClicked(p0);
      }
    });
    target.wxLine = Utils.findRequiredViewAsType(source, R.id.wx_line, "field 'wxLine'", AutoLinearLayout.class);
    target.zfbTv = Utils.findRequiredViewAsType(source, R.id.confirm_order_zfb_tv, "field 'zfbTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_order_zfb_code_btn, "field 'zfbCodeBtn' and method 'onViewClicked'");
    target.zfbCodeBtn = Utils.castView(view, R.id.confirm_order_zfb_code_btn, "field 'zfbCodeBtn'", TextView.class);
    zfbCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zfbLine = Utils.findRequiredViewAsType(source, R.id.zfb_line, "field 'zfbLine'", AutoLinearLayout.class);
    target.bankOneTv = Utils.findRequiredViewAsType(source, R.id.confirm_order_bank_one_tv, "field 'bankOneTv'", TextView.class);
    target.bankThreeTv = Utils.findRequiredViewAsType(source, R.id.confirm_order_bank_three_tv, "field 'bankThreeTv'", TextView.class);
    target.bankLine = Utils.findRequiredViewAsType(source, R.id.bank_line, "field 'bankLine'", AutoLinearLayout.class);
    // Bound as a field only; no listener is attached here, so any checked-change handling is the
    // activity's own.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.order_details_radioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.order_details_confirm_pj_btn, "field 'confirmPj' and method 'onViewClicked'");
    target.confirmPj = Utils.castView(view, R.id.order_details_confirm_pj_btn, "field 'confirmPj'", TextView.class);
    confirmPjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pjLine = Utils.findRequiredViewAsType(source, R.id.order_details_pinglun_line, "field 'pjLine'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.order_details_pingjia_finish_text, "field 'confirmYPj' and method 'onViewClicked'");
    target.confirmYPj = Utils.castView(view, R.id.order_details_pingjia_finish_text, "field 'confirmYPj'", TextView.class);
    confirmYPjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ypjLine = Utils.findRequiredViewAsType(source, R.id.order_details_pingjia_finish_line, "field 'ypjLine'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_confirm_order_finish_btn, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.activity_confirm_order_finish_btn, "field 'confirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_confirm_order_cancel_btn, "field 'cancelJy' and method 'onViewClicked'");
    target.cancelJy = Utils.castView(view, R.id.activity_confirm_order_cancel_btn, "field 'cancelJy'", Button.class);
    cancelJyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bjLine = Utils.findRequiredViewAsType(source, R.id.order_details_paymoney_line, "field 'bjLine'", AutoLinearLayout.class);
    target.tsTv = Utils.findRequiredViewAsType(source, R.id.tishi_tv, "field 'tsTv'", TextView.class);
    target.buyShowTv = Utils.findRequiredViewAsType(source, R.id.buy_show_tv, "field 'buyShowTv'", TextView.class);
    target.sellNameTv = Utils.findRequiredViewAsType(source, R.id.sell_name_tv, "field 'sellNameTv'", TextView.class);
    target.sellRemarkTv = Utils.findRequiredViewAsType(source, R.id.sell_remark_tv, "field 'sellRemarkTv'", TextView.class);
    // Bound for its click only; the activity has no field for this view, so it is reachable only
    // through headBackView.
    view = Utils.findRequiredView(source, R.id.head_back, "method 'onViewClicked'");
    headBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called once; after it the activity's bound fields are null, so any code that touches
   * them later gets a NullPointerException.
   */
  @Override
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a failure part-way through still leaves later calls
    // rejected.
    this.target = null;

    target.orderYpxTv = null;
    target.orderYfkTv = null;
    target.orderYshTv = null;
    target.orderYwcTv = null;
    target.jtIconOne = null;
    target.jtIconTwo = null;
    target.jtIconThree = null;
    target.orderDetailsTime = null;
    target.jyPrice = null;
    target.jyNum = null;
    target.jyMoney = null;
    target.orderNum = null;
    target.sellNamesTv = null;
    target.liuyan = null;
    target.wXTv = null;
    target.wXCodeBtn = null;
    target.wxLine = null;
    target.zfbTv = null;
    target.zfbCodeBtn = null;
    target.zfbLine = null;
    target.bankOneTv = null;
    target.bankThreeTv = null;
    target.bankLine = null;
    target.radioGroup = null;
    target.confirmPj = null;
    target.pjLine = null;
    target.confirmYPj = null;
    target.ypjLine = null;
    target.confirm = null;
    target.cancelJy = null;
    target.bjLine = null;
    target.tsTv = null;
    target.buyShowTv = null;
    target.sellNameTv = null;
    target.sellRemarkTv = null;

    // Removing the listeners stops the anonymous classes, which hold a reference to the activity,
    // from keeping it alive through the view tree.
    wXCodeBtnView.setOnClickListener(null);
    wXCodeBtnView = null;
    zfbCodeBtnView.setOnClickListener(null);
    zfbCodeBtnView = null;
    confirmPjView.setOnClickListener(null);
    confirmPjView = null;
    confirmYPjView.setOnClickListener(null);
    confirmYPjView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelJyView.setOnClickListener(null);
    cancelJyView = null;
    headBackView.setOnClickListener(null);
    headBackView = null;

    // The base class is released last, after every field this subclass added is cleared.
    super.unbind();
  }
}
