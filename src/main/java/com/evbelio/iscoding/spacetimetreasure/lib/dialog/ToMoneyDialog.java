/*
 * Shows a confirmation dialog with a tip line, three detail lines for a recipient's name, phone
 * and number, and confirm and cancel labels. ButterKnife binds the views in onCreate, and then
 * initView fills them from the constructor fields. Confirm posts a sticky transfer event to
 * EventBus only when the tip equals the transfer-confirmation text. Both labels close the dialog.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.http.EvenBusCode;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class ToMoneyDialog extends Dialog {
    @BindView(R.id.iv_tip1)
    TextView tvTip1;
    @BindView(R.id.iv_tip2)
    TextView tvTip2;
    @BindView(R.id.iv_tip3)
    TextView tvTip3;
    @BindView(R.id.iv_tip4)
    TextView tvTip4;
    Context context;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    String tip;
    String cancelStr;
    String confirmStr;
    String name;
    String phone;
    String number;
    boolean confirmDismiss;
    boolean hideCancel;
    String title;
    Handler handler;

    /**
     * For callers that need only the tip and button texts; name, phone and number keep their
     * default null.
     */
    public ToMoneyDialog(Context context, String tip, String confirmStr, String cancelStr) {
        super(context, R.style.dialogAddBack);
        this.tip = tip;
        this.cancelStr = cancelStr;
        this.confirmStr = confirmStr;
        this.context = context;
    }

    public ToMoneyDialog(Context context, String tip, String name, String phone, String number, String confirmStr, String cancelStr) {
        super(context, R.style.dialogAddBack);
        this.tip = tip;
        this.name = name;
        this.phone = phone;
        this.number = number;
        this.cancelStr = cancelStr;
        this.confirmStr = confirmStr;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_to_money);
        ButterKnife.bind(this);
        initView();
    }



    public void initView() {
        tvTip1.setText(tip);
        tvTip2.setText("对方姓名：" + name);
        tvTip3.setText("对方手机号：" + phone);
        tvTip4.setText("转账币数：" + number);

        // An empty or null button text keeps the wording the layout defines, so callers can pass
        // null to use the default.
        if (!TextUtils.isEmpty(cancelStr))
            tvCancel.setText(cancelStr);
        if (!TextUtils.isEmpty(confirmStr))
            tvConfirm.setText(confirmStr);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is on the exact tip text, so only a dialog built with that tip
                // emits the event; tip must be non-null here.
                if (tip.equals("转账确认")){
                    LogUtil.i("走了转账");
                    EvenBusCode evenBusCode = new EvenBusCode();
                    evenBusCode.setRealNameCode(EvenBusCode.ZHUANZHANGCODE);
                    EventBus.getDefault().postSticky(evenBusCode);
                }
                // The event is posted before dismissing, and because it is sticky it also reaches
                // subscribers that register afterwards.
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
