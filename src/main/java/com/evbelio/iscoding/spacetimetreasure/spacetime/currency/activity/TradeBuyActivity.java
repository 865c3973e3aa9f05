/*
 * Android screen for placing one limit buy or sell order on a currency, picked by the "type"
 * intent extra ("b" or "s"). initData fills the balance views from intent extras, then buyInfo or
 * sellInfo swaps the visible price and quantity rows, starts the fee-rate and reference-price
 * requests, and attaches watchers to the price and quantity fields. The price, quantity and the
 * percentage seek bar all feed each other: each recomputes the maximum quantity, turnover, fee and
 * progress from the current field text. The Boolean guard fields and flag stop these listeners
 * from feeding each other in a loop. The confirm button checks the inputs and posts the order
 * through jyStart, which closes the screen once the server replies "success".
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.currency.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.BigDecimalUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ButtonUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.LogUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.views.GetInt;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both modes share the seek bar, maxNum, fee, turnover and CNY views; only the price and quantity
 * rows are swapped by visibility, so each shared view holds values for the current mode only.
 */
public class TradeBuyActivity extends BaseActivity {

    /**
     * Progress is the chosen share of maxNum in percent; every setProgress call in this class is
     * clamped to 0–100 first.
     */
    @BindView(R.id.jy_seekbar)
    SeekBar percentSeekBar;
    @BindView(R.id.jy_seekbar_text)
    TextView tvProgress;

    //买入订单布局
    @BindView(R.id.trade_center_zc_info_ky_money)//可用资产
            TextView kyZc;
    @BindView(R.id.trade_center_zc_info_bz)//可用币种
            TextView zcBz;
    @BindView(R.id.trade_center_zc_info_dj_money)
            TextView djZc;//冻结资产
    @BindView(R.id.buy_line_one)//买入价
            AutoLinearLayout buyPriceLine;
    @BindView(R.id.buy_num_lines)//买入量
            AutoLinearLayout buyNumLine;
    //卖出订单布局
    @BindView(R.id.sell_line_one)//卖出价
            AutoLinearLayout sellPriceLine;
    @BindView(R.id.sell_num_lines)//卖出量
            AutoLinearLayout sellNumLine;
    @BindView(R.id.trade_center_zc_info_ky_money_two)//可用资产
            TextView kyZcTwo;
    @BindView(R.id.trade_center_zc_info_bz_two)//可用币种
            TextView zcBzTwo;
    @BindView(R.id.trade_center_zc_info_dj_money_two)
            TextView djZcTwo;//冻结资产

    @BindView(R.id.trade_center_good_price)//最优买/卖价格
            TextView buyPriceBest;
    @BindView(R.id.jy_bj_one)//最优卖/买
            TextView bjOne;
    @BindView(R.id.jy_bj_two)//买/卖 入价格
            TextView bjTwo;
    @BindView(R.id.jy_bj_three)//最大可买/卖
            TextView bjThree;

    @BindView(R.id.trade_center_buyprice_dw)//计价单位
            TextView buyPriceDw;
    @BindView(R.id.sell_trade_center_buyprice_dw)//计价单位
            TextView sellPriceDw;
    /**
     * This text is the cap that the seek bar and the quantity watchers read back. In buy mode it
     * is the balance divided by the price; in sell mode it is the available coin balance from
     * kyZcTwo.
     */
    @BindView(R.id.trade_center_max_num)//最大可买
            TextView maxNum;
    @BindView(R.id.jy_sx_price)//手续费
            TextView sxPrice;
    @BindView(R.id.jy_sx_price_two)//手续费比例
            TextView sxPriceTwo;
    @BindView(R.id.jy_prices)//交易额
            TextView jyE;
    @BindView(R.id.jy_bj_four)
            TextView bjFour;
    @BindView(R.id.jy_confirm_text)//交易按钮
            Button confirmText;

    @BindView(R.id.jy_num)//交易数量
            EditText numBuy;
    @BindView(R.id.yj_buy_or_sell_text)
            TextView buyorsellText;
    @BindView(R.id.trade_center_num_text)
            TextView numText;
    @BindView(R.id.jy_password_edit)//交易密码
            EditText jyPwd;
    @BindView(R.id.trade_center_buyprice_edit)//买入价
            EditText buyPrice;
    @BindView(R.id.sell_trade_center_buyprice_edit)//卖出价
            EditText sellPrice;
    @BindView(R.id.sell_jy_num)//交易数量
            EditText numSell;
    @BindView(R.id.jy_change_price)//如：560CNY
            TextView cnyPrice;
    @BindView(R.id.trade_center_good_price_two)//最优卖价360
            TextView buyPriceBestTwo;

    private LoadingDialog loadingDialog;

    /**
     * Overwritten from the "type" extra in initView. Every branch compares against "b" or "s", so
     * the initial "1" matches no branch.
     */
    private String type = "1";
    /**
     * Raw "detail" string from the reference-price response; it is parsed into ck.
     */
    private String cankaoPrice = "";//参考行情
    /**
     * Best opposite-side price times ck, kept after the reference-price response for the CNY
     * label.
     */
    private double zhbestCkPrice = 0;//转化后价格
    /**
     * Parsed from the "bestbuy" extra; the sell screen shows it as its best price.
     */
    private double oneBuyPriceBest = 0;
    /**
     * Parsed from the "bestsell" extra; the buy screen shows it as its best price.
     */
    private double oneSellPriceBest = 0;

