/*
 * Counts down for a verification-code button: each tick disables it and shows whole seconds left,
 * and onFinish restores text and clickability. The caller must call start(); ticks stop early once
 * the owning Activity is finishing.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码的倒计时: 计时中按钮不可点并显示剩余秒数, 结束后恢复可点
 */
public class TimerCountUtil extends CountDownTimer {
    private Activity mActivity;
    private TextView btn;

    /**
     * @param millisInFuture    总时长(毫秒)
     * @param countDownInterval 间隔(毫秒)
     * @param btn               获取验证码的按钮
     */
    public TimerCountUtil(Activity mActivity, long millisInFuture, long countDownInterval, TextView btn) {
        super(millisInFuture, countDownInterval);
        this.mActivity = mActivity;
        this.btn = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 页面已关闭就不再刷新按钮
        if (mActivity.isFinishing()) {
            // CountDownTimer does not call onFinish after cancel, so the button is left as the
            // last tick set it.
            cancel();
            return;
        }
        btn.setClickable(false);
        btn.setEnabled(false);
        // Integer division truncates, e.g. 59500 ms shows 59.
        btn.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        btn.setText("重新获取验证码");
        btn.setClickable(true);
        btn.setEnabled(true);
    }
}
