/*
 * Activity base built on a title layout with a TabLayout over a ViewPager. initView creates a
 * pager adapter from getiTitles, whose length sets the page count and whose entries name the tabs,
 * and the adapter asks getFragment for each page. setupWithViewPager then builds the tabs from the
 * adapter's page titles.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.evbelio.iscoding.spacetimetreasure.R;

/**
 * 带标题栏的 TabLayout + ViewPager activity
 * 子类给出tab标题和每个位置的fragment, initView中先调用super再设置标题
 */
public abstract class BaseTabActivity extends BaseActivity {
    protected String[] titles;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.base_tab_title;
    }

    @Override
    protected void initView() {
        super.initView();
        tabLayout = findViewById(R.id.main_tab_layout);
        viewPager = findViewById(R.id.main_vp);
        // getiTitles is called only once, here; the adapter keeps that array, so a different array
        // returned later is not used.
        viewPager.setAdapter(new BaseTabPagerAdapter(getSupportFragmentManager(), getiTitles()));
        tabLayout.setupWithViewPager(viewPager);
    }

    protected abstract String[] getiTitles();

    protected abstract Fragment getFragment(int position);

    class BaseTabPagerAdapter extends FragmentPagerAdapter {
        protected String[] titles;

        public BaseTabPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position, so
            // getFragment should return a new instance.
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
