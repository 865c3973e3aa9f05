/*
 * Builds the two-tab screen for managing entrusted orders. The base tab activity takes its tab
 * titles from getiTitles and asks getFragment for the page at each position. Each page is a
 * CurrencyEntrustMangerFragment that is told which list to show through a "type" argument in its
 * Bundle.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.currency.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseTabActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.currency.fragment.CurrencyEntrustMangerFragment;

/*
* 委托管理Tab
* */

public class CurrencyEntrustMangerTabActivity extends BaseTabActivity {

    @Override
    protected void initView() {
        super.initView();
        initTitleView("委托管理");
    }
    /**
     * The array is also stored in the inherited titles field, and its order must match the
     * position-to-type mapping in getFragment.
     */
    @Override
    protected String[] getiTitles() {
        titles = new String[]{"当前委托", "委托历史"};
        return titles;
    }

    /**
     * Position 0 maps to type 1 and position 1 to type 2. Any other position falls back to type 1,
     * the same as the first tab.
     */
    @Override
    protected Fragment getFragment(int position) {
        BaseFragment f;
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                f = new CurrencyEntrustMangerFragment();
                bundle.putInt("type", 1);

                break;
            case 1:
                f = new CurrencyEntrustMangerFragment();
                bundle.putInt("type", 2);


                break;
            default:
                f = new CurrencyEntrustMangerFragment();
                bundle.putInt("type", 1);

                break;
        }
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void initData() {

    }
}
