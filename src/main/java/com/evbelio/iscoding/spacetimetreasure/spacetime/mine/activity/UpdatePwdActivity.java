/*
 * Lets the user change the login password, or set or change the jy password, after confirming an
 * SMS code. The intent's "type" extra picks the flow ("0" login, "1" set jy, "2" update jy) and is
 * read again at every point where behaviour differs. initView picks the title, and initData masks
 * the stored phone, labels the fields and attaches input filters. The verification-code view calls
 * getSms with a countdown, and the submit button runs check() before posting to the matching
 * endpoint. Both password requests share loadingDialog, and each result is shown through
 * OnNetResultListener as a toast or a ToolTipDialog.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.ToolTipDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.TimerCountUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.bean.GetSmsBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdatePwdActivity extends BaseActivity {
    @BindView(R.id.update_pwd_phone_tv)
    TextView updatePwdPhoneTv;
    @BindView(R.id.update_pwd_code_edit)
    EditText updatePwdCodeEdit;
    @BindView(R.id.update_pwd_verification_code)
    TextView updatePwdVerificationCode;
    @BindView(R.id.xin_pwd_tv)
    TextView xinPwdTv;
    /**
     * First new-password entry: check() validates its format and it is sent as new_password.
     */
    @BindView(R.id.xin_confirm_pwd_edit)
    EditText xinConfirmPwdEdit;
    @BindView(R.id.confirm_xin_pwd_tv)
    TextView confirmXinPwdTv;
    /**
     * Repeat entry: it must equal xinConfirmPwdEdit and is sent as re_new_password.
     */
    @BindView(R.id.again_xin_pwd_edit)
    EditText againXinPwdEdit;

    /**
     * Created in initData and shared by setLoginPwd and setJyPwd; it is shown before each request
     * and dismissed in both callbacks.
     */
    private LoadingDialog loadingDialog;//加载动画
    @Override
    protected void initView() {
        super.initView();
        // A type outside "0" to "2" matches no branch and leaves the title unset.
        if (getIntent().getStringExtra("type").equals("0")) {
            initTitleView(R.string.update_login_pwd);
        } else if (getIntent().getStringExtra("type").equals("1")) {
            initTitleView(R.string.set_jy_pwd);
        } else if (getIntent().getStringExtra("type").equals("2")) {
            initTitleView(R.string.update_jy_pwd);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }
    @Override
    public void initData() {
        loadingDialog=new LoadingDialog(this);
        // The phone comes from the "mobile" preference, defaulting to ""; when it is empty the
        // prompt text is left unchanged.
        String phone = SharedPrefsUtil.getValue(mContext, "mobile", "");
        if (!phone.equals("")) {
            // Masks the middle four digits, e.g. "13812345678" becomes "138" + "****" + "5678".
            String str = phone.substring(0, 3) + "****" + phone.substring(7, 11);
            updatePwdPhoneTv.setText("请输入" + str + "收到的验证码");
        }
        if (getIntent().getStringExtra("type").equals("0")) {
            xinPwdTv.setText("设置新密码");
            confirmXinPwdTv.setText("确认新密码");
            xinConfirmPwdEdit.setHint("请输入新密码");
            againXinPwdEdit.setHint("请再次输入新密码");
        } else if (getIntent().getStringExtra("type").equals("1")) {
            xinPwdTv.setText("设置交易密码");
            confirmXinPwdTv.setText("确认交易密码");
            xinConfirmPwdEdit.setHint("请输入交易密码");
            againXinPwdEdit.setHint("请再次输入交易密码");
        } else if (getIntent().getStringExtra("type").equals("2")) {
            xinPwdTv.setText("设置新交易密码");
            confirmXinPwdTv.setText("确认新交易密码");
            xinConfirmPwdEdit.setHint("请输入新交易密码");
            againXinPwdEdit.setHint("请再次输入新交易密码");
        }
        //限制输入字符和长度（登录密码18位，交易密码6位）
        xinConfirmPwdEdit.addTextChangedListener(new TextWatcher() {
            // Runs on every edit, including edits made here by setText, so a change re-enters this
            // method; the second pass finds nothing to cut or strip and stops.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = null;
                Pattern p = null;
                // Reads the field rather than s so it works on the full current text.
                String strPassword = xinConfirmPwdEdit.getText().toString();
                if (getIntent().getStringExtra("type").equals("0")) {
                     str = "[^a-zA-Z0-9]";
                    // Login passwords are cut to 18 characters and every other type to 6;
                    // setSelection puts the caret back at the end after the text is replaced.
                    if (strPassword.length() > 18) {
                        strPassword = strPassword.substring(0, 18);
                        xinConfirmPwdEdit.setText(strPassword);
                        xinConfirmPwdEdit.setSelection(strPassword.length());
                    }
                } else {
                     str = "[^0-9]";
                    if (strPassword.length() > 6) {
                        strPassword = strPassword.substring(0, 6);
                        xinConfirmPwdEdit.setText(strPassword);
                        xinConfirmPwdEdit.setSelection(strPassword.length());
                    }
                }


                 p = Pattern.compile(str);
                Matcher m = p.matcher(strPassword);
                // Strips every character outside the allowed class, e.g. for a jy password "12a4"
                // becomes "124".
                String s1 = m.replaceAll("").trim();
                // 如果字符没什么变化 则不再处理 字符
                if (!strPassword.equals(s1)) {
                    xinConfirmPwdEdit.setText(s1);
                    xinConfirmPwdEdit.setSelection(s1.length());
                }

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
        });
        // Same filtering as the first field, applied to the repeat entry so both fields hold
        // comparable text.
        againXinPwdEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = null;
                Pattern p = null;
                String strPassword = againXinPwdEdit.getText().toString();
                if (getIntent().getStringExtra("type").equals("0")) {
                    str = "[^a-zA-Z0-9]";
                    if (strPassword.length() > 18) {
                        strPassword = strPassword.substring(0, 18);
                        againXinPwdEdit.setText(strPassword);
                        againXinPwdEdit.setSelection(strPassword.length());
                    }
                } else {
                    str = "[^0-9]";
                    if (strPassword.length() > 6) {
                        strPassword = strPassword.substring(0, 6);
                        againXinPwdEdit.setText(strPassword);
                        againXinPwdEdit.setSelection(strPassword.length());
                    }
                }
                p = Pattern.compile(str);
                Matcher m = p.matcher(strPassword);
                String s1 = m.replaceAll("").trim();
                // 如果字符没什么变化 则不再处理 字符
                if (!strPassword.equals(s1)) {
                    againXinPwdEdit.setText(s1);
                    againXinPwdEdit.setSelection(s1.length());
                }

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定ButterKnife
        ButterKnife.bind(this);
    }

    /**
     * Both views are routed here by the generated binding; a submit with a type outside "0" to "2"
     * passes check() but sends nothing.
     */
    @OnClick({R.id.update_pwd_btn, R.id.update_pwd_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update_pwd_verification_code:
                getSms();
                break;
            case R.id.update_pwd_btn:
                if (check()) {
                    if (getIntent().getStringExtra("type").equals("0")) {
                        setLoginPwd();
                    }else if (getIntent().getStringExtra("type").equals("1")){
                        setJyPwd("1");
                    }else if (getIntent().getStringExtra("type").equals("2")){
                        setJyPwd("2");
                    }
                }
                break;
        }
    }
    public  void  getSms(){
        //进行计时操作
        TimerCountUtil timeCountUtil = new TimerCountUtil(this, 60000L, 1000L, updatePwdVerificationCode);
        timeCountUtil.start();
        //参数
        Map<String, String> params = new HashMap<>();
        params.put("phone_number", SharedPrefsUtil.getValue(mContext, "mobile", ""));
        // Fixed "reset" type; the same SMS request serves all three flows.
        params.put("type", "reset");
        //请求数据
        NetUtils.getInstance().post(mContext, UrlConstant.GET_SMS_URL, params, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr,int code) {
                Gson gson = GsonSingle.getGson();
                // Only codes 200 and 400 are handled, and any other code shows nothing; on 200, a
                // reply whose detail isn't "success" also shows nothing.
                if (code == 200) {
                    GetSmsBean getSmsBean = gson.fromJson(successStr, GetSmsBean.class);
                    if(getSmsBean==null){
                        ToastUtils.showShort(mContext,"获取验证码失败！");
                        return;
                    }
                    if (getSmsBean.getDetail().equals("success")) {
                        ToastUtils.showShort(mContext, "获取验证码成功！");
                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                ToastUtils.showShort(mContext, "获取验证码失败！");
            }
        });
    }
    //检查密码和验证码
    private boolean check() {
        // Checks run in order: empty password, format for the type, match with the repeat entry,
        // then the SMS code; the first failure shows a toast and returns false.
        if (TextUtils.isEmpty(xinConfirmPwdEdit.getText().toString())) {
            ToastUtils.showShort(mContext, "密码不能为空");
            return false;
        } else {
            if (getIntent().getStringExtra("type").equals("0")) {
                // Allows 6 to 18 letters or digits, and the lookaheads reject strings of only
                // digits or only letters, so "abc123" passes while "123456" and "abcdef" fail.
                String regpsw = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$";
                if (!xinConfirmPwdEdit.getText().toString().matches(regpsw)) {
                    ToastUtils.showShort(mContext, "密码格式不正确,6~18位数字、字母组成");
                    return false;
                }
            }else if (getIntent().getStringExtra("type").equals("1")||getIntent().getStringExtra("type").equals("2")){
                // Only a lower bound is checked here; the input watcher already caps jy passwords
                // at 6 digits, so together they require exactly 6.
                if (xinConfirmPwdEdit.getText().toString().length() < 6) {
                    ToastUtils.showShort(mContext, "请输入6位交易密码");
                    return false;
                }
            }
            if (!xinConfirmPwdEdit.getText().toString().equals(againXinPwdEdit.getText().toString())) {
                ToastUtils.showShort(mContext, "两次输入的密码不一致！");
                return false;
            }
        }
        if (TextUtils.isEmpty(updatePwdCodeEdit.getText().toString())) {
            ToastUtils.showShort(mContext, "验证码不能为空");
            return false;
        }
        return true;
    }

    public void setLoginPwd() {
        // Resets the shared dialog before showing it for this request.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        //参数
        Map<String, String> params = new HashMap<>();
        // The SMS code and both entries are sent as typed, so the server receives the repeat entry
        // as well as the new password.
        params.put("phone_code", updatePwdCodeEdit.getText().toString());
        params.put("new_password", xinConfirmPwdEdit.getText().toString());
        params.put("re_new_password", againXinPwdEdit.getText().toString());
        //请求数据
        NetUtils.getInstance().post(mContext, UrlConstant.updateLoginPsw_URL, params, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();
                Gson gson = new Gson();
                // A 200 with detail "success" gives the success dialog, and a null body or any
                // other detail gives the failure dialog; a 400 shows the server's detail as a
                // toast.
                if (code == 200) {
                    ErrorBean resultBean = gson.fromJson(successStr, ErrorBean.class);
                    if(resultBean==null){
                        new ToolTipDialog(mContext, "登录密码修改失败!", "确定", "取消").show();
                        return;
                    }
                    if (resultBean.getDetail().equals("success")) {
                        new ToolTipDialog(mContext, "登录密码修改成功!", "确定", "取消").show();
                    }else{
                        new ToolTipDialog(mContext, "登录密码修改失败!", "确定", "取消").show();
                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                // The failure path dismisses the dialog itself, since the dismiss in
                // onSuccessListener doesn't run here.
                ToastUtils.showShort(mContext, "请检查网络!");
                loadingDialog.dismiss();
            }
        });
    }
    /**
     * type only changes which message is shown; the request sent for "1" and "2" is identical.
     */
    public void setJyPwd(final String type) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        //参数
        Map<String, String> params = new HashMap<>();
        params.put("phone_code", updatePwdCodeEdit.getText().toString());
        params.put("new_password", xinConfirmPwdEdit.getText().toString());
        params.put("re_new_password", againXinPwdEdit.getText().toString());
        //请求数据
        NetUtils.getInstance().post(mContext, UrlConstant.updateJYPsw_URL, params, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();
                Gson gson = new Gson();
                if (code == 200) {
                    // Same result handling as setLoginPwd, with the message chosen by type: "1"
                    // reads as setting the password and "2" as changing it.
                    ErrorBean resultBean = gson.fromJson(successStr, ErrorBean.class);
                    if(resultBean==null){
                        if (type.equals("1")) {
                            new ToolTipDialog(mContext, "交易密码设置失败!", "确定", "取消").show();
                        }else if (type.equals("2")){
                            new ToolTipDialog(mContext, "交易密码修改失败!", "确定", "取消").show();
                        }
                        return;
                    }
                    if (resultBean.getDetail().equals("success")) {
                        if (type.equals("1")) {
                            new ToolTipDialog(mContext, "设置成功!", "确定", "取消").show();
                        }else if (type.equals("2")){
                            new ToolTipDialog(mContext, "交易密码修改成功!", "确定", "取消").show();
                        }
                    }else{
                        if (type.equals("1")) {
                            new ToolTipDialog(mContext, "交易密码设置失败!", "确定", "取消").show();
                        }else if (type.equals("2")){
                            new ToolTipDialog(mContext, "交易密码修改失败!", "确定", "取消").show();
                        }
                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                ToastUtils.showShort(mContext, "请检查网络!");
                loadingDialog.dismiss();
            }
        });
    }
}
