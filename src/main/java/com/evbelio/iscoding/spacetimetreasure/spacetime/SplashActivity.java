/*
 * Launch screen that opens login or the main page depending on whether a token is stored in shared
 * preferences, then closes itself.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime;

import android.text.TextUtils;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.activity.LoginActivity;

/**
 * 启动页
 * 已登录(保存了token)进入主页, 未登录进入登录页
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        // A missing token yields the empty default, so both a missing value and an empty value
        // lead to login.
        if (TextUtils.isEmpty(SharedPrefsUtil.getValue(mContext, "token", ""))) {
            openActivity(LoginActivity.class);
        } else {
            openActivity(MainActivity.class);
        }
        // Finishing at once keeps the splash page off the back stack.
        finish();
    }
}
