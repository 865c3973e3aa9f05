/*
 * Copies the four views a room row needs from an inflated row into a
 * WinTreasureGameAdapter.ViewHolder, and clears them again on unbind. The constructor looks up
 * each view by id and by type through ButterKnife's Utils, which throws when a view is absent or
 * of another type. unbind works only once, because it clears target and a second call then finds
 * it null and throws.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wintrasuregame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class WinTreasureGameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WinTreasureGameAdapter.ViewHolder target;

  @UiThread
  public WinTreasureGameAdapter$ViewHolder_ViewBinding(WinTreasureGameAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvWinTreasureNumber = Utils.findRequiredViewAsType(source, R.id.tv_win_treasure_number, "field 'tvWinTreasureNumber'", TextView.class);
    target.bgLine = Utils.findRequiredViewAsType(source, R.id.item_room_line, "field 'bgLine'", AutoRelativeLayout.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numTv'", TextView.class);
    target.numBgTv = Utils.findRequiredViewAsType(source, R.id.btn_win_treasure_people_number, "field 'numBgTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WinTreasureGameAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvWinTreasureNumber = null;
    target.bgLine = null;
    target.numTv = null;
    target.numBgTv = null;
  }
}
