/*
 * Finds the two summary TextViews of MineRecommendActivity in the view tree and assigns them, and
 * clears them on unbind, on top of the bindings handled by the base class.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

public class MineRecommendActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MineRecommendActivity target;

  @UiThread
  public MineRecommendActivity_ViewBinding(MineRecommendActivity target) {
    // With no explicit root, the window's decor view is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineRecommendActivity_ViewBinding(MineRecommendActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is missing or the view is not a TextView. The quoted field name
    // is used in that error message.
    target.tjPeopleNumTv = Utils.findRequiredViewAsType(source, R.id.tj_people_num_tv, "field 'tjPeopleNumTv'", TextView.class);
    target.tjAllPriceTv = Utils.findRequiredViewAsType(source, R.id.tj_all_price_tv, "field 'tjAllPriceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MineRecommendActivity target = this.target;
    // Target is nulled just below, so a second unbind call throws here instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tjPeopleNumTv = null;
    target.tjAllPriceTv = null;

    // This class clears its own fields first, then the base class clears its bindings.
    super.unbind();
  }
}
