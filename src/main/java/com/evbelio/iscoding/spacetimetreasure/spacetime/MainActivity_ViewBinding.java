/*
 * Butter Knife binding for MainActivity. The constructor finds the radio group and its five
 * buttons in the source view and stores them in the activity's fields. unbind sets those fields to
 * null and then lets the base binding clear its own reference. The one-argument constructor uses
 * the window's decor view as the source.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error message.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radioGroup'", RadioGroup.class);
    target.btnHome = Utils.findRequiredViewAsType(source, R.id.btn_home, "field 'btnHome'", RadioButton.class);
    target.btnCTwoC = Utils.findRequiredViewAsType(source, R.id.btn_c_two_c, "field 'btnCTwoC'", RadioButton.class);
    target.btnCurrency = Utils.findRequiredViewAsType(source, R.id.btn_currency, "field 'btnCurrency'", RadioButton.class);
    target.btnWallet = Utils.findRequiredViewAsType(source, R.id.btn_wallet, "field 'btnWallet'", RadioButton.class);
    target.btnMine = Utils.findRequiredViewAsType(source, R.id.btn_mine, "field 'btnMine'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.btnHome = null;
    target.btnCTwoC = null;
    target.btnCurrency = null;
    target.btnWallet = null;
    target.btnMine = null;

    super.unbind();
  }
}
