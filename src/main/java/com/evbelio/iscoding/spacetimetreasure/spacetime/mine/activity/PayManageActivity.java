/*
 * Lets the user view, bind and unbind three payment methods: Alipay, WeChat and bank card. Every
 * status check goes through yLogin, which fetches the current user and copies its fields into
 * SharedPreferences. With "show", which runs on each resume, yLogin then updates the bound or
 * unbound labels. With "bind", it checks verification and the trade password before opening the
 * add or update screen for the chosen method. An unbind click sets the type field and opens a
 * password popup whose views getChildView wires up. The finished entry goes to unbind, which on
 * success closes the popup and refreshes the labels through yLogin again.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.ToolTipDialog;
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
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.payactivity.VXActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.payactivity.YHKActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.payactivity.ZFBActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.bean.LoginUserBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PayManageActivity extends BaseActivity implements CommonPopupWindow.ViewInterface {
    @BindView(R.id.tv_pay_zfb)
    TextView tvPayZfb;
    @BindView(R.id.tv_pay_vx)
    TextView tvPayVx;
    @BindView(R.id.tv_pay_yhk)
    TextView tvPayYhk;
    @BindView(R.id.tv_pay_zfb_unbind_tv)
    TextView tvPayZfbUnbindTv;
    @BindView(R.id.tv_pay_vx_unbind_tv)
    TextView tvPayVxUnbindTv;
    @BindView(R.id.tv_pay_yhk_unbind_tv)
    TextView tvPayYhkUnbindTv;

    /**
     * Reused for every navigation in the bind branch; each use builds a fresh Intent.
     */
    private Intent intent;
    private LoadingDialog loadingDialog;
    /**
     * Read by unbind as the request's type parameter. Each unbind click overwrites it before the
     * popup opens.
     */
    private String type = "1";
    /**
     * Replaced each time a new popup is built; unbind dismisses it after a successful request.
     */
    private CommonPopupWindow popupWindow;
    private TextView errorTv;
    private PayPwdEditText payPwdEditText;
    private String payPwdStr = "";
    private ImageView closeIcon;

    @Override
    protected void initView() {
        super.initView();
        initTitleView("支付管理");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_manage;
    }

    @Override
    public void initData() {
        // yLogin and unbind use this dialog without a null check, so it has to exist before the
        // first onResume calls yLogin.
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rlayout_pay_zfb, R.id.rlayout_pay_vx, R.id.rlayout_pay_yhk, R.id.tv_pay_vx_unbind_tv,R.id.tv_pay_yhk_unbind_tv,R.id.tv_pay_zfb_unbind_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlayout_pay_zfb:
                // Binding first reloads the current user so the checks use fresh stored values;
                // payMethod picks the method: 1 Alipay, 2 WeChat, 3 bank card.
                yLogin("bind", 1);
                break;
            case R.id.tv_pay_zfb_unbind_tv:
                // The unbind type codes do not follow payMethod: Alipay sends "2", WeChat "1" and the
                // bank card "3".
                type = "2";
                showPwdPopup(view);
                break;
            case R.id.rlayout_pay_vx:
                yLogin("bind", 2);
                break;
            case R.id.tv_pay_vx_unbind_tv:
                type = "1";
                showPwdPopup(view);
                break;
            case R.id.rlayout_pay_yhk:
                yLogin("bind", 3);

                break;
            case R.id.tv_pay_yhk_unbind_tv:
                type = "3";
                showPwdPopup(view);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from the add or update
        // screens, so the labels reflect the latest server state.
        yLogin("show", 0);
    }

    /**
     * The type parameter shadows the field that unbind reads. Here it only selects "show" or
     * "bind", and payMethod matters only for "bind".
     */
    private void yLogin(final String type, final int payMethod) {
        // Any open dialog is closed before it is shown again, so only one loading state is on
        // screen.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        loadingDialog.show();
        NetUtils.getInstance().get(mContext, UrlConstant.CURRENT_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();
                Gson gson = new Gson();
                if (code == 200) {
                    LoginUserBean userBean = gson.fromJson(successStr, LoginUserBean.class);
                    if (userBean != null) {
                        // Every successful call overwrites these stored user fields. The checks
                        // below read the values back from preferences rather than from userBean.
                        SharedPrefsUtil.putValue(mContext, "full_name", userBean.getDetail().getFull_name());
                        SharedPrefsUtil.putValue(mContext, "wechat", userBean.getDetail().getWechat());
                        SharedPrefsUtil.putValue(mContext, "alipay", userBean.getDetail().getAlipay());
                        SharedPrefsUtil.putValue(mContext, "parent_user_id", userBean.getDetail().getParent_user_id());
                        SharedPrefsUtil.putValue(mContext, "bank_card", userBean.getDetail().getBank_card());
                        SharedPrefsUtil.putValue(mContext, "bank_branch", userBean.getDetail().getBank_branch());
                        SharedPrefsUtil.putValue(mContext, "bank_name", userBean.getDetail().getBank_name());
                        SharedPrefsUtil.putValue(mContext, "wechat_id", userBean.getDetail().getWechat_id());
                        SharedPrefsUtil.putValue(mContext, "alipay_id", userBean.getDetail().getAlipay_id());
                        SharedPrefsUtil.putValue(mContext, "panda_verified", userBean.getDetail().getPanda_verified());
                        SharedPrefsUtil.putValue(mContext, "fail_reason", userBean.getDetail().getFail_reason());
                        // trade_pwd is joined to an empty string so it is stored as text; the bind
                        // branch compares it with "0".
                        SharedPrefsUtil.putValue(mContext, "trade_pwd", userBean.getDetail().getTrade_pwd()+"");
                        if (type.equals("show")) {

                            // An empty stored value counts as unbound: the label says so and the
                            // unbind link is hidden. Any other value shows the link.
                            if (SharedPrefsUtil.getValue(mContext, "bank_card", "").equals("")) {
                                tvPayYhk.setText("未绑定");
                                tvPayYhkUnbindTv.setVisibility(View.GONE);
                            } else {
                                tvPayYhk.setText("已绑定");
                                tvPayYhkUnbindTv.setVisibility(View.VISIBLE);
                            }
                            if (SharedPrefsUtil.getValue(mContext, "alipay", "").equals("")) {
                                tvPayZfb.setText("未绑定");
                                tvPayZfbUnbindTv.setVisibility(View.GONE);
                            } else {
                                tvPayZfb.setText("已绑定");
                                tvPayZfbUnbindTv.setVisibility(View.VISIBLE);
                            }
                            if (SharedPrefsUtil.getValue(mContext, "wechat", "").equals("")) {
                                tvPayVx.setText("未绑定");
                                tvPayVxUnbindTv.setVisibility(View.GONE);
                            } else {
                                tvPayVx.setText("已绑定");
                                tvPayVxUnbindTv.setVisibility(View.VISIBLE);
                            }
                        } else if (type.equals("bind")) {

                                // "1" allows binding; "2" shows the failure reason, "3" means
                                // under review and "0" prompts for verification. Any other value,
                                // including a missing one, does nothing.
                                if (SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("1")) {
                                    // A stored "0" blocks binding and shows a prompt to set the
                                    // trade password first.
                                    if (SharedPrefsUtil.getValue(mContext, "trade_pwd", "").equals("0")) {
                                        new ToolTipDialog(mContext, "请先去个人中心-安全中心设置交易密码才可绑定付款方式!", "前往设置", "取消", "温馨提示", "0").show();
                                    } else {
                                        // Each method opens its own screen in "add" mode when
                                        // nothing is stored for it yet, and in "update" mode
                                        // otherwise.
                                        if (payMethod == 1) {
                                            if (SharedPrefsUtil.getValue(mContext, "alipay", "").equals("")) {
                                                intent = new Intent(mContext, ZFBActivity.class);
                                                intent.putExtra("type", "add");
                                                startActivity(intent);
                                            } else {
                                                intent = new Intent(mContext, ZFBActivity.class);
                                                intent.putExtra("type", "update");
                                                startActivity(intent);
                                            }

                                        } else if (payMethod == 2) {
                                            if (SharedPrefsUtil.getValue(mContext, "wechat", "").equals("")) {
                                                intent = new Intent(mContext, VXActivity.class);
                                                intent.putExtra("type", "add");
                                                startActivity(intent);
                                            } else {
                                                intent = new Intent(mContext, VXActivity.class);
                                                intent.putExtra("type", "update");
                                                startActivity(intent);
                                            }

                                        } else if (payMethod == 3) {
                                            if (SharedPrefsUtil.getValue(mContext, "bank_card", "").equals("")) {
                                                intent = new Intent(mContext, YHKActivity.class);
                                                intent.putExtra("type", "add");
                                                startActivity(intent);
                                            } else {
                                                intent = new Intent(mContext, YHKActivity.class);
                                                intent.putExtra("type", "update");
                                                startActivity(intent);
                                            }

                                        }
                                    }
                                }else if(SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("2")){
                                    // The stored fail_reason is put into the message. If none was
                                    // stored, the default is an empty string.
                                    new ToolTipDialog(mContext,"认证失败原因:"
                                            +SharedPrefsUtil.getValue(mContext,"fail_reason","")+",请重新认证!","","取消","温馨提示").show();
                                }else if(SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("3")){
                                    new ToolTipDialog(mContext,"实名认证审核中，暂不能绑定付款方式!","","取消","温馨提示").show();
                                }
                                else if(SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("0")){
                                    new ToolTipDialog(mContext,"请先去个人中心-安全中心实名认证才可绑定付款方式!","前往设置","取消","温馨提示","0").show();
                                }
                        }

                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                // A network failure only hides the dialog; the labels keep their previous state.
                loadingDialog.dismiss();

            }
        });
    }

    /**
     * Sends the entered password together with the type field set by the latest unbind click. That
     * click always happens before the popup can call this method.
     */
    private void unbind(String payPwd) {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("password", payPwd);
        params.put("type", type);
        Log.e("aa", "type" + type);
        NetUtils.getInstance().post(mContext, UrlConstant.UNBIND_URL, params, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                if (code == 200) {
                    ErrorBean resultBean = gson.fromJson(successStr, ErrorBean.class);
                    // A null parse result gets a generic failure toast, and the popup stays open.
                    if (resultBean == null) {
                        ToastUtils.showShort(mContext, "请求失败！");
                    } else if (resultBean.getDetail().equals("success")) {
                        popupWindow.dismiss();
                        ToastUtils.showShort(mContext, "成功解除绑定!");
                        // Re-running yLogin in "show" mode hides the unbind link of the method
                        // that was just removed.
                        yLogin("show", 0);

                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void showPwdPopup(View view) {
        // A new popup is built only when none is on screen, so repeated taps don't stack popups
        // over each other.
        if (popupWindow == null || !popupWindow.isShowing()) {
            // This separate inflation is only measured to get the height for the popup size. The
            // builder inflates the same layout again for display.
            View upView = LayoutInflater.from(mContext).inflate(R.layout.input_dialog_pwd, null);
            ViewColor.measureWidthAndHeight(upView);
            int popupWidth = ViewColor.popupWidth(mContext);
            // Passing this activity as the view listener routes the popup's content view to
            // getChildView for wiring.
            popupWindow = new CommonPopupWindow.Builder(mContext)
                    .setView(R.layout.input_dialog_pwd)
                    .setWidthAndHeight(popupWidth, upView.getMeasuredHeight())
                    .setBackGroundLevel(0.5f)
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .create();
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Shown centered over the window that holds the tapped view.
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }

    }

    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.input_dialog_pwd:
                errorTv = view.findViewById(R.id.pop_error_tv);
                payPwdEditText = view.findViewById(R.id.dialog_pwd_edit);
                closeIcon = view.findViewById(R.id.dialog_pwd_close);
                // The error text starts hidden; nothing below shows it again.
                errorTv.setVisibility(View.GONE);
                payPwdEditText.initStyle(R.drawable.shape_pwd, 6, 0.33f, R.color.grey_bg, R.color.main_tv, 20);
                // A completed entry is stored in payPwdStr and sent to unbind straight away, with
                // no separate confirm step.
                payPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                    @Override
                    public void onFinish(String str) {
                        payPwdStr = str;
                        unbind(payPwdStr);
                    }
                });
                // Focus is requested 100 ms later rather than during this setup call.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        payPwdEditText.setFocus();
                    }
                }, 100);
                closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing only dismisses the popup; nothing is sent, and the type field
                        // keeps its value until the next unbind click.
                        popupWindow.dismiss();
                    }
                });
                break;
        }
    }
}
