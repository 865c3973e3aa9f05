/*
 * Runs the account page. On each resume it reads the stored mobile number and user name through
 * SharedPrefsUtil to fill the header text and the login/logout button label. One click handler
 * routes taps to other screens, and most routes first pass through judgeLogin, which opens
 * LoginActivity when no token is stored. ButterKnife binding is made in onCreateView and released
 * in onDestroyView, so the bound view fields are usable only between those two calls.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.ToolTipDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.activity.MineWinTreasureActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.InviteFriendActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.MineRecommendActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.PayManageActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.SecurityCenterActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.SetActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.activity.LoginActivity;

public class MineFragment extends BaseFragment {

    @BindView(R.id.mine_phone)
    TextView mine_phone;
    @BindView(R.id.mine_uid)
    TextView mine_uid;
    @BindView(R.id.out_login_btn)
    Button out_login_btn;
    @BindView(R.id.mine_head_phone_tv)
    TextView headPhoneTv;

    /**
     * Set in onCreateView and used in onDestroyView to drop the view references bound for the
     * current view.
     */
    Unbinder unbinder;


    /**
     * 初始化子类视图
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding targets the view returned by the base class, so the @BindView fields stay null
        // until this line runs.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields must not be touched until the next onCreateView binds
        // them again.
        unbinder.unbind();
    }

    /**
     * One handler serves the eight listed ids, and the switch picks the action by the tapped
     * view's id.
     */
    @OnClick({R.id.iv_mine_seeting, R.id.rlayout_mine_user_info, R.id.mine_save_center_line, R.id.mine_pay_line,
            R.id.mine_tj_line, R.id.mine_invite_friend_line,R.id.mine_db_line,R.id.out_login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_mine_seeting:
                startActivity(new Intent(mContext, SetActivity.class));
                break;
            case R.id.rlayout_mine_user_info:
                // Called only for its side effect: without a token it opens the login screen, and
                // with a token nothing happens.
                if (judgeLogin()) {

                }
                break;
            case R.id.mine_save_center_line:
                // judgeLogin returns true when it has already started the login screen, so the
                // destination opens only when a token exists.
                if (!judgeLogin()) {
                    startActivity(new Intent(mContext, SecurityCenterActivity.class));
                }
                break;
            case R.id.mine_pay_line:
                if (!judgeLogin()) {

                    startActivity(new Intent(mContext, PayManageActivity.class));
                }
                break;
            case R.id.mine_tj_line:
                if (!judgeLogin()) {
                    startActivity(new Intent(mContext, MineRecommendActivity.class));
                }
                break;
            case R.id.mine_invite_friend_line:
                if (!judgeLogin()) {
                    startActivity(new Intent(mContext, InviteFriendActivity.class));
                }
                break;
            case R.id.mine_db_line:
                if (!judgeLogin()) {
                    startActivity(new Intent(mContext, MineWinTreasureActivity.class));
                }
                break;
            case R.id.out_login_btn:


                // With no token this tap opens login, which matches the "登录" label set in
                // onResume. With a token it asks for confirmation in a ToolTipDialog.
                if (!judgeLogin()) {
                    ToolTipDialog ttdialog = new ToolTipDialog(mContext, "确定退出登录吗？",
                            "确定", "取消");
                    ttdialog.show();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();


        // The default "" means a missing key reads as logged out.
        String phone = SharedPrefsUtil.getValue(mContext, "mobile", "");
        if (!phone.equals("")) {
            // 隐藏手机号中间四位
            String str = phone.substring(0, 3) + "****" + phone.substring(7, 11);
            mine_phone.setText(str);
            out_login_btn.setText("退出登录");
        } else {
            mine_phone.setText("登录/注册");
            out_login_btn.setText("登录");
        }
        // An empty or missing user name hides the UID line but keeps its layout space, because
        // INVISIBLE is used rather than GONE.
        if (SharedPrefsUtil.getValue(mContext, "user_name", "").equals("")) {
            mine_uid.setVisibility(View.INVISIBLE);
        } else {
            mine_uid.setVisibility(View.VISIBLE);
            mine_uid.setText("UID:" + SharedPrefsUtil.getValue(mContext, "user_name", ""));

        }
        if(!phone.equals("")){
             // The header shows the last two characters of the number, so 12345678901 gives "01".
             String  subStr=phone.substring(phone.length()-2,phone.length());
             headPhoneTv.setText(subStr);
            }else { headPhoneTv.setText("登录");}

    }

    /**
     * Returns true, after starting LoginActivity, when the token is empty or absent. It returns
     * false when a token exists, so callers negate it to mean "logged in".
     */
    private boolean judgeLogin() {
        if (TextUtils.isEmpty(SharedPrefsUtil.getValue(mContext, "token", ""))) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return true;
        } else {
            return false;
        }
    }
}
