/*
 * Abstract fragment base that binds a TabLayout and ViewPager from a layout chosen by the subclass
 * and links them through an inner FragmentPagerAdapter. The subclass supplies the titles, whose
 * length sets the page count, and builds each page fragment by position when the pager asks for
 * it. When a page is selected, the matching fragments entry, if the subclass has filled it,
 * receives onFragmentShow.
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

/**
 * <pre>
 *   本fragment 没有 actionbar 的 tab
 *
 * </pre>
 */

public abstract class BaseNoLayoutTabFragment extends BaseFragment {
    // 标题名
    protected String[] titles;

    // 视图
    @BindView(R.id.main_tab_layout)
    protected TabLayout tabLayout;
    @BindView(R.id.main_vp)
    protected ViewPager viewPager;

    // 界面 fragments
    protected BaseFragment[] fragments;

    /**
     * Read once in initView; the array length is the page count and each entry labels the tab at
     * that index.
     */
    protected abstract String[] getiTitles();

    /**
     * Called by the adapter for positions 0 to titles length minus 1, whenever the pager needs
     * that page.
     */
    protected abstract Fragment getFragment(int position);

    public abstract int getNoLayoutBaseLayout();

    @Override
    protected int getLayoutId() {
        return getNoLayoutBaseLayout();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        viewPager.setAdapter(new BaseTabPagerAdapter(getChildFragmentManager(), getiTitles()));
        // With index at 0 the pager opens on the first page; any other value is applied only when
        // this range check passes.
        if (index >= 0 && index < viewPager.getChildCount()) {
            viewPager.setCurrentItem(index);
        }
        // Comes after setAdapter so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A null array, a shorter array or an empty slot just skips the call, so
                // subclasses need not fill fragments.
                if (fragments != null && position < fragments.length && fragments[position] != null) {
                    fragments[position].onFragmentShow();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    // 初始选中的页
    private int index = 0;

    /**
     * Inner, not static, so getItem can reach the enclosing fragment's getFragment.
     */
    class BaseTabPagerAdapter extends FragmentPagerAdapter {
        protected String[] titles;

        public BaseTabPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            LogUtil.i("getItem======" + position);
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
