/*
 * Binds TradeBuyActivity's view fields to the views in its layout with ButterKnife helpers, wires
 * the confirm button to onViewClicked, and undoes all of it in unbind. The constructor fills each
 * field by resource id with a checked cast. It keeps the confirm button view so that the click
 * listener can be removed later. unbind must run once after binding and releases every field, then
 * the listener, then the base class bindings.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.currency.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;
import com.zhy.autolayout.AutoLinearLayout;

public class TradeBuyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  private TradeBuyActivity target;

  /**
   * Held apart from the target's confirmText field, so unbind can still clear the click listener
   * after that field has been nulled.
   */
  private View jyConfirmTextView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public TradeBuyActivity_ViewBinding(TradeBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeBuyActivity_ViewBinding(TradeBuyActivity target, View source) {
    // Lets the base class bind its own views from the same root before the fields below are bound.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType looks the id up under source and casts the result. A missing
    // view or a wrong type throws an exception whose message names the field.
    target.zcBz = Utils.findRequiredViewAsType(source, R.id.trade_center_zc_info_bz, "field 'zcBz'", TextView.class);
    target.kyZc = Utils.findRequiredViewAsType(source, R.id.trade_center_zc_info_ky_money, "field 'kyZc'", TextView.class);
    target.djZc = Utils.findRequiredViewAsType(source, R.id.trade_center_zc_info_dj_money, "field 'djZc'", TextView.class);
    target.zcBzTwo = Utils.findRequiredViewAsType(source, R.id.trade_center_zc_info_bz_two, "field 'zcBzTwo'", TextView.class);
    target.kyZcTwo = Utils.findRequiredViewAsType(source, R.id.trade_center_zc_info_ky_money_two, "field 'kyZcTwo'", TextView.class);
    target.djZcTwo = Utils.findRequiredViewAsType(source, R.id.trade_center_zc_info_dj_money_two, "field 'djZcTwo'", TextView.class);
    target.buyorsellText = Utils.findRequiredViewAsType(source, R.id.yj_buy_or_sell_text, "field 'buyorsellText'", TextView.class);
    target.bjOne = Utils.findRequiredViewAsType(source, R.id.jy_bj_one, "field 'bjOne'", TextView.class);
    target.bjTwo = Utils.findRequiredViewAsType(source, R.id.jy_bj_two, "field 'bjTwo'", TextView.class);
    target.bjThree = Utils.findRequiredViewAsType(source, R.id.jy_bj_three, "field 'bjThree'", TextView.class);
    target.bjFour = Utils.findRequiredViewAsType(source, R.id.jy_bj_four, "field 'bjFour'", TextView.class);
    target.buyPriceBest = Utils.findRequiredViewAsType(source, R.id.trade_center_good_price, "field 'buyPriceBest'", TextView.class);
    target.buyPriceBestTwo = Utils.findRequiredViewAsType(source, R.id.trade_center_good_price_two, "field 'buyPriceBestTwo'", TextView.class);
    target.buyPrice = Utils.findRequiredViewAsType(source, R.id.trade_center_buyprice_edit, "field 'buyPrice'", EditText.class);
    target.sellPrice = Utils.findRequiredViewAsType(source, R.id.sell_trade_center_buyprice_edit, "field 'sellPrice'", EditText.class);
    target.buyPriceLine = Utils.findRequiredViewAsType(source, R.id.buy_line_one, "field 'buyPriceLine'", AutoLinearLayout.class);
    target.sellPriceLine = Utils.findRequiredViewAsType(source, R.id.sell_line_one, "field 'sellPriceLine'", AutoLinearLayout.class);
    target.buyPriceDw = Utils.findRequiredViewAsType(source, R.id.trade_center_buyprice_dw, "field 'buyPriceDw'", TextView.class);
    target.sellPriceDw = Utils.findRequiredViewAsType(source, R.id.sell_trade_center_buyprice_dw, "field 'sellPriceDw'", TextView.class);
    target.cnyPrice = Utils.findRequiredViewAsType(source, R.id.jy_change_price, "field 'cnyPrice'", TextView.class);
    target.maxNum = Utils.findRequiredViewAsType(source, R.id.trade_center_max_num, "field 'maxNum'", TextView.class);
    target.numText = Utils.findRequiredViewAsType(source, R.id.trade_center_num_text, "field 'numText'", TextView.class);
    target.buyNumLine = Utils.findRequiredViewAsType(source, R.id.buy_num_lines, "field 'buyNumLine'", AutoLinearLayout.class);
    target.sellNumLine = Utils.findRequiredViewAsType(source, R.id.sell_num_lines, "field 'sellNumLine'", AutoLinearLayout.class);
    target.numBuy = Utils.findRequiredViewAsType(source, R.id.jy_num, "field 'numBuy'", EditText.class);
    target.numSell = Utils.findRequiredViewAsType(source, R.id.sell_jy_num, "field 'numSell'", EditText.class);
    target.jyPwd = Utils.findRequiredViewAsType(source, R.id.jy_password_edit, "field 'jyPwd'", EditText.class);
    target.sxPrice = Utils.findRequiredViewAsType(source, R.id.jy_sx_price, "field 'sxPrice'", TextView.class);
    target.sxPriceTwo = Utils.findRequiredViewAsType(source, R.id.jy_sx_price_two, "field 'sxPriceTwo'", TextView.class);
    target.jyE = Utils.findRequiredViewAsType(source, R.id.jy_prices, "field 'jyE'", TextView.class);
    // The confirm button is first looked up as a plain View because it is used both as a field and
    // as a click source. castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.jy_confirm_text, "field 'confirmText' and method 'onViewClicked'");
    target.confirmText = Utils.castView(view, R.id.jy_confirm_text, "field 'confirmText'", Button.class);
    jyConfirmTextView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.percentSeekBar = Utils.findRequiredViewAsType(source, R.id.jy_seekbar, "field 'percentSeekBar'", SeekBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.jy_seekbar_text, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    TradeBuyActivity target = this.target;
    // A second call throws here instead of passing silently, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they are not used or
    // kept after unbinding.
    target.zcBz = null;
    target.kyZc = null;
    target.djZc = null;
    target.zcBzTwo = null;
    target.kyZcTwo = null;
    target.djZcTwo = null;
    target.buyorsellText = null;
    target.bjOne = null;
    target.bjTwo = null;
    target.bjThree = null;
    target.bjFour = null;
    target.buyPriceBest = null;
    target.buyPriceBestTwo = null;
    target.buyPrice = null;
    target.sellPrice = null;
    target.buyPriceLine = null;
    target.sellPriceLine = null;
    target.buyPriceDw = null;
    target.sellPriceDw = null;
    target.cnyPrice = null;
    target.maxNum = null;
    target.numText = null;
    target.buyNumLine = null;
    target.sellNumLine = null;
    target.numBuy = null;
    target.numSell = null;
    target.jyPwd = null;
    target.sxPrice = null;
    target.sxPriceTwo = null;
    target.jyE = null;
    target.confirmText = null;
    target.percentSeekBar = null;
    target.tvProgress = null;

    // Removing the listener stops the view from pointing back to the activity through
    // onViewClicked.
    jyConfirmTextView.setOnClickListener(null);
    jyConfirmTextView = null;

    // The base class releases its own bindings last, the reverse of the constructor, where it
    // binds first.
    super.unbind();
  }
}
