/*
 * Fills an ImagePagerAdapter.ViewHolder's image field from the item view. unbind clears that field
 * once and throws if called again, because target has already been set to null.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.home.viewpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;

public class ImagePagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImagePagerAdapter.ViewHolder target;

  @UiThread
  public ImagePagerAdapter$ViewHolder_ViewBinding(ImagePagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.iv, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePagerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference means the holder no longer keeps the ImageView reachable.
    target.image = null;
  }
}
