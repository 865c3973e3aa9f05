/*
 * Connects HomeFragment's view fields to the views inside the given root and routes clicks on the
 * album text and the settings icon to target.onViewClicked. The constructor calls the parent
 * binding first, then looks up each view and casts it to its field type. unbind reverses this: it
 * nulls each field and detaches both click listeners before handing over to the parent. The two
 * must run in that order, and unbind may run only once, since a second call finds target null and
 * throws.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.home.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.views.VerticalTextview;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseFragment_ViewBinding;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.viewpager.CarouselViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the bindings as already
   * released.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can detach the album view's click listener.
   */
  private View view2131624521;

  /**
   * Kept only so unbind can detach the settings icon's click listener.
   */
  private View view2131624522;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.noticeText = Utils.findRequiredViewAsType(source, R.id.item_home_header_gonggao, "field 'noticeText'", VerticalTextview.class);
    View view;
    // One lookup serves both the tvAlbum field and the click listener, which is why the
    // description names both; a required lookup fails when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_album, "field 'tvAlbum' and method 'onViewClicked'");
    target.tvAlbum = Utils.castView(view, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    view2131624521 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession. Both listeners
    // call the same onViewClicked, which tells the two views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    view2131624522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headBackground = Utils.findRequiredViewAsType(source, R.id.head_background, "field 'headBackground'", RelativeLayout.class);
    target.tvHomePeopleMoney = Utils.findRequiredViewAsType(source, R.id.tv_home_people_money, "field 'tvHomePeopleMoney'", TextView.class);
    target.homePlayLine = Utils.findRequiredViewAsType(source, R.id.home_play_line, "field 'homePlayLine'", AutoLinearLayout.class);
    target.bb = Utils.findRequiredViewAsType(source, R.id.bb, "field 'bb'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlayout_home_money_price = Utils.findRequiredViewAsType(source, R.id.rlayout_home_money_price, "field 'rlayout_home_money_price'", RecyclerView.class);
    target.carouselViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'carouselViewPager'", CarouselViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'tabLayout'", TabLayout.class);
    // Bound as a plain View, so no cast is made.
    target.layout_no_data = Utils.findRequiredView(source, R.id.layout_no_data, "field 'layout_no_data'");
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeText = null;
    target.tvAlbum = null;
    target.ivSet = null;
    target.headBackground = null;
    target.tvHomePeopleMoney = null;
    target.homePlayLine = null;
    target.bb = null;
    target.refreshLayout = null;
    target.rlayout_home_money_price = null;
    target.carouselViewPager = null;
    target.tabLayout = null;
    target.layout_no_data = null;

    // Clearing the listeners drops their references to the fragment.
    view2131624521.setOnClickListener(null);
    view2131624521 = null;
    view2131624522.setOnClickListener(null);
    view2131624522 = null;

    super.unbind();
  }
}
