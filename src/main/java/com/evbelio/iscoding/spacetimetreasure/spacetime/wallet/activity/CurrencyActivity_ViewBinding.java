/*
 * Connects CurrencyActivity to its layout. The constructor finds each annotated view by id under
 * the given root and stores it in the matching field. It attaches debounced click listeners that
 * route the SMS-code button, the address row and the submit button to onViewClicked. unbind clears
 * those fields and listeners and may be called only once.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

public class CurrencyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private CurrencyActivity target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners.
   */
  private View view2131624205;

  private View view2131624194;

  private View view2131624208;

  @UiThread
  public CurrencyActivity_ViewBinding(CurrencyActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrencyActivity_ViewBinding(final CurrencyActivity target, View source) {
    // The base binding runs first and binds the fields declared in BaseActivity.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has a different type, so
    // a layout change that drops a view fails at binding time.
    target.tvtbAddress = Utils.findRequiredViewAsType(source, R.id.tibi_address_text, "field 'tvtbAddress'", TextView.class);
    target.tvtbLable = Utils.findRequiredViewAsType(source, R.id.activity_currency_not_address, "field 'tvtbLable'", TextView.class);
    target.tbLable = Utils.findRequiredViewAsType(source, R.id.currency_address_lable_text, "field 'tbLable'", TextView.class);
    target.tbAddress = Utils.findRequiredViewAsType(source, R.id.tb_address, "field 'tbAddress'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.activity_tb_number, "field 'num'", EditText.class);
    target.shijiMonry = Utils.findRequiredViewAsType(source, R.id.activity_tb_getmoney, "field 'shijiMonry'", TextView.class);
    target.jypsw = Utils.findRequiredViewAsType(source, R.id.activity_tb_jiaoyi_psw, "field 'jypsw'", EditText.class);
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.activity_tb_input_verification_code, "field 'inputCode'", EditText.class);
    // getCode is both a field and a click target, so it is found once as a View, then cast for the
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.activity_tb_get_verification_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.activity_tb_get_verification_code, "field 'getCode'", TextView.class);
    view2131624205 = view;
    // The debouncing listener ignores rapid repeated clicks before passing a click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sxFeeText = Utils.findRequiredViewAsType(source, R.id.activity_sx_fee_text, "field 'sxFeeText'", TextView.class);
    target.bzText = Utils.findRequiredViewAsType(source, R.id.currency_explain_text, "field 'bzText'", TextView.class);
    target.explainOne = Utils.findRequiredViewAsType(source, R.id.currency_text_one, "field 'explainOne'", TextView.class);
    target.explainTwo = Utils.findRequiredViewAsType(source, R.id.currency_text_two, "field 'explainTwo'", TextView.class);
    target.activity_tb_jiaoyi_remark = Utils.findRequiredViewAsType(source, R.id.activity_tb_jiaoyi_remark, "field 'activity_tb_jiaoyi_remark'", EditText.class);
    // The address row and the submit button have no field; they are only wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.activity_tb_address, "method 'onViewClicked'");
    view2131624194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_tb_finish_btn, "method 'onViewClicked'");
    view2131624208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CurrencyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtbAddress = null;
    target.tvtbLable = null;
    target.tbLable = null;
    target.tbAddress = null;
    target.num = null;
    target.shijiMonry = null;
    target.jypsw = null;
    target.inputCode = null;
    target.getCode = null;
    target.sxFeeText = null;
    target.bzText = null;
    target.explainOne = null;
    target.explainTwo = null;
    target.activity_tb_jiaoyi_remark = null;

    // Removing the listeners stops the views from keeping references that call back into the
    // activity.
    view2131624205.setOnClickListener(null);
    view2131624205 = null;
    view2131624194.setOnClickListener(null);
    view2131624194 = null;
    view2131624208.setOnClickListener(null);
    view2131624208 = null;

    super.unbind();
  }
}
