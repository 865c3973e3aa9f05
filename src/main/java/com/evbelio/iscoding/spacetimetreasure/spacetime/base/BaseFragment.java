/*
 * Base class for the app's fragments. onAttach stores the context. onCreateView inflates the
 * subclass layout, binds Butter Knife fields to it, and calls initView and initData before
 * returning the view.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 所有fragment的基类
 * 顺序: inflate(getLayoutId()) -> ButterKnife.bind -> initView(rootView) -> initData()
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;

    /** Subclasses use mContext already in onCreate. */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        // initData runs on every view creation, so a recreated view, for example after returning
        // from the back stack, loads its data again.
        initData();
        return rootView;
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件 子类复写时先调用super
     */
    protected void initView(View rootView) {
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 页面切换到当前fragment时调用 需要时复写
     */
    public void onFragmentShow() {
    }
}
