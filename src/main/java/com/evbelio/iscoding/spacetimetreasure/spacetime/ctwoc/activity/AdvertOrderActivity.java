/*
 * Shows advert listings in two tabs, current and past, on top of BaseTabActivity, which asks this
 * class for the tab titles and for one fragment per tab position. Each tab gets its own
 * AdvertFragment whose "type" argument tells it which list to show: 0 for the first tab and 1 for
 * the second.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseTabActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.fragment.AdvertFragment;

public class AdvertOrderActivity extends BaseTabActivity{

    @Override
    protected void initView() {
        super.initView();
        initTitleView(R.string.advert_order);
    }

    @Override
    public void initData() {

    }

    @Override
    protected String[] getiTitles() {
        // The order of these titles sets the tab positions that getFragment receives: 0 is the
        // current listings and 1 is the past ones.
        titles=new String[]{"当前挂单","历史挂单"};
        return titles;
    }

    @Override
    protected Fragment getFragment(int position) {
        BaseFragment fragment;
        Bundle bundle=new Bundle();
        switch (position){
            case 0:
                fragment=new AdvertFragment();
                bundle.putInt("type",0);
                break;
            case 1:
                fragment=new AdvertFragment();
                bundle.putInt("type",1);
                break;
            // Any position other than 0 or 1 falls back to the current-listings fragment, type 0.
            default:
                fragment=new AdvertFragment();
                bundle.putInt("type",0);
                break;
        }
        fragment.setArguments(bundle);
        return fragment;
    }


}
