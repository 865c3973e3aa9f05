/*
 * Butter Knife binding for BaseTabFragment. It assigns the TabLayout (main_tab_layout) and
 * ViewPager (main_vp) found in the fragment's view, and unbind sets them to null before the base
 * unbind.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.base;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;

public class BaseTabFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseTabFragment target;

  @UiThread
  public BaseTabFragment_ViewBinding(BaseTabFragment target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups throw if the id is absent or the view has a different type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BaseTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
