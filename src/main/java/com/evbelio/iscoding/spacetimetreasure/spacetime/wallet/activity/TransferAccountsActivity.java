/*
 * Handles a coin transfer to another user by phone number. Typing an eleven-character number
 * starts a name lookup that fills fullName. Pressing the button takes a snapshot of the three
 * inputs and checks them, then opens a confirm dialog. A confirmation arrives back as a sticky
 * EventBus event, and transfer() then posts the saved snapshot. On success the screen closes.
 * fullName, the snapshot strings and the one loading dialog are shared between these steps, so the
 * button must be pressed before the event can send anything useful.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.ToMoneyDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.EvenBusCode;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.RexUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.bean.InviteNameBeanSuccess;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 转账
 * 输入对方手机号(查询对方姓名)、转账数量和交易密码, 在ToMoneyDialog中确认后提交
 * extras: currencyId, name (币种单位)
 */

public class TransferAccountsActivity extends BaseActivity {

    /**
     * These four fields are null until the view binding fills them and again after it is unbound.
     */
    @BindView(R.id.transfer_phone_edit)
    EditText phoneEdit;
    @BindView(R.id.transfer_name_tv)
    TextView nameTv;
    @BindView(R.id.transfer_number_edit)
    EditText numEdit;
    @BindView(R.id.transfer_pwd_edit)
    EditText pwdEdit;

    /**
     * Created in initData, so transfer() relies on initData having run.
     */
    private LoadingDialog loadingDialog;
    /**
     * 对方姓名, filled by the FULL_NAME_URL reply and cleared whenever the phone number changes.
     */
    private String fullName = "";
    /**
     * The values are captured when the button is pressed; transfer() sends these and not the live
     * field text, so an edit made while the dialog is open is not sent.
     */
    private String phoneStr, numStr, pwdStr;

    @Override
    protected void initView() {
        super.initView();
        // With a name extra of "BTC" the title becomes "BTC转账"; if the extra is missing, string
        // concatenation gives "null转账".
        initTitleView(getIntent().getStringExtra("name") + "转账");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_accounts;
    }

