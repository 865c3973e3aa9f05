/*
 * Shows the account's real-name verification state, login password and trade password, and routes
 * their rows. On each resume yLogin fetches the current user, copies panda_verified, fail_reason
 * and trade_pwd into SharedPrefsUtil and calls showState. The row clicks read those stored values
 * rather than the response, so a click made before the first fetch succeeds sees what was stored
 * earlier, or empty text. The loading dialog is created in initData and used by every fetch.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.ToolTipDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.bean.LoginUserBean;
import com.google.gson.Gson;

/**
 * 我的--安全中心
 * Real-name verification, the login password and the trade password. The state of each row comes
 * from the current user, fetched again on every resume, so it is up to date after returning from
 * RealNameRzActivity or UpdatePwdActivity.
 */
public class SecurityCenterActivity extends BaseActivity {
    @BindView(R.id.security_rz_tv)
    TextView securityRzTv;
    @BindView(R.id.security_jy_pwd_tv)
    TextView securityJyPwdTv;

    /**
     * Must be set before onResume runs yLogin, which calls isShowing on it.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void initView() {
        super.initView();
        initTitleView("安全中心");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security_center;
    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        yLogin();
    }

    @OnClick({R.id.security_rz_line, R.id.security_login_pwd_line, R.id.security_jy_pwd_line})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.security_rz_line:
                // panda_verified: "0" not verified, "1" verified, "2" rejected with fail_reason,
                // "3" under review. Only "0" and "2" lead to the verification form.
                String verified = SharedPrefsUtil.getValue(mContext, "panda_verified", "");
                // A stored "1", or "" when nothing has been stored yet, matches no branch, so the
                // click does nothing.
                if (verified.equals("0")) {
                    startActivity(new Intent(mContext, RealNameRzActivity.class));
                } else if (verified.equals("2")) {
                    ToastUtils.showShort(mContext, "认证失败原因:" + SharedPrefsUtil.getValue(mContext, "fail_reason", "") + ",请重新认证!");
                    startActivity(new Intent(mContext, RealNameRzActivity.class));
                } else if (verified.equals("3")) {
                    new ToolTipDialog(mContext, "实名认证审核中，请耐心等待!", "", "取消", "温馨提示").show();
                }
                break;
            case R.id.security_login_pwd_line:
                intent = new Intent(mContext, UpdatePwdActivity.class);
                // The login-password row always sends "0"; the trade-password row below sends "1"
                // or "2".
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.security_jy_pwd_line:
                // trade_pwd "0" means no trade password yet: "1" sets one, "2" changes it.
                intent = new Intent(mContext, UpdatePwdActivity.class);
                // Only a stored "0" counts as no trade password: an empty value, before any fetch,
                // takes the else branch and sends "2".
                if (SharedPrefsUtil.getValue(mContext, "trade_pwd", "").equals("0")) {
                    intent.putExtra("type", "1");
                } else {
                    intent.putExtra("type", "2");
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Reloads the current user, stores the verification and trade password state and shows it;
     * the clicks read the stored values.
     */
    private void yLogin() {
        // If an earlier request left the dialog open, it is dismissed and shown again; each
        // callback dismisses it, so the first response to arrive closes it.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        NetUtils.getInstance().get(mContext, UrlConstant.CURRENT_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();
                Gson gson = new Gson();
                // Codes other than 200 and 400 only close the dialog and leave the stored values
                // and the labels as they were.
                if (code == 200) {
                    LoginUserBean userBean = gson.fromJson(successStr, LoginUserBean.class);
                    if (userBean != null) {
                        SharedPrefsUtil.putValue(mContext, "panda_verified", userBean.getDetail().getPanda_verified());
                        SharedPrefsUtil.putValue(mContext, "fail_reason", userBean.getDetail().getFail_reason());
                        // Appending "" stores trade_pwd as text, so a 0 from the server becomes
                        // "0", the value that showState and the click compare against.
                        SharedPrefsUtil.putValue(mContext, "trade_pwd", userBean.getDetail().getTrade_pwd() + "");
                        // showState reads the values back from preferences, so the labels and the
                        // next clicks use the same stored state.
                        showState();
                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                // Nothing is stored on failure, so the labels and clicks keep the last successful
                // values.
                loadingDialog.dismiss();
            }
        });
    }

    private void showState() {
        // Any value other than "1", "2" and "3", including "0" and "", falls through to 未认证.
        String verified = SharedPrefsUtil.getValue(mContext, "panda_verified", "");
        if (verified.equals("1")) {
            securityRzTv.setText("已认证");
        } else if (verified.equals("2")) {
            securityRzTv.setText("认证失败");
        } else if (verified.equals("3")) {
            securityRzTv.setText("审核中");
        } else {
            securityRzTv.setText("未认证");
        }
        // This test matches the one in the click handler, so 未设置 always goes with type "1" and 修改
        // with type "2".
        if (SharedPrefsUtil.getValue(mContext, "trade_pwd", "").equals("0")) {
            securityJyPwdTv.setText("未设置");
        } else {
            securityJyPwdTv.setText("修改");
        }
    }
}
