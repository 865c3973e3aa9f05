package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseTabActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.fragment.RecordFragment;

/**
 * @description 币种记录 充币/提币/划转
 * 由钱包列表点击进入, extras: name (币种单位, 作标题), currencyId
 */

public class RecordActivity extends BaseTabActivity {

    @Override
    protected void initView() {
        super.initView();
        initTitleView(getIntent().getStringExtra("name"));
    }

    @Override
    protected String[] getiTitles() {
        // Also stored in the inherited titles field. The tab index 0..2 doubles as the record
        // type.
        titles = new String[]{"充币记录", "提币记录", "划转记录"};
        return titles;
    }

    @Override
    protected Fragment getFragment(int position) {
        RecordFragment fragment = new RecordFragment();
        Bundle bundle = new Bundle();
        // RecordFragment picks its list by "type": 0 deposits, 1 withdrawals, 2 transfers; the
        // order matches the titles.
        bundle.putInt("type", position);
        // All three tabs share the same currencyId extra.
        bundle.putString("currencyId", getIntent().getStringExtra("currencyId"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {

    }
}
