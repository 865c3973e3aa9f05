/*
 * Hosts a TabLayout over a ViewPager whose pages come from the subclass. The titles from
 * getiTitles fix the page count, and getFragment builds each page through a FragmentPagerAdapter
 * on the child fragment manager. When a page is selected, the matching entry of the fragments
 * array, if the subclass filled it, gets onFragmentShow.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.LogUtil;

public abstract class BaseTabFragment extends BaseFragment {
    protected String[] titles;
    protected BaseFragment[] fragments;
    @BindView(R.id.main_tab_layout)
    protected TabLayout tabLayout;
    @BindView(R.id.main_vp)
    protected ViewPager viewPager;
    private int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.base_tab;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        viewPager.setAdapter(new BaseTabPagerAdapter(getChildFragmentManager(), getiTitles()));
        // getChildCount counts the page views currently attached, not the adapter's pages, so
        // index is applied only when that many views exist.
        if (index >= 0 && index < viewPager.getChildCount()) {
            viewPager.setCurrentItem(index);
        }
        // Linked after the adapter is set, so the tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // fragments is filled separately from getFragment and may be null or shorter than
                // the titles, hence these checks.
                if (fragments != null && position < fragments.length && fragments[position] != null) {
                    fragments[position].onFragmentShow(); // 重写该方法
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    protected abstract String[] getiTitles();

    class BaseTabPagerAdapter extends FragmentPagerAdapter {
        protected String[] titles;

        public BaseTabPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }


        @Override
        public Fragment getItem(int position) {
            LogUtil.i("getItem======" + position);

            // FragmentPagerAdapter asks for a position only when the child manager has no fragment
            // stored for it yet.
            return getFragment(position);
        }

        @Override
        public int getCount() {
            // The page count is the title count, so getFragment must handle every position from 0
            // to length minus 1.
            return titles.length;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    protected abstract Fragment getFragment(int position);


}
