/*
 * Shows a confirm/cancel prompt whose confirm action is picked by matching the displayed tip and
 * confirm label against fixed strings. Constructors only store text, flags and the host context.
 * onCreate inflates the layout, binds the views with ButterKnife, then initView copies the stored
 * text into them and installs the click listeners. On confirm, the matching branch clears saved
 * login values and restarts at the splash screen, copies a fixed address, posts a sticky EventBus
 * event, finishes the host Activity, or opens a settings screen chosen by content. Cancel only
 * dismisses.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.http.EvenBusCode;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ActivityManager;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.SplashActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.PayManageActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.SecurityCenterActivity;

import org.greenrobot.eventbus.EventBus;

public class ToolTipDialog extends Dialog {
    /**
     * Host context used for preferences, toasts, the clipboard and starting screens; several
     * confirm branches cast it to Activity, so those branches need an Activity here.
     */
    Context context;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_tip)
    TextView tvTip;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Only tip is always written to its view; a null or empty cancelStr, confirmStr or title
     * leaves the layout's own text and visibility in place.
     */
    String tip, cancelStr, confirmStr, title;
    /**
     * Has two uses: it is forwarded as the payload of the order-cancel event, and it selects the
     * settings screen ("0" or "1") for the setup prompts.
     */
    String content;
    Handler handler;

    boolean hideCancel;
    boolean confirmDismiss;

    /**
     * Uses the default dialog theme and leaves tip null, so the tip view is set to empty text.
     */
    public ToolTipDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ToolTipDialog(Context context, String tip) {
        super(context, R.style.dialogAddBack);
        this.tip = tip;
        this.context = context;
    }

    public ToolTipDialog(Context context, String tip, String confirmStr, String cancelStr) {
        super(context, R.style.dialogAddBack);
        this.tip = tip;
        this.cancelStr = cancelStr;
        this.confirmStr = confirmStr;
        this.context = context;
    }

    public ToolTipDialog(Context context, String tip, String confirmStr, String cancelStr, String title) {
        super(context, R.style.dialogAddBack);
        this.tip = tip;
        this.cancelStr = cancelStr;
        this.confirmStr = confirmStr;
        this.title = title;
        this.context = context;
    }

    public ToolTipDialog(Context context, String tip, String confirmStr, String cancelStr, String title, String content) {
        super(context, R.style.dialogAddBack);
        this.tip = tip;
        this.cancelStr = cancelStr;
        this.confirmStr = confirmStr;
        this.title = title;
        this.context = context;
        this.content = content;
    }

    public ToolTipDialog(Context context, String tip, Handler handler) {
        super(context, R.style.dialogAddBack);
        this.tip = tip;
        this.handler = handler;
        this.context = context;
    }

    /**
     * The cancel text comes before the confirm text here, the reverse of the four- and five-string
     * constructors, so callers must match this order.
     */
    public ToolTipDialog(Context context, String tip, String cancelStr, String confirmStr, Handler handler) {
        super(context, R.style.dialogAddBack);
        this.tip = tip;
        this.cancelStr = cancelStr;
        this.confirmStr = confirmStr;
        this.handler = handler;
        this.context = context;
    }

    public ToolTipDialog(Context context, String tip, boolean hideCancel, Handler handler) {
        super(context, R.style.dialogAddBack);
        this.tip = tip;
        this.handler = handler;
        this.context = context;
        this.hideCancel = hideCancel;
    }

    public ToolTipDialog(Context context, String tip, boolean confirmDismiss, boolean hideCancel, Handler handler) {
        super(context, R.style.dialogAddBack);
        this.tip = tip;
        this.handler = handler;
        this.context = context;
        this.confirmDismiss = confirmDismiss;
        this.hideCancel = hideCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tooltip);
        // Binding must follow setContentView because ButterKnife looks the views up in the
        // inflated layout. initView must come after binding because it dereferences the bound
        // fields.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        tvTip.setText(tip);
        if (!TextUtils.isEmpty(cancelStr))
            tvCancel.setText(cancelStr);
        if (!TextUtils.isEmpty(confirmStr))
            tvConfirm.setText(confirmStr);
        // The title view is only made visible when a title is given; otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branches are tested in order and only the first match runs. For example, the
                // logout tip wins even if the confirm label is also the copy label.
                if (tvTip.getText().equals("确定退出登录吗？")) {
                    ToastUtils.showShort(context, "成功退出登录!");
                    // Each saved user value is overwritten with an empty string rather than
                    // removed, so later reads get "" instead of a missing key.
                    SharedPrefsUtil.putValue(context, "loginPwd", "");
                    SharedPrefsUtil.putValue(context, "token", "");
                    SharedPrefsUtil.putValue(context, "mobile", "");
                    SharedPrefsUtil.putValue(context, "user_name", "");

                    SharedPrefsUtil.putValue(context, "full_name", "");
                    SharedPrefsUtil.putValue(context, "time_reg", "");
                    SharedPrefsUtil.putValue(context, "nickname", "");
                    SharedPrefsUtil.putValue(context, "card_no", "");
                    SharedPrefsUtil.putValue(context, "panda_verified", "");
                    SharedPrefsUtil.putValue(context, "fail_reason", "");
                    SharedPrefsUtil.putValue(context, "wechat", "");
                    SharedPrefsUtil.putValue(context, "alipay", "");
                    SharedPrefsUtil.putValue(context, "bank_card", "");
                    SharedPrefsUtil.putValue(context, "bank_branch", "");
                    SharedPrefsUtil.putValue(context, "bank_name", "");
                    SharedPrefsUtil.putValue(context, "wechat_id", "");
                    SharedPrefsUtil.putValue(context, "alipay_id", "");
                    SharedPrefsUtil.putValue(context, "parent_user_id", "");
                    // Removing the host from ActivityManager before starting SplashActivity
                    // requires the context to be an Activity, or the cast throws.
                    ActivityManager.getInstance().removeActivity((Activity) context);
                    context.startActivity(new Intent(context, SplashActivity.class));
                } else if (tvConfirm.getText().equals("复制地址")) {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText("service@contact.example");
                    ToastUtils.showShort(context, "复制成功");
                } else if (tvTip.getText().toString().equals("确定撤销该订单吗？")) {
                    EvenBusCode evenBusCode = new EvenBusCode();
                    evenBusCode.setRealNameCode(EvenBusCode.CHEXIAODINGDAN);
                    evenBusCode.setContent(content);
                    // A sticky post is kept by EventBus, so a subscriber that registers after the
                    // dialog closes still receives the cancel code and content.
                    EventBus.getDefault().postSticky(evenBusCode);

                } else if (!tvTip.getText().toString().equals("请先去个人中心-安全中心设置交易密码才可进行交易!")
                        && !tvTip.getText().toString().equals("在进行交易前请先去个人中心填写微信账号，或者支付宝账号或者银行卡账号!")
                        && !tvTip.getText().toString().equals("请先去个人中心-安全中心实名认证才可进行交易!")
                        && !tvTip.getText().toString().equals("在发布广告前请先去个人中心填写微信账号，或者支付宝账号或者银行卡账号!")
                        && !tvTip.getText().toString().equals("请先去个人中心-安全中心设置交易密码才可发布广告!")
                        && !tvTip.getText().toString().equals("请先去个人中心-安全中心实名认证才可发布广告!")
                        && !tvTip.getText().toString().equals("请先去个人中心-安全中心实名认证才可绑定付款方式!")
                        && !tvTip.getText().toString().equals("请先去个人中心-安全中心设置交易密码才可绑定付款方式!")) {
                    // Only a confirm label equal to this exact text finishes the host Activity.
                    // Any other label falls through to the dismissal below, and the host stays
                    // open.
                    if (tvConfirm.getText().toString().equals("确定")) {
                        if (!tvTip.getText().toString().equals("请先去个人中心-安全中心设置交易密码才可进行交易!")
                                && !tvTip.getText().toString().equals("在进行交易前请先去个人中心填写微信账号，或者支付宝账号或者银行卡账号!")
                                && !tvTip.getText().toString().equals("请先去个人中心-安全中心实名认证才可进行交易!")
                                && !tvTip.getText().toString().equals("在发布广告前请先去个人中心填写微信账号，或者支付宝账号或者银行卡账号!")
                                && !tvTip.getText().toString().equals("请先去个人中心-安全中心设置交易密码才可发布广告!")
                                && !tvTip.getText().toString().equals("请先去个人中心-安全中心实名认证才可发布广告!")
                                && !tvTip.getText().toString().equals("请先去个人中心-安全中心实名认证才可绑定付款方式!")
                                && !tvTip.getText().toString().equals("请先去个人中心-安全中心设置交易密码才可绑定付款方式!")) {
                            ((Activity) context).finish();
                        } else {
                            dismiss();
                        }
                    }
                } else {
                    // Setup prompt: content selects the screen to open
                    if ("0".equals(content)) {
                        context.startActivity(new Intent(context, SecurityCenterActivity.class));
                    }else if ("1".equals(content)){
                        context.startActivity(new Intent(context, PayManageActivity.class));
                    }


                }
                // Runs after whichever branch matched, so the dialog closes on every confirm
                // click, including after finish() or startActivity().
                ToolTipDialog.this.dismiss();
            }
        });
        // Cancel performs no action of its own, and the stored flags and handler are not consulted
        // here.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
