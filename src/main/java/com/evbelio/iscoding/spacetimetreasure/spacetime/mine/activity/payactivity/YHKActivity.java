/*
 * Collects a bank name and card number, asks for a transaction password in a popup, then posts all
 * three to the add-bank-card endpoint. initData fills the form from shared preferences when the
 * intent's "type" extra is "update", and leaves it empty for "add". A confirm click runs check()
 * and then showPwdPopup. The popup calls back into getChildView through
 * CommonPopupWindow.ViewInterface, which wires the password field so that finishing it calls
 * setBankFinish. The popupWindow and errorTv fields are set in those earlier steps and used later
 * by the network callbacks.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.payactivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.popupwindow.CommonPopupWindow;
import com.evbelio.iscoding.spacetimetreasure.lib.popupwindow.ViewColor;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.views.PayPwdEditText;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：银行卡绑定
 */
public class YHKActivity extends BaseActivity implements CommonPopupWindow.ViewInterface {
    @BindView(R.id.yhk_name_tv)
    TextView yhkNameTv;
    @BindView(R.id.et_yhk_location)
    EditText etYhkLocation;
    @BindView(R.id.et_bank_user)
    EditText etBankUser;
    @BindView(R.id.btn_yhk_confirm)
    Button btnYhkConfirm;
    private PayPwdEditText payPwdEditText;
    private CommonPopupWindow popupWindow;
    private ImageView closeIcon;
    private TextView errorTv;
    private LoadingDialog loadingDialog;
    /**
     * Holds the most recently completed password from the popup; it stays empty until the first
     * onFinish.
     */
    private String payPwdStr = "";

    @Override
    protected void initView() {
        super.initView();
        initTitleView("银行卡");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yhk;
    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(mContext);
        yhkNameTv.setText(SharedPrefsUtil.getValue(mContext, "full_name", ""));
        // The "add" branch does nothing, so the two input fields start empty.
        if (getIntent().getStringExtra("type").equals("add")) {

        } else if (getIntent().getStringExtra("type").equals("update")) {
            // Branch and bank name are joined with no separator, so branch "A" and name "B" show
            // as "AB"; that combined text is what gets sent back as bankName.
            etYhkLocation.setText(SharedPrefsUtil.getValue(mContext, "bank_branch", "") + SharedPrefsUtil.getValue(mContext, "bank_name", ""));
            etBankUser.setText(SharedPrefsUtil.getValue(mContext, "bank_card", ""));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_yhk_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_yhk_confirm:
                if (check()) {
                    showPwdPopup(view);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first empty field wins: an empty location toasts and returns false without checking the
     * card number. Only both fields non-empty give true; TextUtils.isEmpty counts a lone space as
     * non-empty.
     */
    private boolean check() {
        if (TextUtils.isEmpty(etYhkLocation.getText().toString())) {
            ToastUtils.showShort(mContext, "开户银行不可为空!");
        } else if (TextUtils.isEmpty(etBankUser.getText().toString())) {
            ToastUtils.showShort(mContext, "银行卡号不可为空!");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 弹出交易密码输入框
     */
    @SuppressLint("WrongConstant")
    public void showPwdPopup(View view) {
        // A new popup is built only when none exists or the previous one is hidden, so tapping
        // confirm while the popup is open does nothing.
        if (null == popupWindow || !popupWindow.isShowing()) {
            View upView = LayoutInflater.from(mContext).inflate(R.layout.input_dialog_pwd, null);
            //测量View的宽高
            ViewColor.measureWidthAndHeight(upView);
            // Width comes from ViewColor.popupWidth, height from measuring a separately inflated copy of
            // the layout; the builder inflates its own view for use.
            int popupWidth = ViewColor.popupWidth(mContext);
            popupWindow = new CommonPopupWindow.Builder(mContext)
                    .setView(R.layout.input_dialog_pwd)
                    .setWidthAndHeight(popupWidth, upView.getMeasuredHeight())
                    .setBackGroundLevel(0.5f)
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .create();
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Centres the popup in the window that holds the clicked button.
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }


    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            // Runs once per popup build with the view the builder inflated, so these lookups refer
            // to the popup currently on screen.
            case R.layout.input_dialog_pwd:
                errorTv = view.findViewById(R.id.pop_error_tv);
                payPwdEditText = view.findViewById(R.id.dialog_pwd_edit);
                closeIcon = view.findViewById(R.id.dialog_pwd_close);
                payPwdEditText.initStyle(R.drawable.shape_pwd, 6, 0.33f, R.color.grey_bg, R.color.main_tv, 20);
                payPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                    @Override
                    public void onFinish(String payPwd) {
                        // Both form fields are read again at this moment and are not rechecked, so
                        // edits made after check() ran are what get sent.
                        payPwdStr = payPwd;
                        setBankFinish(etYhkLocation.getText().toString(), etBankUser.getText().toString(), payPwdStr);
                    }
                });
                // Focus is posted to the current thread's looper with a 100 ms delay instead of
                // being set while the popup is still being built.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        payPwdEditText.setFocus();
                    }
                }, 100);

                closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing only hides the popup; the next confirm click builds a fresh one
                        // because isShowing() is then false.
                        popupWindow.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Dismissing before show keeps a single loading dialog up, even if a second password
     * completion arrives during a request.
     */
    private void setBankFinish(String khStr,String bankStr,String pswStr) {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        // khStr is the location field's text, so on update it carries branch and name combined.
        params.put("bankName", khStr);
        params.put("bankCard", bankStr);
        params.put("password", pswStr);
        NetUtils.getInstance().getParams(mContext, params, UrlConstant.addBankCard_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                // On 200, only detail "success" closes the popup, clears the error, toasts and
                // finishes; any other detail just leaves the popup open. On 400, the server's
                // detail appears in the popup. Other codes only close the loading dialog.
                if (code == 200) {
                    ErrorBean successBean = gson.fromJson(successStr, ErrorBean.class);
                    if (successBean != null) {
                        if (successBean.getDetail().equals("success")) {
                            popupWindow.dismiss();
                            errorTv.setText("");
                            ToastUtils.showShort(mContext, "银行卡信息设置成功");
                            finish();
                        }
                    }

                } else if (code == 400) {
                    ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                    errorTv.setText(errorBean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                // On network failure the dialog closes and the popup shows the message.
                loadingDialog.dismiss();
                errorTv.setText(errMsg);
            }
        });
    }
}
