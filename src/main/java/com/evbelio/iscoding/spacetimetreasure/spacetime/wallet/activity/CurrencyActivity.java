/*
 * Runs the coin withdrawal screen. On start it loads the fee rate and the explanation text, and
 * when the launching intent's "type" extra is "zc" it also loads the first saved withdrawal
 * address for the currency in the "currencyId" extra. As the user types an amount, a text watcher
 * recomputes the amount received from that amount and the loaded fee rate. The user can pick
 * another address in AddressListActivity, whose result replaces addressStr and addressid, and can
 * request an SMS code, which starts a 60-second countdown on the code button. Submitting validates
 * the inputs, requires a non-empty addressStr, posts the withdrawal and closes the screen when the
 * server answers "success".
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity;

import android.content.Intent;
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
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.RexUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.TimerCountUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.views.GetInt;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.bean.GetSmsBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.bean.AddressListBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.bean.TbExplainBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出币
 */

public class CurrencyActivity extends BaseActivity {

    @BindView(R.id.tibi_address_text)
    TextView tvtbAddress;               //提币地址轻标签
    /**
     * Shows either the address-label caption or the no-address message, depending on whether an
     * address is loaded.
     */
    @BindView(R.id.activity_currency_not_address)
    TextView tvtbLable;                 //还没有提币地址
    @BindView(R.id.currency_address_lable_text)
    TextView tbLable;                    //地址标签
    @BindView(R.id.tb_address)
    TextView tbAddress;                 //提币地址钱包地址
    @BindView(R.id.activity_tb_number)
    EditText num;                       //提币数量
    @BindView(R.id.activity_tb_getmoney)
    TextView shijiMonry;                //实际到账
    @BindView(R.id.activity_tb_jiaoyi_psw)
    EditText jypsw;                     //交易密码

    @BindView(R.id.activity_tb_input_verification_code)
    EditText inputCode;                 //验证码
    @BindView(R.id.activity_tb_get_verification_code)
    TextView getCode;                      //获取验证码

    @BindView(R.id.activity_sx_fee_text)
    TextView sxFeeText;                 //手续费

    /**
     * Heading of the explanation block, set by tbExplain from the "bztext" intent extra.
     */
    @BindView(R.id.currency_explain_text)
    TextView bzText;
    /**
     * Its text is built from sxFeeText's text at the moment tbExplain's response arrives, so it
     * carries the fee percentage only if getSxPrice's response was handled first.
     */
    @BindView(R.id.currency_text_one)
    TextView explainOne;
    @BindView(R.id.currency_text_two)
    TextView explainTwo;
    @BindView(R.id.activity_tb_jiaoyi_remark)
    EditText activity_tb_jiaoyi_remark;     //备注

    /**
     * numstr, pwdstr and phoneCodeStr are trimmed snapshots taken on submit for tb(); phonestr is
     * read from preferences on a code request; addressStr and addressid come from tbAddress or
     * onActivityResult, and an empty or null addressStr blocks submission.
     */
    private String phoneCodeStr, pwdstr, numstr, phonestr,addressStr,addressid;

    /**
     * Created in initData and shared by every request: each request shows it and each callback
     * dismisses it, so with three requests started together, the first response to arrive hides
     * it.
     */
    public LoadingDialog loadingDialog;
    /**
     * Replaced by the list in each address response; only its first entry is used.
     */
    private List<AddressListBean.DetailBean.DataBean> list = new ArrayList<>();
    /**
     * Tags the address-picker launch so onActivityResult accepts results only from that picker.
     */
    private static final int REQUESTCODE = 1;
    /**
     * Fee rate as a fraction of the amount; it stays 0 until getSxPrice succeeds, so until then
     * the amount received equals the amount typed.
     */
    private double sxPrice = 0.000000;

    @Override
    protected void initView() {
        super.initView();
        initTitleView(R.string.tb);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_currency;
    }

