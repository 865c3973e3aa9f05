/*
 * Binds WinTreasureGameRuleActivity's one head_back field to the ImageView with the same id. When
 * no root is given it searches the window's decor view, and unbind clears the field again. A
 * second unbind throws IllegalStateException because the first sets target to null.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wintrasuregame.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

public class WinTreasureGameRuleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WinTreasureGameRuleActivity target;

  @UiThread
  public WinTreasureGameRuleActivity_ViewBinding(WinTreasureGameRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WinTreasureGameRuleActivity_ViewBinding(WinTreasureGameRuleActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an error naming head_back if the id is missing or the view is not an ImageView.
    target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    WinTreasureGameRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_back = null;

    super.unbind();
  }
}
