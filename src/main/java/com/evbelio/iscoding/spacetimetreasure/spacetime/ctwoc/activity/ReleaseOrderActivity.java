/*
 * Lets the user publish a buy or sell advert for a currency, priced either as a fixed CNY amount
 * or as a percentage premium over a reference price from the server. On start, and again when the
 * user picks a currency, three requests run in a chain: the currency list, then the id for the
 * chosen unit, then that id's reference price. Each reply updates shared fields (bz, currencyId,
 * ckPrice) that the price watcher and the publish request read later. A text watcher on the price
 * field recomputes the shown trade price on every edit. The publish tap checks the required
 * fields, then posts the form and closes the screen on success.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.SelLiveClassifyDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ButtonUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.LogUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.views.GetInt;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.adapter.BzAdapter;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.bean.BzBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.bean.BzIdBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布订单界面
 */
public class ReleaseOrderActivity extends BaseActivity {

    @BindView(R.id.fb_minprice_edit)
    EditText fbMinpriceEdit;
    @BindView(R.id.fb_maxprice_edit)
    EditText fbMaxpriceEdit;
    @BindView(R.id.fb_write_remark_edit)
    EditText fbWriteRemarkEdit;
    @BindView(R.id.fb_jiaoyi_psw_edit)
    EditText fbJiaoyiPswEdit;
    @BindView(R.id.adveartise_jiaoyi_bz_edit)
    TextView jyBzTv;
    @BindView(R.id.button_show_status)
    ToggleButton toggleButton;
    @BindView(R.id.yijia_text)
    TextView yjText;
    @BindView(R.id.adveartise_yijia_edit)
    EditText yjEdit;
    @BindView(R.id.adveartise_yijia_huhao_two)
    TextView yjTextFuHao;
    @BindView(R.id.cankao_price)
    TextView cankaopriceText;
    @BindView(R.id.cankao_price_fuhao)
    TextView cankaopriceTextFuHao;
    @BindView(R.id.yijia_content_text)
    TextView yjTishiText;
    @BindView(R.id.jiaoyi_price_two_text)
    TextView yjPriceText;
    @BindView(R.id.jiaoyi_price_two_huhoa)
    TextView yjPriceTextFuHao;
    /**
     * Currencies from the last list reply; each reply replaces the whole list, and the picker's
     * item positions index into it.
     */
    private List<BzBean.DetailBean> tagList = new ArrayList<>();
    /**
     * "1" while the toggle selects a fixed price and "0" while it selects a premium; the price
     * watcher and check() branch on it.
     */
    private String showstatus = "0";
    private String bz = ""; //存储当前选择的币种类型
    private String currencyId = "";//用来存参考价格的bid

