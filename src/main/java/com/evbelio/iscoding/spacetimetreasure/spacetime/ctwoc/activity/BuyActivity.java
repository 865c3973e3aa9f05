/*
 * Screen for buying or selling one currency against an advert; the advert's details (type "b" or
 * "s", currency label, unit price, limits, time, remark, ids) all arrive as intent string extras.
 * initData reads them, fills the labels and, for a sale, fetches the coin balance. Two text
 * watchers keep the CNY field and the coin field in step through the unit price. The confirm
 * button checks the CNY amount against the limits and opens a popup, and the popup's confirm
 * button posts the order through placeOrder. The popup dims the window while it is open and
 * restores it on dismiss.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.FormatterUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.LogUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.views.GetInt;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.bean.BuyBean;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class BuyActivity extends BaseActivity {

    @BindView(R.id.activity_buy_yue_line)
    AutoLinearLayout yueLine;
    @BindView(R.id.activity_buy_price)
    TextView price;
    @BindView(R.id.activity_buy_pay_type)
    TextView payTypeText;
    @BindView(R.id.activity_buy_jiaoyi_max)
    TextView minormaxText;
    @BindView(R.id.activity_buy_time)
    TextView time;
    @BindView(R.id.activity_buy_type)
    TextView typeText;
    @BindView(R.id.buy_confirm_btn)
    Button confirmBtn;
    @BindView(R.id.activity_buy_money)
    EditText buyMoneyEdit;//人民币
    @BindView(R.id.activity_buy_money_two)
    EditText btcMoneyEdit;//数字货币
    @BindView(R.id.people_renzheng_edit)
    EditText remarkBuyTv;
    @BindView(R.id.activity_buy_remark_tv)
    TextView remarkTv;
    @BindView(R.id.activity_buy_yue_money_text)
    TextView yueText;
    @BindView(R.id.ctc_jy_remark_tv)
    TextView jyRemarkTv;
    private Intent intent;
    /**
     * Views inside the confirmation popup; they are looked up again each time initPop builds a new
     * popup.
     */
    private TextView jyPrice,jyMoney,jyNum;
    private TextView titleTv,confirmBuy,giveUpBuy;
    /**
     * Created in initData; loadBalance and placeOrder use it, so initData must run before either
     * of them.
     */
    private LoadingDialog loadingDialog;
    /**
     * Stays 0 if the "type" extra is neither "b" nor "s"; with 0, the confirm button passes the
     * checks but opens no popup.
     */
    private int tradeType = 0; //1.买入 2.卖出
    /**
     * Trimmed text of the CNY field and the coin field, read on each confirm press.
     */
    private String money = "";
    private String numBuy = "";
    /**
     * Set from the response of a successful order.
     */
    private String orderNo="";
    /**
     * Trade limits in CNY, parsed in initData from the "min_pay" and "max_pay" extras; an extra
     * that is not a number makes that parse throw NumberFormatException.
     */
    private double min = 0;
    private double max = 0;
    private boolean flag = true;
    private String bzTv="";
    /**
     * Summary written by the watchers as CNY amount, "CNY/", coin amount and currency label, e.g.
     * "100CNY/33.333333" followed by the label; it is cleared when a field empties or the limits
     * check fails.
     */
    private String buyOrSellStr = "";
    /**
     * Rebuilt on every call to initPop.
     */
    private PopupWindow popupWindow;
    private View popupWindowView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy;
    }
    @Override
    protected void initView() {
        // The title is the currency label plus "/买入" (buy) or "/卖出" (sell); any other "type" value
        // leaves the title unset.
        super.initView();

        if (getIntent().getStringExtra("type").equals("b")) {
            initTitleView(getIntent().getStringExtra("bz") + "/买入");
        } else if (getIntent().getStringExtra("type").equals("s")) {
            initTitleView(getIntent().getStringExtra("bz") + "/卖出");
        }
    }
    /**
     * Called through the binding's debouncing click listener. A popup opens only when both fields
     * hold text, the CNY text parses and it lies within the limits.
     */
    @OnClick({R.id.buy_confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buy_confirm_btn:
                money = buyMoneyEdit.getText().toString().trim();
                numBuy = btcMoneyEdit.getText().toString().trim();
                if (TextUtils.isEmpty(money) || TextUtils.isEmpty(numBuy)) {
                    ToastUtils.showShort(mContext, "请输入您想要卖出或者买入的金额!");
                } else {

                    // Only the CNY amount is checked against the limits, both ends included.
                    // With min 100 and max 500, 100 and 500 pass. An entry that is no number yet,
                    // such as a lone ".", asks for the amount again.
                    double cny;
                    try {
                        cny = Double.parseDouble(money);
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort(mContext, "请输入您想要卖出或者买入的金额!");
                        // break leaves the switch, so no popup opens.
                        break;
                    }
                    if (cny >= min&&cny <= max) {
                        if (tradeType == 1) {
                            initPop(view,1);
                        } else if (tradeType == 2) {
                            initPop(view,2);
                        }
                    } else {
                        // A failed limits check also clears the summary string.
                        ToastUtils.showShort(mContext, "请注意交易限额!");
                        buyOrSellStr = "";
                    }
                }
                break;

                default:
                    break;
        }
    }

    @Override
    public void initData() {
        // The dialog must exist before loadBalance is called further down.
        loadingDialog=new LoadingDialog(mContext);
        bzTv=getIntent().getStringExtra("bz");
        min = Double.parseDouble(getIntent().getStringExtra("min_pay"));
        max = Double.parseDouble(getIntent().getStringExtra("max_pay"));
        // A buy hides the balance row; a sale shows it and requests the balance for the
        // "currency_id" extra.
        if (getIntent().getStringExtra("type").equals("b")){
            tradeType = 1; //买入
            yueLine.setVisibility(View.GONE);
            confirmBtn.setText("确认买入");
            buyMoneyEdit.setHint("请输入您想要买入的金额");
            jyRemarkTv.setText("卖方留言备注信息");
            yueLine.setVisibility(View.GONE);

        }else if (getIntent().getStringExtra("type").equals("s")){
            tradeType = 2; //卖出
            yueLine.setVisibility(View.VISIBLE);
            confirmBtn.setText("确认卖出");
            buyMoneyEdit.setHint("请输入您想要卖出的金额");
            jyRemarkTv.setText("买方留言备注信息");
            yueLine.setVisibility(View.VISIBLE);
            loadBalance(getIntent().getStringExtra("currency_id"));
        }
        typeText.setText(bzTv);
        // The price label and the limits label go through FormatterUtils; the limits read as
        // "min-maxCNY", and the time extra gets "分钟" (minutes) appended.
        price.setText(FormatterUtils.Format(getIntent().getStringExtra("price"))+"CNY/" +
                bzTv);
        payTypeText.setText("CNY/"+bzTv);
        minormaxText.setText(FormatterUtils.Format(getIntent().getStringExtra("min_pay"))+"-"+FormatterUtils.Format(getIntent().getStringExtra("max_pay"))+"CNY");
        time.setText(getIntent().getStringExtra("prompt")+"分钟");
        remarkTv.setText(getIntent().getStringExtra("remark"));

        // The watcher is registered on the first touch: the touch listener removes itself, so each
        // field gets one TextWatcher. Returning false lets the EditText still handle the touch normally.
        buyMoneyEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                buyMoneyEdit.setOnTouchListener(null);
                buyMoneyEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // When the CNY field is emptied, the coin field is cleared as well. If the
                        // coin field has a watcher, that watcher sees the empty text and only
                        // clears the summary.
                        if (!buyMoneyEdit.getText().toString().equals("")) {
                            // The two watchers share flag as a re-entry guard. Writing into the
                            // other field fires that field's watcher (if it has one), which sees
                            // flag false and does not write back. This stops the two fields
                            // updating each other in a loop; flag is true again once the write is
                            // done, so the next keystroke in either field is converted too.
                            if (flag) {
                                flag = false;

                                double allprice;
                                try {
                                    allprice = Double.parseDouble(buyMoneyEdit.getText().toString());
                                } catch (NumberFormatException e) {
                                    // A lone "." is no amount yet: nothing is converted until the next key.
                                    flag = true;
                                    return;
                                }
                                // The unit price is parsed again from the "price" extra on every
                                // keystroke.
                                double unitPrice = Double.parseDouble(getIntent().getStringExtra("price"));
                                double coinAmount = 0;
                                try {
                                    // Coin amount = CNY / unit price, to 6 decimals. For example,
                                    // 100 CNY at a price of 3 gives 33.333333. If div throws,
                                    // coinAmount stays 0 and the coin field is set to 0.
                                    coinAmount = GetInt.div(allprice, unitPrice,6);
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                                // The coin field is compared with the plain string of the double
                                // but written in BigDecimal form with 6 decimals. For example, 0.5
                                // is written as "0.500000", and a tiny value such as 1.0E-7 is
                                // written as "0.000000".
                                if (!btcMoneyEdit.getText().toString().equals(String.valueOf(coinAmount))) {

                                    BigDecimal bd=new BigDecimal(String.valueOf(coinAmount));
                                    bd=bd.setScale(6,BigDecimal.ROUND_HALF_UP);
                                    btcMoneyEdit.setText(String.valueOf(bd));
                                }
                                // This check passes once the write above has filled the coin
                                // field, so the summary then holds the new values.
                                if (!btcMoneyEdit.getText().toString().equals("")) {
                                    buyOrSellStr=buyMoneyEdit.getText().toString()+"CNY/" + btcMoneyEdit.getText().toString()+bzTv;
                                }
                                flag = true;

                            } else {
                                flag = true;
                            }
                        } else {
                            buyOrSellStr = "";
                            btcMoneyEdit.setText("");
                        }
                    }
                });
                return false;
            }
        });


        // Works like the CNY watcher in the other direction: the CNY amount is the coin amount
        // times the unit price, written with String.valueOf, so a whole result such as 6 shows as
        // "6.0".
        btcMoneyEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                btcMoneyEdit.setOnTouchListener(null);
                btcMoneyEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        if (!btcMoneyEdit.getText().toString().equals("")) {
                            if (flag) {
                                flag = false;
                                double nums;
                                try {
                                    nums = Double.parseDouble(btcMoneyEdit.getText().toString());
                                } catch (NumberFormatException e) {
                                    flag = true;
                                    return;
                                }
                                double unitPrice = Double.parseDouble(getIntent().getStringExtra("price"));
                                double cnyAmount=GetInt.mul(nums,unitPrice);

                                if (!buyMoneyEdit.getText().toString().equals(String.valueOf(cnyAmount))) {
                                    buyMoneyEdit.setText(String.valueOf(cnyAmount));
                                }
                                if (!btcMoneyEdit.getText().toString().equals("")) {
                                    buyOrSellStr=buyMoneyEdit.getText().toString()+"CNY/" + btcMoneyEdit.getText().toString()+bzTv;
                                }
                                flag = true;

                            } else {
                                flag = true;
                            }
                        } else {
                            // Unlike the CNY watcher, emptying the coin field leaves the CNY field
                            // as it is and only clears the summary.
                            buyOrSellStr = "";
                        }
                    }
                });
                return false;
            }
        });


    }

    /**
     * Requests the user's balance in the given currency and shows it in the balance row. A 200
     * puts the response's detail into yueText; a 400 shows the detail as a toast. Any other code,
     * or a failure, only closes the loading dialog.
     */
    public void loadBalance(String currencyId) {
        // A dialog still open from an earlier request is dismissed before the dialog is shown
        // again; both callbacks dismiss it.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("currencyId", currencyId);
        LogUtil.i("currencyId" + map);
        NetUtils.getInstance().getParams(mContext, map, UrlConstant.bzYue_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                final Gson gson = new Gson();
                loadingDialog.dismiss();
                if (code == 200) {
                    // The 200 response is parsed as ErrorBean too, and its detail field holds the
                    // balance text.
                    ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                    if (errorBean != null) {
                        yueText.setText(errorBean.getDetail());
                    }
                } else if (code == 400) {
                    ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext,errorBean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * Posts the order and, on a 200 with a parsed body, shows a toast, opens OrderManageActivity
     * and finishes this screen, so Back does not return here. A 400 shows the server's detail; a
     * failure only closes the dialog.
     */
    public void placeOrder(String num,String price) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        // The order refers to the advert by the "id" extra and sends the coin amount, the unit
        // price and the buyer's message; the CNY amount itself is not sent.
        map.put("advert_id", getIntent().getStringExtra("id"));
        map.put("num", num);
        map.put("price",price);
        map.put("message",remarkBuyTv.getText().toString());
        LogUtil.i("确认下单" + map);
        NetUtils.getInstance().post(mContext, UrlConstant.confirmOrder_URL, map, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                final Gson gson = new Gson();
                loadingDialog.dismiss();
                if (code == 200) {
                    BuyBean buyBean = gson.fromJson(successStr, BuyBean.class);
                    if (buyBean != null) {
                        orderNo=buyBean.getDetail().getOrder_no();
                        ToastUtils.showShort(mContext,"下单成功!");
                        startActivity(new Intent(mContext,OrderManageActivity.class));
                        finish();
                    }
                } else if (code == 400) {

                    ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext,errorBean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Builds a new popup on each call and dims the window to alpha 0.3. The dismiss listener
     * restores alpha 1 on every way the popup closes: confirm, cancel or a touch outside. type 1
     * titles the popup "确认买入" (confirm buy) and type 2 titles it "确认卖出" (confirm sell).
     */
    private void initPop(View view,int type) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupWindowView = inflater.inflate(R.layout.pop_confirm_buy, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.3f;
        getWindow().setAttributes(params);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Setting a background drawable together with setOutsideTouchable lets a touch outside the
        // popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        jyPrice = popupWindowView.findViewById(R.id.pop_confirm_jy_price);
        jyMoney = popupWindowView.findViewById(R.id.pop_confirm_jy_price_two);
        jyNum = popupWindowView.findViewById(R.id.pop_confirm_jy_num);
        titleTv = popupWindowView.findViewById(R.id.pop_title_tv);
        confirmBuy = popupWindowView.findViewById(R.id.pop_confirm_buy);
        giveUpBuy = popupWindowView.findViewById(R.id.pop_cancel_buy);
        if (type==1){
            titleTv.setText("确认买入");
        }else if (type==2){
            titleTv.setText("确认卖出");
        }
        // The popup shows the formatted price label and both amounts as the fields hold them now.
        jyPrice.setText(price.getText().toString());
        jyMoney.setText(buyMoneyEdit.getText().toString()+"CNY");
        jyNum.setText(btcMoneyEdit.getText().toString()+bzTv);
        confirmBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Closing the popup first runs the dismiss listener, which restores the window
                // alpha before the order request starts.
                placeOrder(btcMoneyEdit.getText().toString(),getIntent().getStringExtra("price"));
            }
        });
        giveUpBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }


    /**
     * Sets the alpha of the whole activity window; 1f is fully opaque, and initPop sets 0.3 while
     * the popup is open.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