    /**
     * Handles the three clickable views bound in CurrencyActivity_ViewBinding: the address row,
     * the SMS-code button and the submit button.
     */
    @OnClick({R.id.activity_tb_address, R.id.activity_tb_finish_btn, R.id.activity_tb_get_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_tb_address://提币地址
                Intent intent = new Intent();
                intent.setClass(mContext, AddressListActivity.class);
                // Forwards this screen's currency name and id so the picker works on the same
                // currency.
                intent.putExtra("bztext",getIntent().getStringExtra("bztext"));
                intent.putExtra("currencyId",getIntent().getStringExtra("currencyId"));
                startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.activity_tb_get_verification_code://发送验证码
                // The phone number comes from the saved "mobile" preference, not from a field; an
                // empty or badly formatted value stops here, before any countdown or request.
                phonestr = SharedPrefsUtil.getValue(mContext, "mobile", "");
                if (TextUtils.isEmpty(phonestr)) {
                    ToastUtils.showShort(mContext, "请输入手机号码!");
                    break;
                } else if (!RexUtils.isMobileNO(phonestr)) {
                    ToastUtils.showShort(mContext, "请输入正确的手机号码格式!");
                    break;
                }
                //倒计时
                TimerCountUtil timeCountUtil = new TimerCountUtil(this, 60000, 1000, getCode);
                timeCountUtil.start();
                Map<String, String> params = new HashMap<>();
                params.put("phone_number", phonestr);
                params.put("type", "send");
                NetUtils.getInstance().post(mContext, UrlConstant.GET_SMS_URL, params, new OnNetResultListener() {
                    @Override
                    public void onSuccessListener(String successStr, int code) {
                        Gson gson = GsonSingle.getGson();
                        // Only 200 and 400 are handled; any other status code produces no message.
                        switch (code) {
                            case 200:
                                GetSmsBean getSmsBean = gson.fromJson(successStr, GetSmsBean.class);
                                if (getSmsBean == null) {
                                    ToastUtils.showShort(mContext, "获取验证码失败！");
                                } else if (getSmsBean.getDetail().equals("success")) {
                                    ToastUtils.showShort(mContext, "短信发送成功！");
                                }
                                break;
                            case 400:
                                ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                                ToastUtils.showShort(mContext, bean.getDetail());
                        }
                    }

                    @Override
                    public void onFailureListener(String errMsg) {
                        ToastUtils.showShort(mContext, "获取验证码失败！");
                    }
                });
                break;
            case R.id.activity_tb_finish_btn://提交提币
                // These trimmed snapshots are what tb() sends, while UserInfoCantEmpty checks the
                // untrimmed field text.
                numstr = num.getText().toString().trim();
                pwdstr = jypsw.getText().toString().trim();
                phoneCodeStr = inputCode.getText().toString().trim();
                // Input validation runs first; the address check comes after it, so a missing
                // address is reported only when all fields pass.
                if (UserInfoCantEmpty()) {
                    if(TextUtils.isEmpty(addressStr)){
                        ToastUtils.showShort(mContext,"您还没有提币地址!");
                    }else{
                        tb();
                    }

                }
                break;
        }
    }

    @Override
    public void initData() {
        // Must come before the three requests below, because each of them shows and dismisses this
        // dialog.
        loadingDialog = new LoadingDialog(mContext);
        // The default address loads only for type "zc"; for any other type the address can come
        // only from the picker.
        if(getIntent().getStringExtra("type").equals("zc")){
            tbAddress();
        }
        getSxPrice();
       tbExplain();

        /**
         * 写在initData方法里面
         */
        num.addTextChangedListener(new TextWatcher() {

            // Fires on every edit of the amount field, so the amount-received label always tracks
            // the current input and the current sxPrice.
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                if(!num.getText().toString().equals("")) {
                    // Received amount = amount − amount × fee rate. For example, 100 at a rate of
                    // 0.01 gives a fee of 1 and 99 received. The leading "0" lets a lone "." (the
                    // start of ".5") read as 0 while the user goes on typing.
                    double tbNum = Double.parseDouble("0" + num.getText().toString());
                    double shouxu = GetInt.mul(tbNum,sxPrice); //手续费
                    double sj = GetInt.sub(tbNum,shouxu);  //实际到账
                    shijiMonry.setText(String.valueOf(sj));
                }else  if(TextUtils.isEmpty(num.getText().toString())){
                    shijiMonry.setText("0");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }

        });
    }

