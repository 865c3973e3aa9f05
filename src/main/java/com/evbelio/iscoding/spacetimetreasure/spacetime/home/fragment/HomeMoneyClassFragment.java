/*
 * Money section page of the home screen, which supplies only its layout resource to the base
 * recycler fragment. The adapter, head view and data-wrapper hooks return null, and getDataByPage
 * does nothing.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.home.fragment;

import android.view.View;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseRecyclerNoLayoutFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.DataListWrapper;
import com.zhy.adapter.recyclerview.CommonAdapter;

/**
 * 主界面----金钱分区
 */
public class HomeMoneyClassFragment extends BaseRecyclerNoLayoutFragment {

    @Override
    public int getNoLayoutBaseLayout() {
        return R.layout.fragment_home_money_class;
    }

    @Override
    protected CommonAdapter getAdapter() {
        return null;
    }

    @Override
    public View getHeadView() {
        return null;
    }

    @Override
    public void getDataByPage(int page) {

    }

    @Override
    protected DataListWrapper getDataListWrapper(String json, int code) {
        return null;
    }
}
