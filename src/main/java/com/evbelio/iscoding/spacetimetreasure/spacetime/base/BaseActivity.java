/*
 * Base class for the app's activities. onCreate sets the subclass layout, binds Butter Knife
 * fields, stores the context, registers the activity with ActivityManager, and then runs initView
 * and initData in that order. Subclasses supply the layout id and the data loading. Helper methods
 * wire a shared title bar, start activities by class and request permissions.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ActivityManager;

/**
 * 所有activity的基类
 * 顺序: setContentView(getLayoutId()) -> ButterKnife.bind -> initView() -> initData()
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // mContext is set before initView and initData, so subclasses can use it in both.
        mContext = this;
        ActivityManager.getInstance().addActivity(this);
        initView();
        initData();
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件 子类复写时先调用super
     */
    protected void initView() {
    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 标题栏 (layout_title): 设置标题, 返回键关闭当前页面
     */
    protected void initTitleView(int res) {
        initTitleView(getString(res));
    }

    protected void initTitleView(String title) {
        TextView headTitle = findViewById(R.id.head_title);
        // The null checks let layouts without a title bar call this safely; only the parts present
        // in the layout are set up.
        if (headTitle != null) {
            headTitle.setText(title);
        }
        View headBack = findViewById(R.id.head_back);
        if (headBack != null) {
            headBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 打开activity
     */
    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 申请权限 结果在onRequestPermissionsResult中处理
     */
    protected void requestPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }
}
