/*
 * Asks for an invitation code in a full-screen, untitled dialog and submits it to the server.
 * Whenever the field reaches four characters while typing, a lookup request runs and the inviter's
 * name replaces the hint line; any other non-empty length restores the hint. The confirm label
 * posts the current text to the invite-code endpoint. On success it writes a derived value into
 * the TextView supplied by the caller and closes the dialog. Replies arrive through
 * OnNetResultListener callbacks, and server messages are shown as short toasts.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.bean.InviteNameBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.bean.InviteNameBeanSuccess;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class MyDialog extends Dialog {
    private Context context;

    private EditText text;
    private TextView name;
    private TextView textView;
    public MyDialog(Context context, TextView textView) {
        super(context);
        // Only the application context is kept, and it is used for requests and toasts; the
        // dialog's window was built from the context passed to super.
        this.context = context.getApplicationContext();
        this.textView = textView;
    }

    /***
     * 自定义dialog
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取消标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //取消顶部状态栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_view);

        TextView cancel = (TextView) findViewById(R.id.dialog_view_cancel);
        TextView sure = (TextView) findViewById(R.id.dialog_view_sure);
        name = (TextView) findViewById(R.id.dialog_yaoqing_name);
        text = (EditText) findViewById(R.id.dialog_view_edit);
        text.setText("");
        name.setVisibility(View.VISIBLE);
        name.setText("输入正确的邀请码后显示邀请人姓名");
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check reads the field, not s, and clearing the field leaves the name line as
                // it last was. For example, typing the fourth character gives length 4 and starts
                // getName, a fifth character resets the hint, and deleting back to four starts a
                // new lookup.
                if (!text.getText().toString().equals("")) {
                    if (s.length() == 4) {
                        getName();
                    } else {
                        name.setText("输入正确的邀请码后显示邀请人姓名");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //提交
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits whatever the field holds, of any length, without waiting for the name
                // lookup.
                codeHttp(text.getText().toString());
            }
        });
    }

    /**
     * 输入邀请码的接口
     */
    private void codeHttp(String code) {
        // The code is appended as a path segment rather than sent as a request parameter.
        NetUtils.getInstance().post(context, UrlConstant.inviteCode_URL + "/" + code, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                // Status 200 counts as acceptance: the reply's detail is shown in the caller's
                // TextView behind a fixed prefix, and then the dialog closes. Status 400 carries a
                // server message in detail, which is toasted. Any other code is ignored.
                if (code == 200) {
                    ErrorBean fromJson = gson.fromJson(successStr, ErrorBean.class);
                    if (fromJson != null) {
                        textView.setText("K000000" + fromJson.getDetail());
                        ToastUtils.showShort(context, "邀请码填写成功!");
                        dismiss();
                    }

                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(context, bean.getDetail());

                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                ToastUtils.showShort(context, errMsg);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void getName() {
        Map<String, String> params = new HashMap<>();
        params.put("invite", text.getText().toString());

        NetUtils.getInstance().get(context, params, UrlConstant.getinviteName_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                if (code == 200) {
                    InviteNameBean inviteNameBean = gson.fromJson(successStr, InviteNameBean.class);
                    // At status 200, detail has two shapes. A String is a server message to toast,
                    // while any other shape means the reply is parsed again as
                    // InviteNameBeanSuccess to reach the inviter's full name.
                    if (inviteNameBean.getDetail() instanceof String) {
                        ToastUtils.showShort(context, inviteNameBean.getDetail().toString());
                    } else {
                        InviteNameBeanSuccess inviteNameBeanSuccess = gson.fromJson(successStr, InviteNameBeanSuccess.class);
                        name.setText("邀请人姓名:" + inviteNameBeanSuccess.getDetail().getFull_name());
                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(context, bean.getDetail());

                }
            }

            // Network failures leave the name line unchanged and show nothing.
            @Override
            public void onFailureListener(String errMsg) {

            }
        });
    }


}
