/*
 * Looks up the two views of WinTreasureGameFlashActivity by id in the given root and writes them
 * into its fields, after the base binding has bound its own views; unbind nulls them and then
 * unbinds the base.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wintrasuregame.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;

/**
 * Binds the room list and the rules link of WinTreasureGameFlashActivity.
 */
public class WinTreasureGameFlashActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WinTreasureGameFlashActivity target;

  @UiThread
  public WinTreasureGameFlashActivity_ViewBinding(WinTreasureGameFlashActivity target) {
    // Without an explicit root, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WinTreasureGameFlashActivity_ViewBinding(WinTreasureGameFlashActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and it names the field in the message.
    target.roomList = Utils.findRequiredViewAsType(source, R.id.game_room_list, "field 'roomList'", ListView.class);
    target.ruleTv = Utils.findRequiredViewAsType(source, R.id.game_rule_tv, "field 'ruleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WinTreasureGameFlashActivity target = this.target;
    // A second unbind fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomList = null;
    target.ruleTv = null;

    super.unbind();
  }
}