    /**
     * Fee rates times 100, used only to show the percentage; for example, a rate of 0.002 shows as
     * 0.2%.
     */
    private double sell_fees = 0;
    private double buy_fees = 0;
    /**
     * Raw sell fee rate from the server. It is multiplied by the turnover (price × quantity), so
     * the sell fee is in the pricing currency.
     */
    private double sell_feeTwo = 0;
    /**
     * Raw buy fee rate. It is multiplied by the quantity alone, so the buy fee is in the traded
     * coin.
     */
    private double buy_feeTwo = 0;
    /**
     * Set to 1 when the matching available balance parses to zero. That skips the cap and progress
     * logic and blocks submission; stuSell does the same for selling.
     */
    private int stuBuy = 0;
    private int stuSell = 0;
    /**
     * Reference rate that turns a typed price into CNY; it stays 0 until canKaoPrice succeeds, so
     * the CNY label reads 0 before then.
     */
    private double ck = 0;
    /**
     * Re-entry guard shared by both quantity watchers. It is cleared before the watcher rewrites
     * its own field, so the nested callback only sets it back to true and does no recalculation.
     */
    private boolean flag = true;
    /**
     * True while the seek bar callback writes the buy quantity, so the quantity watcher leaves the
     * progress alone.
     */
    private Boolean buyQuantityFromSeekBar = false;
    /**
     * True while the quantity or price watcher is setting the progress, so the seek bar callback
     * leaves the typed quantity alone.
     */
    private Boolean buyProgressFromInput = false;
    /**
     * Sell-side counterpart of buyQuantityFromSeekBar.
     */
    private Boolean sellQuantityFromSeekBar = false;
    /**
     * Sell-side counterpart of buyProgressFromInput.
     */
    private Boolean sellProgressFromInput = false;

