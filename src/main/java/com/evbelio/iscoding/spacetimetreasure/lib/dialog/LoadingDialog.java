package com.evbelio.iscoding.spacetimetreasure.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.evbelio.iscoding.spacetimetreasure.R;

/**
 * 加载圈: 网络请求时show, 返回后dismiss; 点外面不消失, 返回键可取消
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialogAddBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Outside taps are ignored, but the dialog stays cancelable, so the back key still closes
        // it.
        setCanceledOnTouchOutside(false);
    }
}