    /**
     * Only result code 2 from the picker with a "dz" type extra changes the selection; the
     * captions are reset because tbAddress may have left the no-address message in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2 && requestCode == REQUESTCODE) {
            if(data.getStringExtra("type").equals("dz")) {
                tvtbLable.setText("地址标签:");
                tvtbAddress.setText("提币地址:");
                tbAddress.setText(data.getStringExtra("addressOne"));
                tbLable.setText(data.getStringExtra("addressTwo"));
                addressStr = data.getStringExtra("addressOne");
                addressid = data.getStringExtra("id");
            }
        }
    }

    //提币地址
    public void tbAddress() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("pageSize", "10");
        NetUtils.getInstance().getParams(mContext, params, UrlConstant.tbAddressList_URL+"/"+getIntent().getStringExtra("currencyId"), new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                switch (code) {
                    case 200:
                        AddressListBean addressListBean = gson.fromJson(successStr, AddressListBean.class);
                        if (addressListBean != null) {
                            list.clear();
                            list = addressListBean.getDetail().getData();
                            // With no addresses, addressStr is set to "" so that submitting shows
                            // the no-address message.
                            if(list.size() == 0){
                                tvtbLable.setText("您还没有提币地址!");
                                tvtbAddress.setText("");
                                tbAddress.setText("");
                                tbLable.setText("");
                                addressStr = "";
                            }else{
                                tvtbLable.setText("地址标签:");
                                tvtbAddress.setText("提币地址:");
                                tbAddress.setText(list.get(0).getVcaddress());
                                tbLable.setText(list.get(0).getRemark());
                                addressStr =  list.get(0).getVcaddress();
                                addressid = list.get(0).getId();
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
                loadingDialog.dismiss();
            }
        });
    }

    //提交提币
    public void tb() {
        Log.e("aa", "提币"+numstr + "\n" + addressStr+ "\n" + getIntent().getStringExtra("currencyId"));
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("num", numstr);
        params.put("trade_pwd", pwdstr);
        params.put("phone_code", phoneCodeStr);
        params.put("address", addressStr);
        params.put("currencyId", getIntent().getStringExtra("currencyId"));
        params.put("phone", SharedPrefsUtil.getValue(mContext, "mobile", ""));
        params.put("remark", activity_tb_jiaoyi_remark.getText().toString());
        NetUtils.getInstance().post(mContext, UrlConstant.tb_URL, params, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                switch (code) {
                    case 200:
                        ErrorBean fromJson = gson.fromJson(successStr, ErrorBean.class);
                        if (fromJson != null) {
                            // Only a detail of exactly "success" closes the screen; any other
                            // detail is shown to the user as is.
                            if (fromJson.getDetail().equals("success")) {
                                ToastUtils.showShort(mContext, "提币成功!");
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
                loadingDialog.dismiss();

            }
        });
    }

    //查看手续费
    private void getSxPrice() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("currencyId", getIntent().getStringExtra("currencyId"));

        NetUtils.getInstance().get(mContext, map, UrlConstant.CURRENCY_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();
                Gson gson = GsonSingle.getGson();
                switch (code) {
                    case 200:
                        if (successStr != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(successStr);
                                JSONObject detail = jsonObject.getJSONObject("detail");
                                sxPrice = detail.getDouble("forward_fee"); //计算手续费
                                double feePercent = GetInt.mul(detail.getDouble("forward_fee"),100); //计算手续费
                                sxFeeText.setText("手续费"+feePercent+"%");//手续费
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                            ToastUtils.showShort(mContext, bean.getDetail());
                        }
                        break;

                }
            }
            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();
            }
        });
    }
    //拉取说明
    public void tbExplain(){
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("currencyId", getIntent().getStringExtra("currencyId"));

        NetUtils.getInstance().get(mContext, map, UrlConstant.explainTb_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();
                Gson gson = GsonSingle.getGson();
                switch (code) {
                    case 200:
                        TbExplainBean tbExplainBean = gson.fromJson(successStr, TbExplainBean.class);
                        if (tbExplainBean != null) {
                            bzText.setText("转出"+getIntent().getStringExtra("bztext")+"说明");
                            explainOne.setText("1、提币"+sxFeeText.getText().toString()+",请仔细确认后在操作。");
                            explainTwo.setText("2、为保护账户安全,每日转出最大限额"+tbExplainBean.getDetail().getDaily_forward_max()+"个币,且每日提币"+tbExplainBean.getDetail().getDaily_times_max()+"次，每次可提不超过"+tbExplainBean.getDetail().getOnce_max()+"个币。");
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
                loadingDialog.dismiss();
            }
        });
    }



    //判断输入是否为空
    private boolean UserInfoCantEmpty() {
        boolean result = false;
        if (TextUtils.isEmpty(num.getText().toString())) {
            ToastUtils.showShort(mContext, "请输入提币数量!");
        } else if (num.getText().toString().equals("0")) {
            ToastUtils.showShort(mContext, "转账币数不能为0!");
        } else if (TextUtils.isEmpty(jypsw.getText().toString())) {
            ToastUtils.showShort(mContext, "交易密码不能为空");
        } else if (jypsw.getText().toString().length() < 6) {
            ToastUtils.showShort(mContext, "请输入6位交易密码");
        } else if (TextUtils.isEmpty(inputCode.getText().toString())) {
            ToastUtils.showShort(mContext, "验证码不可为空!");
        } else if (inputCode.getText().toString().length() < 6) {
            ToastUtils.showShort(mContext, "请输入6位验证码！");
        } else {
            result = true;
        }

        return result;
    }
}
