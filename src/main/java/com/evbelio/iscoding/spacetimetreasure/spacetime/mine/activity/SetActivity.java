package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.MyDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.ToolTipDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.activity.LoginActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.bean.LoginUserBean;
import com.google.gson.Gson;

/**
 * 设置
 * The inviter (an invite code can be entered once while there is none) and the contact address.
 * Opened from the mine and home tabs without a login check, so only the invite entry asks for one.
 */
public class SetActivity extends BaseActivity {
    @BindView(R.id.set_invite_tv)
    TextView setInviteTv;

    @Override
    protected void initView() {
        super.initView();
        initTitleView("设置");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initData() {

    }

    /**
     * Read on every resume, so a login or logout on another screen shows here. The inviter is the
     * server's: for a logged-in user the current user is fetched again and its parent_user_id
     * stored, as login does, so an accepted code still shows when Settings opens again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The stored inviter is shown at once; a successful fetch may replace it.
        showInviter();
        // Without a token no request is made and the stored parent_user_id is shown as it is.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getValue(mContext, "token", ""))) {
            NetUtils.getInstance().get(mContext, UrlConstant.CURRENT_URL, new OnNetResultListener() {
                @Override
                public void onSuccessListener(String successStr, int code) {
                    // A reply other than 200, or a failure, leaves the stored inviter unchanged.
                    if (code == 200) {
                        LoginUserBean userBean = new Gson().fromJson(successStr, LoginUserBean.class);
                        SharedPrefsUtil.putValue(mContext, "parent_user_id", userBean.getDetail().getParent_user_id());
                        showInviter();
                    }
                }

                @Override
                public void onFailureListener(String errMsg) {

                }
            });
        }
    }

    /**
     * The inviter is shown in the form MyDialog writes after a code is accepted.
     */
    private void showInviter() {
        String parentId = SharedPrefsUtil.getValue(mContext, "parent_user_id", "");
        if (TextUtils.isEmpty(parentId)) {
            setInviteTv.setText("填写邀请码");
        } else {
            // The prefix is fixed whatever the id's length: parentId "42" shows "K00000042".
            setInviteTv.setText("K000000" + parentId);
        }
    }

    @OnClick({R.id.set_invite_line, R.id.set_contact_line})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_invite_line:
                // A logged-out user goes to login; a logged-in one gets the code dialog only while
                // the label reads exactly the text showInviter sets for no inviter.
                if (TextUtils.isEmpty(SharedPrefsUtil.getValue(mContext, "token", ""))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else if (setInviteTv.getText().toString().equals("填写邀请码")) {
                    // MyDialog puts the accepted code into setInviteTv, which ends the offer.
                    new MyDialog(mContext, setInviteTv).show();
                }
                break;
            case R.id.set_contact_line:
                // The "复制地址" label makes ToolTipDialog copy the address to the clipboard.
                new ToolTipDialog(mContext, "客服邮箱:service@contact.example", "复制地址", "取消", "联系我们").show();
                break;
        }
    }
}
