/*
 * Resets a forgotten login password. The user enters a phone number and requests an SMS code.
 * getSms starts a 60-second countdown on the code button and posts the number with type "find".
 * check first runs UserInfoCantEmpty, and only if every field passes does it post the phone, code
 * and both passwords while a LoadingDialog is shown. Both requests treat code 200 as a GetSmsBean
 * whose detail must equal "success", and code 400 as an ErrorBean whose detail is toasted; other
 * codes produce no feedback. loadingDialog is created in initData, so check relies on that having
 * run first.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.evbelio.iscoding.spacetimetreasure.lib.utils.RexUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.TimerCountUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.bean.GetSmsBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ForgetLoginPwdActivity extends BaseActivity {


    @BindView(R.id.forget_pwd_phone_edit)
    EditText forgetPwdPhoneEdit;
    @BindView(R.id.forget_pwd_code_edit)
    EditText forgetPwdCodeEdit;
    @BindView(R.id.forget_pwd_get_verification_code)
    TextView forgetPwdGetVerificationCode;
    @BindView(R.id.forget_pwd_pwd_edit)
    EditText forgetPwdPwdEdit;
    @BindView(R.id.forget_pwd_confirm_pwd_edit)
    EditText forgetPwdConfirmPwdEdit;
    @BindView(R.id.forget_pwd_finish_btn)
    Button forgetPwdFinishBtn;

    /**
     * Shared by check and its two callbacks, and dismissed on every reply or failure.
     */
    private LoadingDialog loadingDialog;

    /**
     * 初始化子类完整布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    /**
     * 初始化基本控件
     */
    @Override
    protected void initView() {
        super.initView();

        initTitleView(R.string.forget_pwd);

    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views; before
        // this line they are null.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.forget_pwd_finish_btn, R.id.forget_pwd_get_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_pwd_finish_btn:

                // check runs only when ButtonUtils.isFastDoubleClick returns false for the given
                // id, which drops repeated taps on submit.
                if (!ButtonUtils.isFastDoubleClick(R.id.reg_finish_btn)) {
                    check();
                }

                break;

            case R.id.forget_pwd_get_verification_code:
                // The phone number must be non-empty and pass RexUtils.isMobileNO before any
                // request is sent, and each failure shows its own toast.
                if (TextUtils.isEmpty(forgetPwdPhoneEdit.getText().toString())) {
                    ToastUtils.showShort(mContext, "手机号不能为空");
                } else {
                    if (!RexUtils.isMobileNO(forgetPwdPhoneEdit.getText().toString())) {
                        ToastUtils.showShort(mContext, "请输入正确格式的手机号码!");
                    } else {
                        getSms();
                    }
                }
                break;
        }
    }

    public void getSms() {


        // Counts 60000 ms in 1000 ms ticks on the code button. It starts before the request goes
        // out and keeps running whatever the reply.
        final TimerCountUtil timeCountUtil = new TimerCountUtil(this, 60000, 1000, forgetPwdGetVerificationCode);//构造CountDownTimer对象
        timeCountUtil.start();//开始计时

        Map<String, String> params = new HashMap<>();
        params.put("phone_number", forgetPwdPhoneEdit.getText().toString());
        params.put("type", "find");

        NetUtils.getInstance().post(mContext, UrlConstant.GET_SMS_URL, params, new OnNetResultListener() {
            @Override
            public void onSuccessListener(final String successStr, int code) {
                Gson gson = GsonSingle.getGson();
                // Only codes 200 and 400 are handled; any other code leaves the user without a
                // message.
                if(code == 200) {
                    GetSmsBean getSmsBean = gson.fromJson(successStr, GetSmsBean.class);
                    if (getSmsBean == null) {
                        ToastUtils.showShort(mContext, "获取验证码失败！");
                    }else{
                        // A detail other than "success" produces no toast.
                        if(getSmsBean.getDetail().equals("success")) {
                            ToastUtils.showShort(mContext, "获取验证码成功！");
                        }
                    }
                }else if(code == 400){
                    // On 400 the server's own detail text is shown to the user.
                    ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, errorBean.getDetail());
                }

            }

            @Override
            public void onFailureListener(String errMsg) {
                // A network failure shows a fixed message rather than errMsg.
                ToastUtils.showShort(mContext, "获取验证码失败！");
            }
        });
    }

    public void check() {
        if (UserInfoCantEmpty()) {
            // A dialog that is already showing is dismissed and shown again, so each submission
            // starts with one visible dialog.
            if(loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.show();
            Map<String, String> params = new HashMap<>();

            params.put("mobile", forgetPwdPhoneEdit.getText().toString());
            params.put("phone_code", forgetPwdCodeEdit.getText().toString());
            params.put("new_password", forgetPwdPwdEdit.getText().toString());
            params.put("re_new_password", forgetPwdConfirmPwdEdit.getText().toString());

            NetUtils.getInstance().post(mContext, UrlConstant.FORGET_PASSWORD_URL, params, new OnNetResultListener() {
                @Override
                public void onSuccessListener(final String successStr, int code) {
                    // Dismissing first means the dialog closes whatever the response code.
                    loadingDialog.dismiss();
                    Gson gson = GsonSingle.getGson();
                    if (code == 200) {
                        // The reset reply is read with the same bean as the SMS reply, and only
                        // its detail is checked.
                        GetSmsBean getSmsBean = gson.fromJson(successStr, GetSmsBean.class);
                        if (getSmsBean == null) {
                            ToastUtils.showShort(mContext, "密码修改失败！");
                        } else {
                            if (getSmsBean.getDetail().equals("success")) {
                                ToastUtils.showShort(mContext, "密码修改成功！");
                                // The screen closes only on "success"; otherwise it stays open
                                // with the fields intact for another try.
                                finish();
                            }
                        }
                    } else if (code == 400) {
                        ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                        ToastUtils.showShort(mContext, errorBean.getDetail());
                    }
                }

                @Override
                public void onFailureListener(String errMsg) {
                    loadingDialog.dismiss();
                    // Unlike getSms, the failure path here shows the error text passed in.
                    ToastUtils.showShort(mContext, errMsg);
                }
            });

        }
    }


    /**
     * Returns true only when every check passes. It stops at the first failure and toasts for it,
     * in this order: phone empty, phone format, code empty, password empty, password pattern,
     * confirmation empty, then mismatch.
     */
    private boolean UserInfoCantEmpty() {
        boolean flag = false;
        if (TextUtils.isEmpty(forgetPwdPhoneEdit.getText().toString())) {
            ToastUtils.showShort(mContext, "手机号不能为空");
        } else if (!RexUtils.isMobileNO(forgetPwdPhoneEdit.getText().toString())) {
            ToastUtils.showShort(mContext, "请输入正确格式的手机号码!");
        }  else if (TextUtils.isEmpty(forgetPwdCodeEdit.getText().toString())) {
            ToastUtils.showShort(mContext, "验证码不可为空!");
        }else if (TextUtils.isEmpty(forgetPwdPwdEdit.getText().toString())) {
            ToastUtils.showShort(mContext, "密码不能为空");
        } else {

            // Allows 6 to 18 letters or digits, but not all digits and not all letters: "abc123"
            // passes, "123456" and "abcdef" fail the lookaheads, and "abc_12" fails the character
            // class.
            String regpsw = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$";
            if (!forgetPwdPwdEdit.getText().toString().matches(regpsw)) {
                ToastUtils.showShort(mContext, "密码格式不正确,密码由字母和数字组成，长度6-18位");
            } else {
                if (TextUtils.isEmpty(forgetPwdConfirmPwdEdit.getText().toString())) {
                    ToastUtils.showShort(mContext, "确认密码不能为空");
                } else {
                    // The confirmation is never pattern-checked on its own; it only has to equal a
                    // password that already passed.
                    if (!forgetPwdPwdEdit.getText().toString().equals(forgetPwdConfirmPwdEdit.getText().toString())) {
                        ToastUtils.showShort(mContext, "两次输入的密码不一致！");
                    } else {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }
}
