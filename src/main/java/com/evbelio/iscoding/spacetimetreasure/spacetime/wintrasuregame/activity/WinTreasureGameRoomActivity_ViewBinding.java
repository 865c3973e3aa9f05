/*
 * Wires WinTreasureGameRoomActivity to its layout: it looks up each annotated view by id, casts
 * it, stores it in the activity's field, and attaches click listeners that forward to
 * onViewClicked. unbind reverses this by clearing the activity's fields and the listeners, and it
 * can run only once.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wintrasuregame.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity_ViewBinding;
import com.zhy.autolayout.AutoRelativeLayout;

public class WinTreasureGameRoomActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WinTreasureGameRoomActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on; the two fields below
   * do the same for the other clickable views.
   */
  private View view2131624420;

  private View view2131624421;

  private View view2131624426;

  @UiThread
  public WinTreasureGameRoomActivity_ViewBinding(WinTreasureGameRoomActivity target) {
    // With no explicit root, lookups search the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WinTreasureGameRoomActivity_ViewBinding(WinTreasureGameRoomActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing from the layout
    // or the view has another type.
    target.ivWinTreasure = Utils.findRequiredViewAsType(source, R.id.iv_win_treasure, "field 'ivWinTreasure'", ImageView.class);
    target.ivWinTreasureTimes = Utils.findRequiredViewAsType(source, R.id.iv_win_treasure_times, "field 'ivWinTreasureTimes'", TextView.class);
    target.tvFcNumber = Utils.findRequiredViewAsType(source, R.id.tv_win_treasure_number, "field 'tvFcNumber'", TextView.class);
    target.investmentEdit = Utils.findRequiredViewAsType(source, R.id.edit_Investment, "field 'investmentEdit'", EditText.class);
    target.rlayoutNumber = Utils.findRequiredViewAsType(source, R.id.rlayout_number, "field 'rlayoutNumber'", RelativeLayout.class);
    target.amountSeekBar = Utils.findRequiredViewAsType(source, R.id.sbar_Investment_reduce, "field 'amountSeekBar'", SeekBar.class);
    target.rlayoutInvestment = Utils.findRequiredViewAsType(source, R.id.rlayout_Investment, "field 'rlayoutInvestment'", RelativeLayout.class);
    target.jdEndTv = Utils.findRequiredViewAsType(source, R.id.jd_end_tv, "field 'jdEndTv'", TextView.class);
    target.bfsLine = Utils.findRequiredViewAsType(source, R.id.bfs_line, "field 'bfsLine'", AutoRelativeLayout.class);
    target.bfsBgTv = Utils.findRequiredViewAsType(source, R.id.bfs_bg, "field 'bfsBgTv'", TextView.class);
    target.bfsNumberTv = Utils.findRequiredViewAsType(source, R.id.bfs_number_tv, "field 'bfsNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_Investment_reduce, "method 'onViewClicked'");
    view2131624420 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick, which
    // passes the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_Investment_reduce_plus, "method 'onViewClicked'");
    view2131624421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_finish_icon, "method 'onViewClicked'");
    view2131624426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WinTreasureGameRoomActivity target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity holds no views after unbinding.
    target.ivWinTreasure = null;
    target.ivWinTreasureTimes = null;
    target.tvFcNumber = null;
    target.investmentEdit = null;
    target.rlayoutNumber = null;
    target.amountSeekBar = null;
    target.rlayoutInvestment = null;
    target.jdEndTv = null;
    target.bfsLine = null;
    target.bfsBgTv = null;
    target.bfsNumberTv = null;

    // Each listener is removed before its reference is dropped, and the base class's unbind runs
    // last.
    view2131624420.setOnClickListener(null);
    view2131624420 = null;
    view2131624421.setOnClickListener(null);
    view2131624421 = null;
    view2131624426.setOnClickListener(null);
    view2131624426 = null;

    super.unbind();
  }
}
