/*
 * Collects a phone number and password, checks them locally, and posts them to the login endpoint.
 * On a 200 reply it copies the returned user details into shared preferences and moves to the main
 * screen. ButterKnife binding in onCreate fills the two edit fields and sends four kinds of click
 * to onViewClicked, which dispatches by view id. initData creates the loading dialog; goLogin
 * shows it before the request, and both callbacks dismiss it.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.RexUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.views.StatusBarUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.MainActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.SplashActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.bean.LoginUserBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    /**
     * Created once in initData and reused for every attempt; it is shown only while a login
     * request is pending.
     */
    private LoadingDialog loadingDialog;
    @BindView(R.id.login_phone_edit)
    EditText loginPhoneEdit;
    @BindView(R.id.login_pwd_edit)
    EditText loginPwdEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(mContext);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        // LAYOUT_FULLSCREEN lets the content draw under the status bar, and LIGHT_STATUS_BAR
        // switches the bar's icons to dark so they stay visible on the white color set just above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler; until this runs,
        // loginPhoneEdit and loginPwdEdit are null.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.login_close_icon, R.id.login_reg_tv, R.id.login_forget_pwd_tv, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_close_icon:
                // Closing goes back to the splash screen and finishes this activity so it is not
                // left on the back stack. Registration and password reset below open on top of
                // login instead, so back returns here.
                startActivity(new Intent(LoginActivity.this, SplashActivity.class));
                finish();
                break;
            case R.id.login_reg_tv:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.login_forget_pwd_tv:
                startActivity(new Intent(mContext, ForgetLoginPwdActivity.class));
                break;
            case R.id.login_btn:
                goLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with one toast: empty phone, a phone that
     * RexUtils.isMobileNO rejects, then an empty password. The request is sent only when all three
     * pass, and the password gets no format check here.
     */
    private void goLogin() {
        if (TextUtils.isEmpty(loginPhoneEdit.getText().toString())) {
            ToastUtils.showShort(mContext, "手机号不能为空");
        } else if (!RexUtils.isMobileNO(loginPhoneEdit.getText().toString())) {
            ToastUtils.showShort(mContext, "请输入正确格式的手机号码");
        } else if (TextUtils.isEmpty(loginPwdEdit.getText().toString())) {
            ToastUtils.showShort(mContext, "密码不能为空");
        } else {
            // Dismissed first if it is still showing from an earlier tap, then shown for this
            // request.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put("username", loginPhoneEdit.getText().toString());
            params.put("password", loginPwdEdit.getText().toString());
            // The post returns at once; the listener runs later with the HTTP status code and the
            // response body.
            NetUtils.getInstance().post(mContext, UrlConstant.LOGIN_URL, params, new OnNetResultListener() {
                @Override
                public void onSuccessListener(String successStr, int code) {
                    Gson gson = new Gson();
                    // Dismissed before the status is checked, so the dialog closes for 200, 400
                    // and any other code. Codes other than 200 and 400 end here with no message to
                    // the user.
                    loadingDialog.dismiss();
                    if (code == 200) {
                        LoginUserBean userBean = gson.fromJson(successStr, LoginUserBean.class);
                        // A null bean means the body parsed to nothing and counts as a failed
                        // login.
                        if (userBean == null) {
                            ToastUtils.showShort(mContext, "登录失败！");
                        } else {
                            // Each field of the reply's detail object is written under a fixed
                            // key, so any later reader of user info must use these same key
                            // strings.
                            SharedPrefsUtil.putValue(mContext, "token", userBean.getDetail().getToken());
                            SharedPrefsUtil.putValue(mContext, "mobile", userBean.getDetail().getMobile());
                            SharedPrefsUtil.putValue(mContext, "user_name", userBean.getDetail().getUser_name());
                            SharedPrefsUtil.putValue(mContext, "full_name", userBean.getDetail().getFull_name());
                            SharedPrefsUtil.putValue(mContext, "time_reg", userBean.getDetail().getCreated_at());
                            SharedPrefsUtil.putValue(mContext, "nickname", userBean.getDetail().getNickname());
                            SharedPrefsUtil.putValue(mContext, "card_no", userBean.getDetail().getCard_no());
                            SharedPrefsUtil.putValue(mContext, "panda_verified", userBean.getDetail().getPanda_verified());
                            SharedPrefsUtil.putValue(mContext, "fail_reason", userBean.getDetail().getFail_reason());
                            SharedPrefsUtil.putValue(mContext, "wechat", userBean.getDetail().getWechat());
                            SharedPrefsUtil.putValue(mContext, "alipay", userBean.getDetail().getAlipay());
                            SharedPrefsUtil.putValue(mContext, "bank_card", userBean.getDetail().getBank_card());
                            SharedPrefsUtil.putValue(mContext, "bank_branch", userBean.getDetail().getBank_branch());
                            SharedPrefsUtil.putValue(mContext, "bank_name", userBean.getDetail().getBank_name());
                            SharedPrefsUtil.putValue(mContext, "wechat_id", userBean.getDetail().getWechat_id());
                            SharedPrefsUtil.putValue(mContext, "alipay_id", userBean.getDetail().getAlipay_id());
                            SharedPrefsUtil.putValue(mContext, "parent_user_id", userBean.getDetail().getParent_user_id()); //parent_user_id 上级id
                            // Appending an empty string turns the trade password value into a
                            // String before storing; a null reference would be stored as the text
                            // null.
                            SharedPrefsUtil.putValue(mContext, "trade_pwd", userBean.getDetail().getTrade_pwd() + "");
                            ToastUtils.showShort(mContext, "登录成功");
                            // The main screen opens and login finishes, so back from the main
                            // screen does not return to this form.
                            openActivity(MainActivity.class);
                            finish();
                        }
                    } else if (code == 400) {
                        // A 400 body is parsed as ErrorBean, and its detail is shown as the
                        // message.
                        ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                        ToastUtils.showShort(mContext, bean.getDetail());
                    }
                }

                @Override
                public void onFailureListener(String errMsg) {
                    // A transport failure only hides the dialog and shows the user no toast.
                    loadingDialog.dismiss();
                }
            });
        }
    }
}
