/*
 * Butter Knife binding for BaseRecyclerFragment. It looks up the list (swipe_target), its
 * SwipeToLoadLayout and the no-data view in the fragment's root view. unbind sets them to null and
 * then calls the base unbind.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.base;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.evbelio.iscoding.spacetimetreasure.R;

public class BaseRecyclerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseRecyclerFragment target;

  @UiThread
  public BaseRecyclerFragment_ViewBinding(BaseRecyclerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // The no-data view is bound as a plain View with no type check, but it must exist or binding
    // throws.
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
  }

  @Override
  public void unbind() {
    BaseRecyclerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeToLoadLayout = null;
    target.layout_no_data = null;

    super.unbind();
  }
}
