/*
 * Wraps a subclass's real pages for a CarouselViewPager. getCount and instantiateItem map a long
 * virtual range onto the real pages, and finishUpdate, which runs after each pager update, moves
 * the held pager off the first or last virtual page. For example, 3 real pages give 30 virtual
 * pages, and virtual page 14 shows real page 14 % 3 = 2.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.home.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description: 循环轮播的适配器
 * 多于一条数据时页数是真实条数的LOOP_COUNT倍, 第position页显示第position % 真实条数 条;
 * 翻到第一页或最后一页时无动画地跳回中间对应的页, 看起来可以一直左右翻
 * 子类只需提供真实条数和真实位置的页面
 */
public abstract class CarouselPagerAdapter<V extends CarouselViewPager> extends PagerAdapter {
    /**
     * How many copies of the real pages the virtual range holds; finishUpdate jumps to the start
     * of copy LOOP_COUNT / 2.
     */
    private static final int LOOP_COUNT = 10;
    protected V viewPager;

    public CarouselPagerAdapter(V viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * 真实的数据条数
     */
    public abstract int getRealDataCount();

    /**
     * 创建真实位置position的页面, 加到container并返回
     */
    public abstract Object instantiateRealItem(ViewGroup container, int position);

    @Override
    public int getCount() {
        int realCount = getRealDataCount();
        return realCount > 1 ? realCount * LOOP_COUNT : realCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager asks only for positions below getCount, so with no real pages this is never
        // reached and the modulo never divides by zero.
        return instantiateRealItem(container, position % getRealDataCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 数据变化后所有页面重新创建
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        int realCount = getRealDataCount();
        if (realCount <= 1) {
            return;
        }
        int position = viewPager.getCurrentItem();
        // With 3 real pages, middle is 15. Reaching page 0 jumps to 15 (real page 0), and reaching
        // page 29 jumps to 17 (real page 2), so the visible page stays the same.
        int middle = realCount * (LOOP_COUNT / 2);
        if (position == 0) {
            viewPager.setCurrentItem(middle, false);
        } else if (position == getCount() - 1) {
            viewPager.setCurrentItem(middle + realCount - 1, false);
        }
    }
}
