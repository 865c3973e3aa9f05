/*
 * Sets up a two-tab order list screen: the base tab activity takes the titles from getiTitles and
 * asks getFragment for each position, and every tab is an OrderFragment that gets a "type"
 * argument, 0 for the first tab and 1 for the second.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseTabActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.fragment.OrderFragment;

public class OrderManageActivity extends BaseTabActivity {


    /**
     * Left empty; the fragments load their own data.
     */
    @Override
    public void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        initTitleView(R.string.order_manage);
    }

    @Override
    protected String[] getiTitles() {
        // Also stored in the inherited titles field; the array order sets the tab order, so
        // position 0 is the first title.
        titles = new String[]{"当前订单", "历史订单"};
        return titles;
    }

    @Override
    protected Fragment getFragment(int position) {
        BaseFragment fragment;
        Bundle bundle = new Bundle();
        // Any position outside 0 and 1 falls back to type 0, the same as the first tab, so an
        // extra tab would show the first tab's list.
        switch (position) {
            case 0:
                fragment = new OrderFragment();
                bundle.putInt("type", 0);
                break;
            case 1:
                fragment = new OrderFragment();
                bundle.putInt("type", 1);
                break;
            default:
                fragment = new OrderFragment();
                bundle.putInt("type", 0);
                break;
        }
        // The type travels in the arguments bundle, so the fragment can read it back after being
        // recreated.
        fragment.setArguments(bundle);
        return fragment;
    }

}