    /**
     * Reference price text from the last reply; the price watcher parses it as a double, so it
     * starts at "0" and goes back to "0" when a reference-price request fails.
     */
    private String ckPrice = "0";
    /**
     * Set only by advertise(), from the trimmed min and max amount fields.
     */
    private String mins;
    private String maxs;
    private String type = "2";//可以设定成1代表买 2代表卖
    /**
     * Created in initData(), so initData() must run before loadCurrencies(), loadReferencePrice()
     * or advertise() touch it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Sets the title and type from the "type" extra: "1" gives the buy title and "2" the sell
     * title, and any other value keeps type at "2" with no title set. The extra must be present,
     * since equals is called on it directly.
     */
    @Override
    protected void initView() {
        super.initView();
        if (getIntent().getStringExtra("type").equals("1")) {
            initTitleView(R.string.fb_buy);
            type = "1";
        } else if (getIntent().getStringExtra("type").equals("2")) {
            initTitleView(R.string.fb_sell);
            type = "2";
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_order;
    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(mContext);
        // "show" makes the list reply select the first currency and fetch its id and reference
        // price without opening the picker.
        loadCurrencies("show");

        if (type.equals("1")) {
            yjTishiText.setText("溢价是指高于当前市场价格多少百分比进行买入");
        } else if (type.equals("2")) {
            yjTishiText.setText("溢价是指高于当前市场价格多少百分比进行卖出");
        }

        // Switching mode clears the price field, which fires the watcher with empty text and
        // resets the trade price to 0.00.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) { //固定价格
                    showstatus = "1"; //点开了设置固定价格
                    yjTishiText.setVisibility(View.GONE);
                    yjText.setText("固定价格");
                    yjEdit.setText("");
                    yjTextFuHao.setText("CNY");
                } else {// 点开了设置溢价
                    showstatus = "0";
                    yjTishiText.setVisibility(View.VISIBLE);
                    yjText.setText("溢价");
                    yjEdit.setText("");
                    yjTextFuHao.setText("%");
                }
            }
        });

        // Runs on every edit, including edits made in code: the toggle clearing the field, the 20
        // % cap, and the reference-price reply rewriting the same text.
        yjEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text shows 0.00 in either mode.
                if (!yjEdit.getText().toString().equals("")) {
                    if (showstatus.equals("1")) { //固定价格情况下 显示交易价格
                        yjPriceText.setText(yjEdit.getText().toString());
                    } else if (showstatus.equals("0")) { //溢价情况下 显示交易价格
                        // An entry that is no number yet, such as a lone ".", shows "0.00" until
                        // the next key. The 20% cap applies only in premium mode; fixed prices
                        // are shown as typed.
                        double yj;
                        try {
                            yj = Double.parseDouble(yjEdit.getText().toString());
                        } catch (NumberFormatException e) {
                            yjPriceText.setText("0.00");
                            return;
                        }
                        // Typing 25 shows a toast and replaces the text with "20"; that setText
                        // re-enters this watcher, which prices 20, and this call then goes on and
                        // prices the updated "20" again.
                        if (yj > 20) {
                            ToastUtils.showShort(mContext, "溢价最大只能是百分之二十");
                            yjEdit.setText("20");
                        }

                        // If the division throws, the rate stays 0 and the trade price equals the
                        // reference price.
                        double premiumRate = 0;
                        try {
                            // The premium is a percentage rounded to 2 places, so 5 becomes 0.05
                            // and 2.5 becomes 0.025; a finer entry such as 0.005 rounds to 0.01 %.
                            premiumRate = GetInt.div(Double.parseDouble(yjEdit.getText().toString()), 100, 4);//除
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        // Trade price = reference × (1 + premium). With ckPrice "6.50" and 10
                        // typed: 6.50 × 0.10 = 0.65, plus 6.50 gives 7.15. ckPrice stays "0" until
                        // the reference-price request returns, so a premium typed earlier yields
                        // 0 until the reply prices it anew.
                        double premium = GetInt.mul(Double.parseDouble(ckPrice), premiumRate);
                        double tradePrice = GetInt.add(premium, Double.parseDouble(ckPrice));
                        String tradePriceText = GetInt.totalMoney(tradePrice);
                        Log.e("aa", "溢价 最后的交易价格" + premiumRate + "\n" + Double.parseDouble(ckPrice) + "\n" + premium + "\n" + tradePrice + "\n四舍五入" + tradePriceText);
                        yjPriceText.setText(tradePriceText);

                    }

                } else {
                    yjPriceText.setText("0.00");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Both bound views share this handler, which switches on the view id; each tap on the currency
     * row fetches the list again with "pop" and opens the picker on it.
     */
    @OnClick({R.id.bz_line, R.id.confirm_fabu_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.bz_line:
                loadCurrencies("pop");
                break;
            case R.id.confirm_fabu_btn: {
                if (check()) {  //发布广告
                    // Validation runs before the double-click guard, so a rejected tap still shows
                    // its toast. currencyId may still be "" if the id lookup has not returned yet.
                    if (!ButtonUtils.isFastDoubleClick(R.id.confirm_fabu_btn)) {
                        Log.e("aa", "币种id" + currencyId);
                        advertise(currencyId);
                    }

                }
                break;
            }
        }
    }

    /**
     * 判断必填项输入,不能少
     */
    private boolean check() {
        // Checks in a fixed order and toasts only the first problem: a currency is chosen (not
        // empty and not the placeholder text), then the price or premium for the current mode,
        // then min amount, max amount, remark and trade password. Only emptiness is tested; no
        // value is parsed here.
        boolean flag = false;
        if (TextUtils.isEmpty(jyBzTv.getText().toString()) || jyBzTv.getText().toString().equals("请选择币种")) {
            ToastUtils.showShort(mContext, "请选择币种!");
            return flag;   //币种不能为空
        } else {
            if (showstatus.equals("1")) { //固定价格
                if (TextUtils.isEmpty(yjEdit.getText().toString())) {
                    ToastUtils.showShort(mContext, "请输入固定价格!");
                    return flag;
                }
            } else {    //溢价
                if (TextUtils.isEmpty(yjEdit.getText().toString())) {
                    ToastUtils.showShort(mContext, "请输入溢价!");
                    return flag;
                }
            }
            if (TextUtils.isEmpty(fbMinpriceEdit.getText().toString())) {//最小交易额
                ToastUtils.showShort(mContext, "最小交易额不可为空!");
            } else if (TextUtils.isEmpty(fbMaxpriceEdit.getText().toString())) {
                ToastUtils.showShort(mContext, "最大交易额不能为空");
            } else if (TextUtils.isEmpty(fbWriteRemarkEdit.getText().toString())) {
                ToastUtils.showShort(mContext, "备注信息不能为空");
            } else if (TextUtils.isEmpty(fbJiaoyiPswEdit.getText().toString())) {
                ToastUtils.showShort(mContext, "交易密码不能为空");
            } else {
                flag = true;
            }
        }
        return flag;
    }


    /**
     * 选择币种列表
     */
    public void loadCurrencies(final String type) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        // First link of the chain. The loading dialog is dismissed on both the reply and the
        // failure path before any other step.
        NetUtils.getInstance().get(mContext, UrlConstant.getCurrency_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();
                Gson gson = new Gson();
                if (code == 200) {
                    BzBean bzBean = gson.fromJson(successStr, BzBean.class);
                    if (bzBean != null) {
                        // After this, tagList is the reply's list, which may be null or empty;
                        // only the "show" branch checks for that.
                        tagList.clear();
                        tagList = bzBean.getDetail();
                        // With a null or empty list, bz keeps its previous value (initially ""),
                        // and the unit labels and the id lookup still run with it.
                        if (type.equals("show")) {
                            if (tagList != null && tagList.size() > 0) {
                                bz = tagList.get(0).getUnit();
                                jyBzTv.setText(tagList.get(0).getUnit());
                            }
                            cankaopriceTextFuHao.setText("CNY/" + bz);
                            yjPriceTextFuHao.setText("CNY/" + bz);
                            loadCurrencyId(bz);
                        } else if (type.equals("pop")) {
                            // The dialog is built from the current tagList, and the click handler
                            // reads the same positions back from tagList.
                            final SelLiveClassifyDialog selLiveClassifyDialog = new SelLiveClassifyDialog(mContext, tagList, 1);
                            selLiveClassifyDialog.show();
                            selLiveClassifyDialog.bzAdapter.setOnItemClickListener(new BzAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    selLiveClassifyDialog.dismiss();
                                    // Selecting a currency chains to loadCurrencyId, which sets
                                    // currencyId and then refreshes ckPrice; a premium already
                                    // entered is then priced anew from the new reference price.
                                    jyBzTv.setText(tagList.get(position).getUnit());
                                    bz = tagList.get(position).getUnit();
                                    cankaopriceTextFuHao.setText("CNY/" + bz);
                                    yjPriceTextFuHao.setText("CNY/" + bz);
                                    loadCurrencyId(bz);
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    return false;
                                }
                            });
                        }
                    }

                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                ToastUtils.showShort(mContext, errMsg);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 已知币种文字获取币种id
     */
    public void loadCurrencyId(final String text) {
        // Second link: sends the unit name as the "unit" parameter and, on success, requests the
        // reference price for the returned id. It shows no loading dialog of its own.
        Map<String, String> params = new HashMap<>();
        params.put("unit", text);
        LogUtil.i("获取币种text" + text);
        NetUtils.getInstance().getParams(mContext, params, UrlConstant.bzId_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();

                if (code == 200) {
                    BzIdBean bzIdBean = gson.fromJson(successStr, BzIdBean.class);
                    if (bzIdBean != null) {
                        // Assumes getDetail() is non-null in a 200 reply; currencyId is set before
                        // the reference-price request so advertise() uses the new currency even if
                        // that request fails.
                        currencyId = bzIdBean.getDetail().getId();
                        loadReferencePrice(currencyId);
                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            // On a failure the previous currency's id is dropped, so the advert is not published
            // for a currency other than the one shown; the user picks the currency again.
            @Override
            public void onFailureListener(String errMsg) {
                currencyId = "";
                ToastUtils.showShort(mContext, errMsg);
            }
        });
    }

    /**
     * 获取币种参考价格接口
     */
    public void loadReferencePrice(String currencyId) {
        // Final link. The parameter shadows the field of the same name, and the reply's detail
        // text becomes ckPrice.
        Log.e("aa", "参考价格中的bid" + currencyId);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("currencyId", currencyId);

        NetUtils.getInstance().getParams(mContext, params, UrlConstant.cankaoPrice_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                if (code == 200) {
                    ErrorBean fromJson = gson.fromJson(successStr, ErrorBean.class);
                    if (fromJson != null) {
                        ckPrice = fromJson.getDetail();
                        cankaopriceText.setText(ckPrice);
                        // Setting the same text again prices a premium already typed anew.
                        yjEdit.setText(yjEdit.getText().toString());
                        // setText puts the cursor at the start, so it is moved back to the end.
                        yjEdit.setSelection(yjEdit.length());
                    }

                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            // On a failure the previous currency's reference price is dropped, so a premium is not
            // priced from it.
            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();
                ToastUtils.showShort(mContext, errMsg);
                ckPrice = "0";
                cankaopriceText.setText("0.00");
                yjEdit.setText(yjEdit.getText().toString());
                yjEdit.setSelection(yjEdit.length());
            }
        });
    }

    /**
     * 发布广告接口
     */
    public void advertise(String currencyId) {
        // Sends the form as a POST. The price sent is the trade price shown, so in premium mode it
        // is the computed price, not the percentage typed, and in fixed mode it is the amount
        // typed.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();

        mins = fbMinpriceEdit.getText().toString().trim();
        maxs = fbMaxpriceEdit.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("currencyId", currencyId); //币种id
        map.put("type", type); // 买1  卖2
        map.put("country", "中国"); //国家
        map.put("trade_currency_id", "0"); //默认传0
        map.put("price", yjPriceText.getText().toString().trim()); //币种价格
        map.put("prompt", "30");
        map.put("min_pay", mins); //最小
        map.put("max_pay", maxs); //最大
        map.put("remark", fbWriteRemarkEdit.getText().toString().trim()); // 备注
        map.put("password", fbJiaoyiPswEdit.getText().toString().trim()); //交易密码

        // 日志中不输出交易密码
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("password");
        LogUtil.i("发布广告" + logMap.toString());
        NetUtils.getInstance().post(mContext, UrlConstant.advertise_URL, map, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                // On 200 the reply's detail is shown and the screen closes; on 400 the screen
                // stays open with the message.
                if (code == 200) {
                    ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                    if (errorBean != null) {
                        ToastUtils.showShort(mContext, errorBean.getDetail());
                        finish();
                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            // A network failure only hides the dialog, and the filled form stays so publish can be
            // tapped again.
            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();
            }
        });
    }


}
