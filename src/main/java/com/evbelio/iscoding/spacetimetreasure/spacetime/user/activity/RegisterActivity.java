/*
 * Registers a new account through two server calls: a verification-code request for the entered
 * phone number, then a registration post carrying the code, the password twice and an invite code.
 * onViewClicked dispatches the two bound clicks. The code request is guarded by inline phone
 * checks. The finish button is guarded by a double-click filter and UserInfoCantEmpty before
 * goRegister posts. The loading dialog from initData covers only the registration call. A
 * successful registration just finishes the activity.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ButtonUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.LogUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.RexUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.TimerCountUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.bean.GetSmsBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.bean.UserBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.reg_phone_edit)
    EditText regPhoneEdit;
    @BindView(R.id.reg_code_edit)
    EditText regCodeEdit;
    @BindView(R.id.reg_get_verification_code)
    TextView regGetVerificationCode;
    @BindView(R.id.reg_pwd_edit)
    EditText regPwdEdit;
    @BindView(R.id.reg_confirm_pwd_edit)
    EditText regConfirmPwdEdit;
    @BindView(R.id.reg_invite_code_edit)
    EditText regInviteCodeEdit;

    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        super.initView();
        // Sets the header title from the register string resource through BaseActivity's title
        // helper.
        initTitleView(R.string.register);
    }

    @Override
    public void initData() {
        // Shared by every registration attempt; getSms never shows it.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.reg_finish_btn, R.id.reg_get_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reg_finish_btn:
                // goRegister runs only when ButtonUtils.isFastDoubleClick returns false for this
                // button id, on top of the debouncing listener attached by the binding.
                if (!ButtonUtils.isFastDoubleClick(R.id.reg_finish_btn)) {
                    goRegister();
                }
                break;
            case R.id.reg_get_verification_code:
                // The same two phone checks as UserInfoCantEmpty run here because the code is sent
                // to this number; the other fields may still be empty at this point.
                if (TextUtils.isEmpty(regPhoneEdit.getText().toString())) {
                    ToastUtils.showShort(mContext, "手机号不能为空");
                } else if (!RexUtils.isMobileNO(regPhoneEdit.getText().toString())) {
                    ToastUtils.showShort(mContext, "请输入正确格式的手机号码!");
                } else {
                    getSms();
                }
                break;
            default:
                break;
        }
    }

    public void getSms() {
        // The countdown on the get-code text view is started before the request is posted, so it
        // starts whether or not the request later succeeds.
        TimerCountUtil timeCountUtil = new TimerCountUtil(this, 60000, 1000, regGetVerificationCode);
        timeCountUtil.start();
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone_number", regPhoneEdit.getText().toString());
        params.put("type", "reg");
        NetUtils.getInstance().post(mContext, UrlConstant.GET_SMS_URL, params, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                // Uses the shared GsonSingle instance, while goRegister builds a new Gson on each
                // call.
                Gson gson = GsonSingle.getGson();
                if (code == 200) {
                    GetSmsBean getSmsBean = gson.fromJson(successStr, GetSmsBean.class);
                    if (null == getSmsBean) {
                        ToastUtils.showShort(mContext, "获取验证码失败！");
                    } else {
                        // A success toast appears only when detail is exactly success; any other
                        // detail in a 200 reply shows nothing.
                        if (getSmsBean.getDetail().equals("success")) {
                            ToastUtils.showShort(mContext, "获取验证码成功！");
                        }
                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                // A network failure shows the same message as a reply that parses to null.
                ToastUtils.showShort(mContext, "获取验证码失败！");
            }

        });
    }

    /**
     * Posts only when UserInfoCantEmpty returns true. Both password fields are sent, so the server
     * also receives the confirmation that was already checked for equality.
     */
    public void goRegister() {
        if (UserInfoCantEmpty()) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put("mobile", regPhoneEdit.getText().toString());
            params.put("phone_code", regCodeEdit.getText().toString());
            params.put("password", regPwdEdit.getText().toString());
            params.put("repassword", regConfirmPwdEdit.getText().toString());
            params.put("invite_code", regInviteCodeEdit.getText().toString());
            NetUtils.getInstance().post(mContext, UrlConstant.REG_URL, params, new OnNetResultListener() {
                @Override
                public void onSuccessListener(String successStr, int code) {
                    LogUtil.i(code + "");
                    // The dialog closes before the status check, so it also closes for codes other
                    // than 200 and 400, which end with no message.
                    loadingDialog.dismiss();
                    Gson gson = new Gson();
                    if (code == 200) {
                        UserBean userBean = gson.fromJson(successStr, UserBean.class);
                        if (null == userBean) {
                            ToastUtils.showShort(mContext, "注册失败！");
                        } else {
                            ToastUtils.showShort(mContext, "恭喜您，注册成功！");
                            // Success finishes this screen without signing the user in, so the
                            // user returns to the screen that opened registration, such as the
                            // login form.
                            finish();
                        }
                    } else if (code == 400) {
                        ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                        ToastUtils.showShort(mContext, bean.getDetail());
                    }
                }

                @Override
                public void onFailureListener(String errMsg) {
                    ToastUtils.showShort(mContext, "注册失败！");
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Returns true only when every check passes. Otherwise it shows the toast for the first
     * failing check and returns false, so each tap gives at most one message. The order is: phone
     * present, phone valid, code present, password present, password format, confirmation present,
     * passwords equal. The invite code is never checked and may be empty.
     */
    private boolean UserInfoCantEmpty() {
        boolean isGo = false;
        if (TextUtils.isEmpty(regPhoneEdit.getText().toString())) {
            ToastUtils.showShort(mContext, "手机号不能为空");
        } else if (!RexUtils.isMobileNO(regPhoneEdit.getText().toString())) {
            ToastUtils.showShort(mContext, "请输入正确格式的手机号码!");
        } else if (TextUtils.isEmpty(regCodeEdit.getText().toString())) {
            ToastUtils.showShort(mContext, "验证码不可为空!");
        } else if (TextUtils.isEmpty(regPwdEdit.getText().toString())) {
            ToastUtils.showShort(mContext, "密码不能为空");
        } else if (!regPwdEdit.getText().toString().matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$")) {
            ToastUtils.showShort(mContext, "密码格式不正确,6~18位数字、字母组成");
        } else if (TextUtils.isEmpty(regConfirmPwdEdit.getText().toString())) {
            ToastUtils.showShort(mContext, "确认密码不能为空");
        } else if (!regPwdEdit.getText().toString().equals(regConfirmPwdEdit.getText().toString())) {
            ToastUtils.showShort(mContext, "两次输入的密码不一致！");
        } else {
            isGo = true;
        }
        return isGo;
    }
}