    /**
     * Reads the title and mode from the intent and wires the seek bar. Its callback turns progress
     * into a quantity of maxNum and refreshes the turnover and fee for the active mode.
     */
    @Override
    protected void initView() {
        super.initView();
        initTitleView(getIntent().getStringExtra("titlestr"));
        // The "type" extra must be present: every later equals call on it would throw on null.
        type = getIntent().getStringExtra("type");
        Drawable draw_r = getResources().getDrawable(R.drawable.po_grey_seekbar);
        Drawable draw_g = getResources().getDrawable(R.drawable.po_grey_green_seekbar);
        // The "b" mode gets the drawable named po_grey_seekbar and "s" gets po_grey_green_seekbar.
        // Any other type keeps the layout default.
        if (getIntent().getStringExtra("type").equals("b")) {
            percentSeekBar.setProgressDrawable(draw_r);
        } else if (getIntent().getStringExtra("type").equals("s")) {
            percentSeekBar.setProgressDrawable(draw_g);
        }
        percentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // This callback also runs when code calls setProgress and the value changes, not
                // only when the user drags the bar.
                tvProgress.setText(progress + "%");
                // maxNum holds the maximum quantity and must always be numeric text. initData
                // seeds it with "0" for that reason.
                double pmaxNum = Double.parseDouble(maxNum.getText().toString());
                // Quantity = max × progress / 100. For example, maxNum 25 at progress 40 gives
                // 1000, then 10 after the division below.
                double b1 = GetInt.mul(pmaxNum, progress);
                double bd = 0;
                try {
                    bd = GetInt.div(b1, 100, 6);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Built from the double's text, so the field shows a short decimal such as 10.0
                // and not a long binary expansion.
                BigDecimal bd2 = new BigDecimal(bd + "");
                if (getIntent().getStringExtra("type").equals("b")) {
                    // The seek bar now writes the quantity; buyQuantityFromSeekBar stops the
                    // quantity watcher from writing the progress back.
                    buyQuantityFromSeekBar = true;
                    //设置数量
                    if (!buyProgressFromInput) {
                        // Progress 0 empties the quantity field rather than writing 0, which keeps
                        // the price and quantity watchers on their empty-field branches.
                        if (progress == 0) numBuy.setText("");
                        else numBuy.setText(bd2 + "");
                    }
                    buyQuantityFromSeekBar = false;
                    //设置数量
                    double sp;//输入价格
                    // An empty price counts as 0, so the turnover shows 0 until a price is typed.
                    if (buyPrice.getText().toString().equals("")) sp = 0;
                    else sp = Double.parseDouble(buyPrice.getText().toString()); //输入价格
                    double num;
                    if (numBuy.getText().toString().equals("")) num = 0;
                    else num = Double.parseDouble(numBuy.getText().toString());
                    //交易额
                    double jye = GetInt.mul(sp, num);
                    // The buy fee is the rate times the quantity; for example, a rate of 0.002 on
                    // 10 coins gives 0.020000.
                    double sx = GetInt.mul(buy_feeTwo, BigDecimalUtils.BigDecimalUtils(num + ""));
                    BigDecimal bd1 = new BigDecimal(sx);
                    sxPrice.setText("手续费:" + bd1.setScale(6, BigDecimal.ROUND_HALF_UP));
                    jyE.setText("交易额:" + BigDecimalUtils.BigDecimalUtils(jye + "") + getIntent().getStringExtra("bz"));
                } else if (getIntent().getStringExtra("type").equals("s")) {
                    // Same guard pattern as the buy branch, using the sell-side flags.
                    sellQuantityFromSeekBar = true;
                    if (!sellProgressFromInput) {
                        if (progress == 0) numSell.setText("");
                        else numSell.setText(bd2 + "");
                    }
                    sellQuantityFromSeekBar = false;
                    //设置数量
                    double sellp;//输入价格
                    if (sellPrice.getText().toString().equals("")) sellp = 0;
                    else sellp = Double.parseDouble(sellPrice.getText().toString()); //输入价格
                    double sp;
                    if (numSell.getText().toString().equals("")) sp = 0;
                    else sp = Double.parseDouble(numSell.getText().toString());
                    //交易额
                    double jye = GetInt.mul(sellp, sp);
                    // The sell fee is the rate times the turnover; for example, 0.002 × (5 × 10)
                    // gives 0.100000.
                    double sx = GetInt.mul(sell_feeTwo, BigDecimalUtils.BigDecimalUtils(jye + ""));
                    BigDecimal bd1 = new BigDecimal(sx);
                    sxPrice.setText("手续费:" + bd1.setScale(6, BigDecimal.ROUND_HALF_UP));
                    jyE.setText("交易额:" + BigDecimalUtils.BigDecimalUtils(jye + "") + getIntent().getStringExtra("bz"));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_center_buy;
    }

    /**
     * Runs the shared reset and then hands off to buyInfo or sellInfo; those attach the watchers
     * and start both network requests.
     */
    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(mContext);
        // The "bestbuy" and "bestsell" extras must be numeric text: parseDouble throws on null or
        // non-numeric input.
        oneBuyPriceBest = Double.parseDouble(getIntent().getStringExtra("bestbuy"));
        oneSellPriceBest = Double.parseDouble(getIntent().getStringExtra("bestsell"));
        Log.e("aa", "第一条数据买" + oneBuyPriceBest + "卖" + oneSellPriceBest);
        zcBz.setText(getIntent().getStringExtra("bz"));
        zcBzTwo.setText(getIntent().getStringExtra("title"));
        kyZc.setText(getIntent().getStringExtra("kyone"));
        kyZcTwo.setText(getIntent().getStringExtra("kytwo"));
        djZc.setText(getIntent().getStringExtra("djone"));
        djZcTwo.setText(getIntent().getStringExtra("djtwo"));

        // The balance extras are parsed the same way, so a missing or non-numeric balance throws
        // here. A zero balance locks that side through stuBuy or stuSell.
        if (Double.parseDouble(kyZc.getText().toString().trim()) == 0) {
            stuBuy = 1;
        }
        if (Double.parseDouble(kyZcTwo.getText().toString().trim()) == 0) {
            stuSell = 1;
        }

        // Sets every derived view to its empty state before the watchers are attached, so the
        // first recalculation starts from zero.
        buyPrice.setText("");
        maxNum.setText("0");
        numBuy.setText("");
        cnyPrice.setText("0CNY");
        sxPrice.setText("手续费:0");
        jyE.setText("交易额:0" + getIntent().getStringExtra("bz"));
        // If the bar was already at 0, this call does not fire the seek bar callback.
        percentSeekBar.setProgress(0);
        if (getIntent().getStringExtra("type").equals("b")) {
            buyInfo();
        } else if (getIntent().getStringExtra("type").equals("s")) {
            sellInfo();
        }

    }

    /**
     * Builds the buy layout and attaches the buy-price watcher. The quantity watcher is attached
     * on the first touch of the quantity field.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void buyInfo() {
        // Both requests share one loading dialog, and each dismisses and reshows it, so whichever
        // response comes first hides it.
        getSxPrice("b");
        buyNumLine.setVisibility(View.VISIBLE);
        sellNumLine.setVisibility(View.GONE);
        buyPriceLine.setVisibility(View.VISIBLE);
        sellPriceLine.setVisibility(View.GONE);
        buyorsellText.setText("买入" + getIntent().getStringExtra("title"));
        buyorsellText.setTextColor(Color.parseColor("#ef3443"));
        bjOne.setText("最佳买价:");
        // The currency id for the reference price comes from the "bid" extra, while the fee
        // request uses the "id" extra.
        canKaoPrice(getIntent().getStringExtra("bid"));
        buyPriceBest.setTextColor(Color.parseColor("#ef3443"));
        bjTwo.setText("买入价格:");
        buyPriceDw.setText(getIntent().getStringExtra("bz"));
        buyPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on every keystroke. Text that is not a number, such as a lone ".", makes
                // parseDouble throw below.
                if (!buyPrice.getText().toString().equals("")) {
                    // With a zero balance the cap stays "0" and no progress is set; only the CNY
                    // value, turnover and fee are refreshed.
                    if (stuBuy == 1) {
                        maxNum.setText("0");//最大可买
                        if (Double.parseDouble(buyPrice.getText().toString()) != 0) {
                            // CNY value = price × ck, rounded through GetInt.round with 6 as its
                            // second argument.
                            double zhcny = GetInt.mul(ck, Double.parseDouble(buyPrice.getText().toString()));
                            double cnyss = GetInt.round(String.valueOf(zhcny), 6);
                            cnyPrice.setText(BigDecimalUtils.BigDecimalUtils(cnyss + "") + "CNY");
                            //交易额
                            double sp;
                            if (numBuy.getText().toString().equals("")) sp = 0;
                            else sp = Double.parseDouble(numBuy.getText().toString());
                            double p = Double.parseDouble(buyPrice.getText().toString());
                            double jye = GetInt.mul(sp, p);
                            jyE.setText("交易额:" + BigDecimalUtils.BigDecimalUtils(jye + "") + getIntent().getStringExtra("bz"));
                            //手续费
                            double sx = GetInt.mul(buy_feeTwo, sp);
                            BigDecimal bd = new BigDecimal(sx);
                            bd = bd.setScale(6, BigDecimal.ROUND_HALF_UP);
                            sxPrice.setText("手续费:" + bd);
                        }
                    } else if (Double.parseDouble(buyPrice.getText().toString()) != 0) {
                        double ky = Double.parseDouble(kyZc.getText().toString());//可用资产
                        double sellP = Double.parseDouble(buyPrice.getText().toString());//买入价格
                        double maxP = 0;//最大可买
                        try {
                            // Maximum buy quantity is available balance ÷ price, rounded down to 6
                            // decimals so it can be paid for. For example, 100 ÷ 4 = 25.000000.
                            maxP = GetInt.div(ky, sellP, 10);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        // The cap keeps 6 decimals and is rounded down, so maxNum never shows more
                        // than the balance can buy.
                        BigDecimal maxb = new BigDecimal(maxP + "");
                        maxb = maxb.setScale(6, BigDecimal.ROUND_DOWN);
                        maxNum.setText(maxb + "");//最大可买
                        double zhcny = GetInt.mul(ck, Double.parseDouble(buyPrice.getText().toString()));
                        double cnyss = GetInt.round(String.valueOf(zhcny), 6);
                        cnyPrice.setText(BigDecimalUtils.BigDecimalUtils(cnyss + "") + "CNY");
                        //交易额
                        double sp;
                        if (numBuy.getText().toString().equals("")) sp = 0;
                        else sp = Double.parseDouble(numBuy.getText().toString());
                        double p = Double.parseDouble(buyPrice.getText().toString());
                        double jye = GetInt.mul(sp, p);
                        jyE.setText("交易额:" + BigDecimalUtils.BigDecimalUtils(jye + "") + getIntent().getStringExtra("bz"));
                        //手续费
                        double sx = GetInt.mul(buy_feeTwo, sp);
                        BigDecimal bd = new BigDecimal(sx);
                        bd = bd.setScale(6, BigDecimal.ROUND_HALF_UP);
                        sxPrice.setText("手续费:" + bd);
                        //进度处理
                        double jd = GetInt.mul(100, sp);
                        double jds = 0;
                        // A zero cap would divide by zero, so progress stays 0 in that case.
                        if (maxP != 0)
                            try {
                                jds = GetInt.div(jd, maxb, 0);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        else jds = 0;
                        int s = (int) Math.ceil(jds);
                        Log.e("aa", "进度处" + s);
                        // The progress follows the typed quantity, so the seek bar callback leaves
                        // that quantity alone.
                        buyProgressFromInput = true;
                        // A quantity above the cap, left from a higher earlier cap, yields more
                        // than 100 and is pinned to 100.
                        if (s >= 0 && s <= 100) {
                            percentSeekBar.setProgress(s);
                        } else if (s < 0) {
                            percentSeekBar.setProgress(0);
                        } else if (s > 100) {
                            percentSeekBar.setProgress(100);
                        }
                        buyProgressFromInput = false;
                    }
                } else {
                    // An empty price resets the cap to "0". If the bar was above 0, setProgress(0)
                    // below fires the seek bar callback, which empties the quantity field.
                    maxNum.setText("0");
                    cnyPrice.setText("0CNY");
                    percentSeekBar.setProgress(0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Until this first touch, the quantity field has no watcher, so seek bar writes before it
        // change no progress.
        numBuy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the first touch attaches the watcher.
                numBuy.setOnTouchListener(null);
                numBuy.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Recalculates only when both fields have text and the balance is not
                        // zero. A zero balance goes to the branch that empties the field.
                        if (!(numBuy.getText().toString().equals("") || buyPrice.getText().toString().equals("")) && stuBuy != 1) {
                            // When false, this is the nested call caused by setText below, and it
                            // only resets flag.
                            if (flag) {
                                flag = false;
                                double sp;
                                if (buyPrice.getText().toString().equals("")) sp = 0;
                                else sp = Double.parseDouble(buyPrice.getText().toString()); //输入价格
                                double num = Double.parseDouble(numBuy.getText().toString());//输入数量
                                // Kept as a BigDecimal so the comparison with the cap uses the
                                // exact typed decimal.
                                BigDecimal numb = new BigDecimal(numBuy.getText().toString());
                                // The cap is read from the maxNum text, so it reflects the last
                                // price entered.
                                double maxP = Double.parseDouble(maxNum.getText().toString());//最大可买
                                BigDecimal numBuyb = new BigDecimal(maxP + "");
                                // A zero cap, which means no price has been entered yet, skips the
                                // clamp and the progress update but still moves the cursor.
                                if (maxP != 0) {
                                    double jye;
                                    // GetInt.sub(typed, cap) > 0 means the typed quantity is above
                                    // the cap. The field is then rewritten to the cap and the
                                    // turnover and fee use the cap.
                                    if (GetInt.sub(numb, numBuyb) > 0) {
                                        ToastUtils.showShort(mContext, "已超出最大可买");
                                        numBuy.setText("" + BigDecimalUtils.BigDecimalUtils(maxP + ""));
                                        jye = GetInt.mul(sp, numBuyb);
                                        double sx = GetInt.mul(buy_feeTwo, numBuyb);
                                        BigDecimal bd = new BigDecimal(sx);
                                        sxPrice.setText("手续费:" + bd.setScale(6, BigDecimal.ROUND_HALF_UP));
                                        jyE.setText("交易额:" + BigDecimalUtils.BigDecimalUtils(jye + "") + getIntent().getStringExtra("bz"));
                                    } else {
                                        jye = GetInt.mul(sp, numb);
                                        double sx = GetInt.mul(buy_feeTwo, numb);
                                        BigDecimal bd = new BigDecimal(sx);
                                        sxPrice.setText("手续费:" + bd.setScale(6, BigDecimal.ROUND_HALF_UP));
                                        jyE.setText("交易额:" + BigDecimalUtils.BigDecimalUtils(jye + "") + getIntent().getStringExtra("bz"));
                                    }
                                    // Marks the progress as coming from the input, so the seek bar
                                    // callback does not rewrite the quantity while the bar moves.
                                    buyProgressFromInput = true;
                                    // Skipped when the seek bar itself wrote the quantity; that
                                    // avoids a second, rounded-up progress jump.
                                    if (!buyQuantityFromSeekBar) {
                                        //进度处理
                                        double jd = GetInt.mul(100, numb);
                                        double jds = 0;
                                        try {
                                            jds = GetInt.div(jd, maxP, 6);
                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                        }
                                        // Uses the quantity as typed, even if it was clamped, so
                                        // an over-cap entry pins the bar at 100.
                                        int s = (int) Math.ceil(jds);
                                        Log.e("aa", "进度处" + s);
                                        if (s >= 0 && s <= 100) {
                                            percentSeekBar.setProgress(s);
                                        } else if (s < 0) {
                                            percentSeekBar.setProgress(0);
                                        } else if (s > 100) {
                                            percentSeekBar.setProgress(100);
                                        }
                                    }
                                    buyProgressFromInput = false;
                                }
                                // setText moves the cursor to the start, so it is put back at the
                                // end after any rewrite.
                                numBuy.setSelection(numBuy.getText().toString().length());
                                // Ready for the next edit once this one is done.
                                flag = true;
                            } else {
                                flag = true;
                            }
                        } else if (stuBuy == 1 && !numBuy.getText().toString().equals("")) {
                            //交易额
                            double sp;
                            // A zero buy balance still shows the turnover and fee for the typed
                            // quantity, and the field is then emptied below.
                            if (buyPrice.getText().toString().equals("")) sp = 0;
                            else sp = Double.parseDouble(buyPrice.getText().toString());
                            double num = Double.parseDouble(numBuy.getText().toString());
                            double jye = GetInt.mul(sp, num);
                            //手续费
                            double sx = GetInt.mul(buy_feeTwo, num);
                            // Emptying the field calls this watcher again; that call finds the
                            // field empty and resets the progress to 0.
                            numBuy.setText("");
                            BigDecimal bd = new BigDecimal(sx);
                            sxPrice.setText("手续费:" + bd.setScale(6, BigDecimal.ROUND_HALF_UP));
                            jyE.setText("交易额:" + BigDecimalUtils.BigDecimalUtils(jye + "") + getIntent().getStringExtra("bz"));
                            numBuy.setSelection(numBuy.getText().toString().length());
                        } else {
                            // Reached when either field is empty; the bar drops to 0.
                            percentSeekBar.setProgress(0);
                        }
                    }
                });
                // Returns false so the touch still reaches the EditText for focus and the cursor.
                return false;
            }
        });
        bjFour.setText("买入比例:");
        bjThree.setText("最大可买:");
        numText.setText("买入数量:");
        confirmText.setText("买入");
        confirmText.setBackgroundResource(R.drawable.shape_red_buy);
    }

    /**
     * Sell-side twin of buyInfo. The cap does not depend on price: it is the coin balance, so the
     * price watcher only refreshes the CNY value, turnover, fee and progress.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void sellInfo() {
        getSxPrice("s");
        buyNumLine.setVisibility(View.GONE);
        sellNumLine.setVisibility(View.VISIBLE);
        buyPriceLine.setVisibility(View.GONE);
        sellPriceLine.setVisibility(View.VISIBLE);
        buyorsellText.setText("卖出" + getIntent().getStringExtra("title"));
        buyorsellText.setTextColor(Color.parseColor("#3fc28f"));
        bjOne.setText("最佳卖价:");
        canKaoPrice(getIntent().getStringExtra("bid"));
        buyPriceBest.setTextColor(Color.parseColor("#3fc28f"));
        bjTwo.setText("卖出价格:");
        sellPriceDw.setText(getIntent().getStringExtra("bz"));
        // The cap is set once here from the available coin balance and is not changed by later
        // price edits.
        maxNum.setText(kyZcTwo.getText().toString());
        sellPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!sellPrice.getText().toString().equals("")) {
                    // With a zero coin balance, no progress is computed; only the CNY value,
                    // turnover and fee update.
                    if (stuSell == 1) {
                        if (Double.parseDouble(sellPrice.getText().toString()) != 0) {
                            double zhcny = GetInt.mul(ck, Double.parseDouble(sellPrice.getText().toString()));
                            double cnyss = GetInt.round(String.valueOf(zhcny), 6);
                            cnyPrice.setText(BigDecimalUtils.BigDecimalUtils(cnyss + "") + "CNY");
                            //交易额
                            double sellP = Double.parseDouble(sellPrice.getText().toString());
                            double sp;
                            if (numSell.getText().toString().equals("")) sp = 0;
                            else sp = Double.parseDouble(numSell.getText().toString());
                            double jye = GetInt.mul(sellP, sp);
                            // The fee is the rate times the turnover. For example, price 5 and
                            // quantity 10 at 0.002 gives 0.100000.
                            double sx = GetInt.mul(sell_feeTwo, jye);
                            BigDecimal bd = new BigDecimal(sx);
                            sxPrice.setText("手续费:" + bd.setScale(6, BigDecimal.ROUND_HALF_UP));
                            jyE.setText("交易额:" + BigDecimalUtils.BigDecimalUtils(jye + "") + getIntent().getStringExtra("bz"));
                        }
                    } else {
                        // A zero price does nothing here, so the earlier CNY, turnover and fee
                        // values stay.
                        if (Double.parseDouble(sellPrice.getText().toString()) != 0) {
                            double ky = Double.parseDouble(kyZcTwo.getText().toString());//可用资产
                            double sellP = Double.parseDouble(sellPrice.getText().toString());//卖出价格
                            double maxP;//最大可卖
                            // The cap equals the balance, so the progress here is quantity ÷
                            // balance; for example, 3 of 12 gives 25.
                            maxP = Double.parseDouble(kyZcTwo.getText().toString());
                            double zhcny = GetInt.mul(ck, Double.parseDouble(sellPrice.getText().toString()));
                            double cnyss = GetInt.round(String.valueOf(zhcny), 6);
                            cnyPrice.setText(BigDecimalUtils.BigDecimalUtils(cnyss + "") + "CNY");
                            //交易额
                            double sp;
                            if (numSell.getText().toString().equals("")) sp = 0;
                            else sp = Double.parseDouble(numSell.getText().toString());
                            double jye = GetInt.mul(sellP, sp);
                            double sx = GetInt.mul(sell_feeTwo, jye);
                            BigDecimal bd = new BigDecimal(sx);
                            sxPrice.setText("手续费:" + bd.setScale(6, BigDecimal.ROUND_HALF_UP));
                            jyE.setText("交易额:" + BigDecimalUtils.BigDecimalUtils(jye + "") + getIntent().getStringExtra("bz"));
                            //进度处理
                            double jd = GetInt.mul(100, sp);
                            double jds = 0;
                            try {
                                // No zero check here: a nonzero balance is guaranteed because
                                // stuSell is 0 on this path.
                                jds = GetInt.div(jd, maxP, 6);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            int s = (int) Math.ceil(jds);
                            Log.e("aa", "进度处" + s);
                            sellProgressFromInput = true;
                            if (s >= 0 && s <= 100) {
                                percentSeekBar.setProgress(s);
                            } else if (s < 0) {
                                percentSeekBar.setProgress(0);
                            } else if (s > 100) {
                                percentSeekBar.setProgress(100);
                            }
                            sellProgressFromInput = false;
                        }
                    }
                } else {
                    // Unlike the buy side, an empty sell price leaves maxNum untouched, because
                    // the sell cap does not depend on price.
                    cnyPrice.setText("0CNY");
                    percentSeekBar.setProgress(0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Attaches the sell-quantity watcher lazily, like the buy side, and only once.
        numSell.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the first touch attaches the watcher.
                numSell.setOnTouchListener(null);
                numSell.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Same gate as the buy watcher: both fields filled and a nonzero coin
                        // balance.
                        if (!(numSell.getText().toString().equals("") || sellPrice.getText().toString().equals("")) && stuSell != 1) {
                            if (flag) {
                                flag = false;
                                double sp;
                                if (sellPrice.getText().toString().equals("")) sp = 0;
                                else sp = Double.parseDouble(sellPrice.getText().toString()); //输入价格
                                double num = Double.parseDouble(numSell.getText().toString());
                                // Holds the coin balance set in sellInfo; it is compared as a
                                // double, not as a BigDecimal.
                                double maxP = Double.parseDouble(maxNum.getText().toString());//最大可卖
                                if (maxP != 0) {
                                    double jye;
                                    // A quantity above the balance is rewritten to the balance.
                                    // The rewrite re-enters this watcher with flag false, so that
                                    // call only resets flag.
                                    if (num > maxP) {
                                        ToastUtils.showShort(mContext, "已超出最大可卖");
                                        // Written from the double's text, so a whole balance such
                                        // as 12 shows as 12.0.
                                        numSell.setText(maxP + "");
                                        jye = GetInt.mul(sp, maxP);
                                    } else {
                                        jye = GetInt.mul(sp, num);
                                    }
                                    // The fee follows the turnover, which uses the clamped
                                    // quantity when the clamp applied.
                                    double sx = GetInt.mul(sell_feeTwo, jye);
                                    BigDecimal bd = new BigDecimal(sx);
                                    sxPrice.setText("手续费:" + bd.setScale(6, BigDecimal.ROUND_HALF_UP));
                                    jyE.setText("交易额:" + BigDecimalUtils.BigDecimalUtils(jye + "") + getIntent().getStringExtra("bz"));
                                    sellProgressFromInput = true;//设置进度是否加载
                                    if (!sellQuantityFromSeekBar) {
                                        //进度处理
                                        double jd = GetInt.mul(100, num);
                                        double jds = 0;
                                        try {
                                            jds = GetInt.div(jd, maxP, 6);
                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                        }
                                        int s = (int) Math.ceil(jds);
                                        Log.e("aa", "进度处" + s);
                                        if (s >= 0 && s <= 100) {
                                            percentSeekBar.setProgress(s);
                                        } else if (s < 0) {
                                            percentSeekBar.setProgress(0);
                                        } else if (s > 100) {
                                            percentSeekBar.setProgress(100);
                                        }
                                    }
                                    sellProgressFromInput = false;
                                }
                                numSell.setSelection(numSell.getText().toString().length());
                                flag = true;
                            } else {
                                flag = true;
                            }
                        } else if (stuSell == 1 && !numSell.getText().toString().equals("")) {
                            //交易额
                            double sp;
                            // With a zero coin balance, the turnover and fee are still shown but
                            // the field is not emptied, unlike the buy side.
                            if (sellPrice.getText().toString().equals("")) sp = 0;
                            else sp = Double.parseDouble(sellPrice.getText().toString());
                            double num = Double.parseDouble(numSell.getText().toString());
                            double jye = GetInt.mul(sp, BigDecimalUtils.BigDecimalUtils(num + ""));
                            //手续费
                            double sx = GetInt.mul(sell_feeTwo, BigDecimalUtils.BigDecimalUtils(jye + ""));
                            BigDecimal bd = new BigDecimal(sx);
                            sxPrice.setText("手续费:" + bd.setScale(6, BigDecimal.ROUND_HALF_UP));
                            jyE.setText("交易额:" + BigDecimalUtils.BigDecimalUtils(jye + "") + getIntent().getStringExtra("bz"));
                            numSell.setSelection(numSell.getText().toString().length());
                        } else {
                            // Either field empty: the bar goes back to 0.
                            percentSeekBar.setProgress(0);
                        }
                    }
                });
                return false;
            }
        });
        bjFour.setText("卖出比例:");
        bjThree.setText("最大可卖:");
        numText.setText("卖出数量:");
        confirmText.setText("卖出");
        confirmText.setBackgroundResource(R.drawable.shape_green);
    }

    /**
     * 获取参考价格
     */
    public void canKaoPrice(String currencyId) {
        // Reuses the shared dialog: it is hidden if it is up, then shown again for this request.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("currencyId", currencyId);
        // On HTTP 200 this sets ck and the best-price labels; on 400 it shows the server detail.
        // Other codes only hide the dialog.
        NetUtils.getInstance().getParams(mContext, params, UrlConstant.cankaoPrice_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                if (code == 200) {
                    ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                    if (errorBean != null) {
                        cankaoPrice = errorBean.getDetail();
                        // The detail must be numeric; parseDouble throws otherwise.
                        ck = Double.parseDouble(cankaoPrice);
                        // The buy screen shows the best sell price, and the sell screen shows the
                        // best buy price.
                        if (type.equals("b")) {
                            //设置最优买入
                            buyPriceBest.setText(oneSellPriceBest + getIntent().getStringExtra("bz") + "/");
                            // For example, a best sell price of 2 at ck 7 gives 14, and the CNY
                            // label shows 14.0CNY.
                            zhbestCkPrice = GetInt.mul(ck, oneSellPriceBest);
                            //四舍五入
                            double buys = GetInt.round(String.valueOf(zhbestCkPrice), 2);
                            buyPriceBestTwo.setText(buys + "CNY");
                            Log.e("aa", "交易中心买入卖出的第一条数据" + oneSellPriceBest + "\n参考价" + ck + "\n第一条数据乘参考价" + zhbestCkPrice + "四舍五入" + buys);
                        } else if (type.equals("s")) {
                            Log.e("aa", "买入的第一条数据" + oneBuyPriceBest);
                            //设置最优卖出
                            buyPriceBest.setText(oneBuyPriceBest + getIntent().getStringExtra("bz") + "/");
                            zhbestCkPrice = GetInt.mul(ck, oneBuyPriceBest);
                            //四舍五入
                            double sells = GetInt.round(String.valueOf(zhbestCkPrice), 2);
                            buyPriceBestTwo.setText(sells + "CNY");
                            Log.e("aa", "交易中心卖出买入的第一条数据" + oneBuyPriceBest + "\n参考价" + ck + "\n第一条数据乘参考价" + zhbestCkPrice + "四舍五入" + sells);
                        }
                    }
                } else if (code == 400) {
                    // A 400 body is read as an ErrorBean, and its detail is shown as a toast.
                    ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, errorBean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                // On failure only the dialog is closed, so ck stays 0 and the CNY values read 0.
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * 获取手续费
     */
    private void getSxPrice(String type) {
        // Loads both fee rates for the "id" currency. The type parameter only picks which
        // percentage label is written.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("currencyId", getIntent().getStringExtra("id"));
        NetUtils.getInstance().get(mContext, map, UrlConstant.CURRENCY_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();
                Gson gson = GsonSingle.getGson();
                if (code == 200) {
                    // The rates sit under "detail" as "sell_fee" and "buy_fee"; a missing key
                    // throws JSONException, which is caught, so the rates stay 0.
                    if (successStr != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(successStr);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("detail");
                            sell_feeTwo = jsonObject1.getDouble("sell_fee");
                            buy_feeTwo = jsonObject1.getDouble("buy_fee");
                            // Percent for display only; the calculations use the raw rates.
                            sell_fees = GetInt.mul(jsonObject1.getDouble("sell_fee"), 100);
                            buy_fees = GetInt.mul(jsonObject1.getDouble("buy_fee"), 100);
                            Log.e("aa", "获取手续费" + sell_fees + "\n" + buy_fees);
                            //显示手续费比例
                            if (type.equals("b")) {
                                sxPriceTwo.setText("(" + buy_fees + "%" + getIntent().getStringExtra("title") + ")");
                            } else if (type.equals("s")) {
                                sxPriceTwo.setText("(" + sell_fees + "%" + getIntent().getStringExtra("bz") + ")");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                        ToastUtils.showShort(mContext, errorBean.getDetail());
                    }
                    LogUtil.i(successStr);
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * Checks are made in order: all three fields filled, nonzero balance, nonzero price, nonzero
     * quantity. Only the first failing check shows a message.
     */
    @OnClick(R.id.jy_confirm_text)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jy_confirm_text:
                if (type.equals("b")) {
                    // Fields that are only spaces count as empty here, although the raw text is
                    // what gets sent.
                    if (TextUtils.isEmpty(buyPrice.getText().toString().trim()) || TextUtils.isEmpty(numBuy.getText().toString().trim()) ||
                            TextUtils.isEmpty(jyPwd.getText().toString().trim())) {
                        ToastUtils.showShort(mContext, "信息填写不完整!");
                    } else if (stuBuy == 1) {
                        // This also covers a balance that was zero when the screen opened, even if
                        // the field shows a quantity.
                        ToastUtils.showShort(mContext, "可用余额为0，不可买入!");
                    } else if (Double.parseDouble(buyPrice.getText().toString()) == 0) {
                        ToastUtils.showShort(mContext, "买入价格不可为0!");
                    } else if (Double.parseDouble(numBuy.getText().toString()) == 0) {
                        ToastUtils.showShort(mContext, "买入数量不可为0!");
                    } else {
                        // ButtonUtils.isFastDoubleClick on the button id gates the submit against
                        // rapid repeated taps.
                        if (!ButtonUtils.isFastDoubleClick(R.id.jy_confirm_text)) {
                            // The quantity is not rechecked against maxNum here; the watchers'
                            // clamp is what keeps it within the cap.
                            jyStart(getIntent().getStringExtra("id"), buyPrice.getText().toString(), numBuy.getText().toString());
                        }
                    }
                } else if (type.equals("s")) {
                    if (TextUtils.isEmpty(sellPrice.getText().toString().trim()) || TextUtils.isEmpty(numSell.getText().toString().trim()) ||
                            TextUtils.isEmpty(jyPwd.getText().toString().trim())) {
                        ToastUtils.showShort(mContext, "信息填写不完整!");
                    } else if (stuSell == 1) {
                        ToastUtils.showShort(mContext, "可用余额为0，不可卖出!");
                    } else if (Double.parseDouble(sellPrice.getText().toString()) == 0) {
                        ToastUtils.showShort(mContext, "卖出价格不可为0!");
                    } else if (Double.parseDouble(numSell.getText().toString()) == 0) {
                        ToastUtils.showShort(mContext, "卖出数量不可为0!");
                    } else {
                        if (!ButtonUtils.isFastDoubleClick(R.id.jy_confirm_text)) {
                            jyStart(getIntent().getStringExtra("id"), sellPrice.getText().toString(), numSell.getText().toString());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开始买入卖出
     */
    private void jyStart(String currencyId, String price, String num) {
        // Builds the order request: type code, quantity, trade password, price and currency id go
        // as POST parameters, and the dialog covers the request.
        Log.e("aa", "进行交易传参数type" + type + "\nnum" + numBuy.getText().toString() +
                "\nsellp" + sellPrice.getText().toString() + "\ncurrencyId" + currencyId + "\n");
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();

        // Maps the screen mode to the server code; any other type would send no type parameter.
        if (type.equals("b")) {
            params.put("type", "1");//1买入2卖出
        } else if (type.equals("s")) {
            params.put("type", "2");
        }
        params.put("num", num);
        params.put("tradePwd", jyPwd.getText().toString());
        params.put("price", price);
        params.put("currencyId", currencyId);
        NetUtils.getInstance().post(mContext, UrlConstant.jyBuyOrSell_URL, params, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                if (code == 200) {
                    ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                    if (errorBean == null) {
                        ToastUtils.showShort(mContext, "数据错误！");
                    } else {
                        // Only the exact detail "success" closes the screen; any other detail with
                        // HTTP 200 leaves it open with no message.
                        if (errorBean.getDetail().equals("success")) {
                            ToastUtils.showShort(mContext, "已提交申请!");
                            finish();
                        }
                    }
                } else if (code == 400) {
                    // A 400 shows the server's detail text, such as a rejected password or a
                    // balance error, as a toast.
                    ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, errorBean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                // A transport failure shows a generic network message and keeps the screen open so
                // the order can be retried.
                ToastUtils.showShort(mContext, "请检查网络！");
                loadingDialog.dismiss();
            }
        });
    }


}