    @Override
    public void initData() {
        // One dialog is reused for every request of this screen.
        loadingDialog = new LoadingDialog(mContext);
        // Once eleven digits are typed the payee's name is looked up; any edit drops the name
        // found for the previous number.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The old name is cleared before the length check, so a number that matches no
                // reply cannot pass validation with an earlier payee's name.
                fullName = "";
                nameTv.setText("");
                // Only the ends are trimmed, so the text must be exactly eleven characters after
                // trimming; ten or twelve characters leave the name empty, which later blocks
                // submission.
                if (s.toString().trim().length() == 11) {
                    getFullName(s.toString().trim());
                }
            }
        });
        // Registered after the views are bound: the confirm event is sticky and may be delivered
        // inside register().
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps a destroyed screen from receiving later confirm events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.transfer_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.transfer_btn:
                // The trimmed text is stored in the shared fields that both the validation and
                // transfer() read.
                phoneStr = phoneEdit.getText().toString().trim();
                numStr = numEdit.getText().toString().trim();
                pwdStr = pwdEdit.getText().toString().trim();
                // The dialog opens only when every check passes; otherwise a toast has already
                // explained the first problem.
                if (UserInfoCantEmpty()) {
                    // The dialog posts the sticky ZHUANZHANGCODE event on confirm only because its
                    // tip is exactly "转账确认"; onEventMainThread then sends the transfer.
                    ToMoneyDialog dialog = new ToMoneyDialog(mContext, "转账确认", fullName, phoneStr, numStr, "确认", "取消");
                    dialog.show();
                }
                break;
        }
    }

    /**
     * 转账确认 (ToMoneyDialog)
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenBusCode evenBusCode) {
        // Other event codes are neither handled nor removed.
        if (evenBusCode.getRealNameCode() == EvenBusCode.ZHUANZHANGCODE) {
            // Removed at once, so the same confirmation is not delivered again to the next
            // transfer screen that registers.
            EventBus.getDefault().removeStickyEvent(evenBusCode);
            // Sends the snapshot taken at the last button press.
            transfer();
        }
    }

    //查询对方姓名
    private void getFullName(String phone) {
        // Only the phone number is sent; the reply supplies the name.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        NetUtils.getInstance().post(mContext, UrlConstant.FULL_NAME_URL, params, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = GsonSingle.getGson();
                // Only 200 and 400 are handled. For 400 the server's detail text is shown, and any
                // other code leaves the name empty.
                switch (code) {
                    case 200:
                        InviteNameBeanSuccess bean = gson.fromJson(successStr, InviteNameBeanSuccess.class);
                        if (bean != null) {
                            // The name goes into both the field used by validation and the visible
                            // label.
                            fullName = bean.getDetail().getFull_name();
                            nameTv.setText(fullName);
                        }
                        break;
                    case 400:
                        ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                        ToastUtils.showShort(mContext, errorBean.getDetail());
                        break;
                }
            }

            // A network failure shows nothing and leaves fullName empty, so the button reports
            // that no name was found.
            @Override
            public void onFailureListener(String errMsg) {

            }
        });
    }

    //提交转账
    private void transfer() {
        Log.e("aa", "转账" + phoneStr + "\n" + numStr + "\n" + getIntent().getStringExtra("currencyId"));
        // If an earlier request left the loading dialog open, it is closed and shown again, so
        // there is still only the one dialog.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneStr);
        params.put("num", numStr);
        params.put("trade_pwd", pwdStr);
        // The currency is read from the intent on each call, so it always matches the screen's
        // extras.
        params.put("currencyId", getIntent().getStringExtra("currencyId"));
        NetUtils.getInstance().post(mContext, UrlConstant.TRANSFER_ACCOUNTS_URL, params, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = GsonSingle.getGson();
                // The dialog is closed before the code is checked, so it goes away for every
                // reply, including codes the switch ignores.
                loadingDialog.dismiss();
                switch (code) {
                    case 200:
                        ErrorBean fromJson = gson.fromJson(successStr, ErrorBean.class);
                        if (fromJson != null) {
                            // A 200 reply counts as success only when detail is exactly "success";
                            // any other detail is shown as a message and the screen stays open.
                            if (fromJson.getDetail().equals("success")) {
                                ToastUtils.showShort(mContext, "转账成功!");
                                // Closing the screen also unregisters it from EventBus through
                                // onDestroy.
                                finish();
                            } else {
                                ToastUtils.showShort(mContext, fromJson.getDetail());
                            }
                        }
                        break;
                    case 400:
                        ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                        ToastUtils.showShort(mContext, bean.getDetail());
                        break;
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                // Only the dialog is closed on failure; the inputs stay as they were, so the user
                // can press the button again.
                loadingDialog.dismiss();
            }
        });
    }

    //判断输入是否为空
    private boolean UserInfoCantEmpty() {
        // The checks run in order and only the first one that fails shows a toast; for example,
        // with both the phone and the amount empty, only the phone message appears.
        boolean result = false;
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showShort(mContext, "请输入对方手机号码!");
        } else if (!RexUtils.isMobileNO(phoneStr)) {
            ToastUtils.showShort(mContext, "请输入正确的手机号码格式!");
        } else if (TextUtils.isEmpty(fullName)) {
            ToastUtils.showShort(mContext, "未查询到对方姓名!");
        } else if (TextUtils.isEmpty(numStr)) {
            ToastUtils.showShort(mContext, "请输入转账数量!");
        } else if (numStr.equals("0")) {
            ToastUtils.showShort(mContext, "转账币数不能为0!");
        } else if (TextUtils.isEmpty(pwdStr)) {
            ToastUtils.showShort(mContext, "交易密码不能为空");
        } else if (pwdStr.length() < 6) {
            ToastUtils.showShort(mContext, "请输入6位交易密码");
        } else {
            result = true;
        }
        return result;
    }
}
