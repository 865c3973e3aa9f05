/*
 * Shows the deposit address for one currency and keeps checking whether a deposit has arrived.
 * initData fills both hint texts using the "unit" extra. It then schedules the timer to fire every
 * 5 seconds after a 5-second delay and requests the address, which appears in addressText and can
 * be copied. Each timer tick runs on the Timer's own thread and only posts message 1 to the
 * Handler, so jcCb's request is started on the Handler's thread. The timer is stopped from the
 * back icon, the back key and onDestroy.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AutomaticChargeActivity extends BaseActivity {


    private LoadingDialog loadingDialog;
    @BindView(R.id.head_back)
    ImageView backIcon;
    @BindView(R.id.zd_shuoming_one)
    TextView ruleOne;
    @BindView(R.id.zd_tishi)
    TextView tishi;
    @BindView(R.id.tv_qr_url_zd)
    TextView addressText;
    @BindView(R.id.zd_btn_copy)
    Button copy;

    /**
     * Text of the most recent deposit check: either the success message or the server's detail. It
     * is written only in jcCb.
     */
    private String contentCb;

    @Override
    protected void initView() {
        super.initView();
        initTitleView(R.string.cz);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_automatic_charge;
    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(mContext);
        ruleOne.setText("1." + "转入是自动的," + getIntent().getStringExtra("unit") + "转账需要整个网络进行确认,达到2个确认后您的" + getIntent().getStringExtra("unit") + "会自动充值到您的账户中.");
        tishi.setText("这是您的"+getIntent().getStringExtra("unit")+"钱包地址,"+"请您的"+getIntent().getStringExtra("unit")+"转入此地址:");
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 得到剪贴板管理器
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the text shown in addressText is copied, so the copy is empty until the address
                // request has returned.
                cm.setText(addressText.getText().toString());
                ToastUtils.showShort(mContext, "复制成功");
            }
        });
        //设置timer定时扫描
        timer.schedule(task, 5000, 5000); //每次执行间隔五秒
        // The same currencyId extra is used here and in every polling request from jcCb.
        getAddress(getIntent().getStringExtra("currencyId"));

        //返回按钮
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both objects are cancelled and set to null, so the later checks in
                // dispatchKeyEvent and onDestroy skip anything already stopped.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (task != null) {
                    task.cancel();
                    task = null;
                }
                finish();
            }
        });

    }

    /**
     * The address is the reply's detail field; on 400 the detail is shown as a toast instead and
     * addressText is left unchanged.
     */
    private void getAddress(String currencyId) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("currencyId", currencyId);
        NetUtils.getInstance().get(mContext, map, UrlConstant.getcbAddress_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson mGson = new Gson();
                loadingDialog.dismiss();
                if (code == 200) {
                    ErrorBean errorBean = mGson.fromJson(successStr, ErrorBean.class);
                    if (errorBean != null) {
                        addressText.setText(errorBean.getDetail());

                    }
                } else if (code == 400) {
                    ErrorBean bean = mGson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());


                }
            }
            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * Created with the activity on its creating thread's looper, so handleMessage and the jcCb
     * calls it makes run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    jcCb();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Both are field initialisers, so the Timer and its thread exist from construction, but the
     * task starts only when initData schedules it.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Code 1 is the only case handleMessage acts on.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };


    /**
     * Runs on every timer tick without a loading dialog. Only a "success" detail shows a toast;
     * other 200 replies are stored in contentCb without showing anything, and a failed request is
     * ignored until the next tick.
     */
    public void jcCb() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("currencyId", getIntent().getStringExtra("currencyId"));
        NetUtils.getInstance().get(mContext, map, UrlConstant.jcCb_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson mGson = new Gson();
                if (code == 200) {
                    ErrorBean errorBean = mGson.fromJson(successStr, ErrorBean.class);
                    if (errorBean != null) {
                        if(errorBean.getDetail().equals("success")){
                            contentCb = "自动充币成功!";
                            ToastUtils.showShort(mContext, contentCb);
                        }else {
                            contentCb = errorBean.getDetail();
                        }
                    }
                } else if (code == 400) {
                    ErrorBean bean = mGson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }
            @Override
            public void onFailureListener(String errMsg) {

            }
        });

    }



    //因为计时器每5秒钟定时执行更新 这里要做的就是在返回键点击的时候结束计时器
    @Override

    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the key release with no repeat stops the timer, so a long press handles it
            // once. The event still goes to super for normal back handling.
            if (event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (task != null) {
                    task.cancel();
                    task = null;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    //屏幕旋转或被系统结束时没有经过返回键, 在这里也结束计时器
    @Override
    protected void onDestroy() {
        // Cancelling the Timer drops its scheduled task. Removing message 1 stops a tick posted
        // just before this from starting one more jcCb after destroy.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeMessages(1);
    }

}
