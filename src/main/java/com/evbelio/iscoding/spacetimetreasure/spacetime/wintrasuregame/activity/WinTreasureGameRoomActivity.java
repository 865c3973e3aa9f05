/*
 * Shows a game room's fill level and lets the user pick an amount between 0 and the room's
 * maximum, then posts that amount as an order. initData reads the intent extras, draws the fill
 * bar and maps the maximum onto a SeekBar, where one progress step is 1/numberDigit of an amount
 * unit. The seek bar, the EditText watcher and the reduce/add buttons all write the shared
 * moneyAmount and keep each other in step: the seek bar listener writes text, and the watcher
 * parses text back into progress. createOrder sends the EditText text, not moneyAmount.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wintrasuregame.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ChangeNumUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.LogUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.TouchProgressView;
import com.evbelio.iscoding.spacetimetreasure.lib.views.GetInt;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.SuccessBean;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoRelativeLayout;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class WinTreasureGameRoomActivity extends BaseActivity implements TouchProgressView.OnProgressChangedListener {
    @BindView(R.id.iv_win_treasure)
    ImageView ivWinTreasure;
    @BindView(R.id.iv_win_treasure_times)
    TextView ivWinTreasureTimes;
    @BindView(R.id.tv_win_treasure_number)
    TextView tvFcNumber;
    @BindView(R.id.edit_Investment)
    EditText investmentEdit;
    @BindView(R.id.rlayout_number)
    RelativeLayout rlayoutNumber;
    @BindView(R.id.sbar_Investment_reduce)
    SeekBar amountSeekBar;
    @BindView(R.id.rlayout_Investment)
    RelativeLayout rlayoutInvestment;

    /**
     * Upper limit for the amount, read from the "max" extra in initData; it stays -1 until then.
     */
    double maxNumber = -1;

    /**
     * Created in initView and shown while a createOrder request is running.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void initView() {
        super.initView();
        initTitleView(getIntent().getStringExtra("title"));
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_win_treasure_game_room;
    }

    @BindView(R.id.jd_end_tv)
    TextView jdEndTv;
    @BindView(R.id.bfs_line)
    AutoRelativeLayout bfsLine;
    @BindView(R.id.bfs_bg)
    TextView bfsBgTv;
    @BindView(R.id.bfs_number_tv)
    TextView bfsNumberTv;

    /**
     * The "num" and "max" extras are parsed with no null check, so Double.valueOf and parseDouble
     * throw on a missing or non-numeric value.
     */
    @Override
    public void initData() {
        double bfs = Double.valueOf(getIntent().getStringExtra("num"));
        float bfs_f = Float.valueOf(getIntent().getStringExtra("num"));

        AutoRelativeLayout.LayoutParams param = (AutoRelativeLayout.LayoutParams) bfsBgTv.getLayoutParams();
        // The bar's width in dp equals the percentage itself, so 42.5 gives a bar 42.5 dp wide,
        // which dip2px converts to pixels and truncates.
        param.width = dip2px(mContext, bfs_f );
        param.height = dip2px(mContext, 15);

        bfsBgTv.setLayoutParams(param);

        // A whole value drops its ".0": 42.0 shows as "42%", while 42.5 shows as "42.5%".
        if(GetInt.fractionalPart(bfs)==0.0){
            bfsNumberTv.setText((int)bfs+"%");
        }else{
            bfsNumberTv.setText(bfs+"%");
        }
        // 0 to 50 inclusive uses the *_green resources, above 50 up to 80 the *_yeollw ones, and
        // everything else, including negatives and values above 80, the *_red ones.
        if (bfs <= 50 && bfs >= 0) {
            bfsLine.setBackgroundResource(R.mipmap.btn_lvse_nor);
            bfsBgTv.setBackgroundResource(R.drawable.shape_room_green);
        } else if (bfs > 50 && bfs <= 80) {
            bfsLine.setBackgroundResource(R.mipmap.btn_huangse_nor);
            bfsBgTv.setBackgroundResource(R.drawable.shape_room_yeollw);
        } else  {
            bfsLine.setBackgroundResource(R.mipmap.btn_hongse_nor);
            bfsBgTv.setBackgroundResource(R.drawable.shape_room_red);
        }
        tvFcNumber.setText(getIntent().getStringExtra("pos"));
        // The round extra is passed through ChangeNumUtil.toChinese and wrapped in the surrounding
        // text.
        ivWinTreasureTimes.setText("第" + ChangeNumUtil.toChinese(getIntent().getStringExtra("round")) + "轮");
        maxNumber = Double.parseDouble(getIntent().getStringExtra("max"));

        // pick the largest scale that keeps maxNumber * numberDigit within int range
        if (2147.483647 > maxNumber) {
            // Example: a maximum of 500 passes the first test, so numberDigit is 1,000,000, the
            // seek bar runs from 0 to 500,000,000 and one step is 0.000001. A maximum of 5,000
            // gets 100,000 and the same 500,000,000 steps.
            numberDigit=1000000;
        } else if (21474.83647 > maxNumber) {
            numberDigit=100000;
        } else if (214748.3647 > maxNumber) {
            numberDigit=10000;
        } else if (2147483.647 > maxNumber) {
            numberDigit=1000;
        } else if (21474836.47 > maxNumber) {
            numberDigit=100;
        } else if (214748364.7 > maxNumber) {
            numberDigit=10;
        } else {
            numberDigit=1;
        }
        LogUtil.i("maxNumber==============================" + maxNumber);
        // toPlainString keeps a very large or very small maximum out of exponent form.
        jdEndTv.setText(""+new BigDecimal(getIntent().getStringExtra("max")).toPlainString());
        // The cast truncates, so any part of the maximum finer than one step cannot be reached by
        // dragging.
        amountSeekBar.setMax((int)(maxNumber * numberDigit));
        LogUtil.i("(int) maxNumber * 10===="+((int) (maxNumber * numberDigit)));
        amountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Turns a step count back into an amount, rounded half-up to six places: progress
                // 1,500,000 with numberDigit 1,000,000 gives 1.5, shown as "1.5" once
                // getPrettyNumber strips the zeros. Setting the text then runs the TextWatcher
                // below.
                BigDecimal bigDecimal1 = new BigDecimal((double) progress/numberDigit);
               moneyAmount = bigDecimal1.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
                investmentEdit.setText(""+getPrettyNumber(""+bigDecimal1.setScale(6, BigDecimal.ROUND_HALF_UP)));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        investmentEdit.addTextChangedListener(new TextWatcher() {

            // Runs on every edit, including the setText calls made by the seek bar listener and by
            // this watcher itself, so each rewrite of the text re-enters this method.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone decimal point counts as no amount yet.
                if (investmentEdit.getText().toString().isEmpty() || investmentEdit.getText().toString().equals(".")) {
                    moneyAmount = 0;
                    amountSeekBar.setProgress((int) ( moneyAmount * numberDigit));
                } else {
                    // An entry above the maximum is replaced by the maximum, and the nested call
                    // caused by that setText finishes the update.
                    if (Double.parseDouble(investmentEdit.getText().toString()) > maxNumber) {
                        investmentEdit.setText(""+getPrettyNumber(""+maxNumber));
                        LogUtil.i(getPrettyNumber(""+maxNumber));
                    } else {
                        // keep at most six decimal places
                        if (s.toString().contains(".")) {
                            // Truncates rather than rounds: "1.23456789" has 8 digits after the
                            // point and becomes "1.234567".
                            if (s.length() - 1 - s.toString().indexOf(".") > 6) {
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 7);
                                investmentEdit.setText(""+getPrettyNumber("" + s));
                                LogUtil.i(getPrettyNumber("" + s));
                            }
                        }
                        LogUtil.i("b2===============" + s.toString());
                            // Reads the field again instead of s, because either branch above may
                            // have replaced the text.
                            moneyAmount = Double.valueOf(investmentEdit.getText().toString());
                            if (moneyAmount > maxNumber){
                                moneyAmount = maxNumber;
                            }
                            // Rounding before the cast stops a product such as 29999.9999 from
                            // truncating one step low.
                            amountSeekBar.setProgress((int) Math.round(moneyAmount * numberDigit));
                        // Moves the cursor to the end after any rewrite of the text.
                        investmentEdit.setSelection(investmentEdit.getText()
                                .toString().length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }
    /**
     * Converts dp to pixels with the screen density and truncates toward zero, so 15 dp at density
     * 2.0 gives 30 px.
     */
    private int dip2px(Context context, float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Connects the annotated fields and onViewClicked to this activity's views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Writes the whole number from TouchProgressView as text, so the watcher clamps it to the
     * maximum and moves the seek bar.
     */
    @Override
    public void onProgressChanged(View view, int progress) {
        investmentEdit.setText("" + progress);
    }

    @OnClick({R.id.iv_Investment_reduce, R.id.iv_Investment_reduce_plus, R.id.game_finish_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_Investment_reduce:
                reduce();
                break;
            case R.id.iv_Investment_reduce_plus:
                add();
                break;
            case R.id.game_finish_icon:
                createOrder();
                break;
        }
    }

    /**
     * The chosen amount, shared by the seek bar listener, the watcher, reduce, add and
     * createOrder's zero check.
     */
    double moneyAmount = 0;
    /**
     * Steps per amount unit on the seek bar; initData replaces this default before any listener is
     * attached.
     */
    int numberDigit = 10000;

    private void reduce(){
        LogUtil.i("reduce");
        // Each press steps down by 0.1 and stops at 0. setProgress then updates the text through
        // the seek bar listener; the step is rounded, so 0.3 goes to 0.2, not 0.199999.
        moneyAmount =moneyAmount-0.1;
        if (moneyAmount < 0) {
            LogUtil.i("moneyAmount < 0");
            moneyAmount = 0;
        }
        amountSeekBar.setProgress((int) Math.round(moneyAmount * numberDigit));
        LogUtil.i("reduce===moneyAmount==="+moneyAmount);
    }
    /**
     * Works like reduce but steps up by 0.1 and clamps at maxNumber, so 4.95 with a maximum of 5
     * becomes 5.
     */
    private void add(){
        LogUtil.i("add");
        moneyAmount =moneyAmount+0.1;
        if (moneyAmount > maxNumber) {
            LogUtil.i("moneyAmount>maxNumber");
            moneyAmount = maxNumber;
        }
        amountSeekBar.setProgress((int) Math.round(moneyAmount * numberDigit));
        LogUtil.i("reduce===moneyAmount==="+moneyAmount);
    }

    /**
     * 创建订单
     */
    private void createOrder() {
        // A zero amount only shows a toast and sends nothing.
        if (moneyAmount == 0) {
            ToastUtils.showShort(mContext, "请添加购买数量后，再点击提交！");
        } else {
            // Both network callbacks below dismiss this dialog.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("room_id", "" + getIntent().getIntExtra("id", 0));
            // The amount sent is the field's text as shown, so "1.5" is sent while moneyAmount
            // holds 1.5 as a double.
            map.put("amount", "" + investmentEdit.getText().toString());
            NetUtils.getInstance().post(mContext, UrlConstant.CREATE_ORDER_URL, map, new OnNetResultListener() {
                @Override
                public void onSuccessListener(String successStr, int code) {
                    loadingDialog.dismiss();
                    Gson gson = GsonSingle.getGson();
                    // A code of 400 is parsed as ErrorBean and every other code as SuccessBean;
                    // the screen closes only when that status is 0.
                    if (code == 400) {
                        ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                        ToastUtils.showShort(mContext, errorBean.getDetail());
                    } else {
                        SuccessBean successBean = gson.fromJson(successStr, SuccessBean.class);
                        ToastUtils.showShort(mContext, successBean.getDetail().getMsg());
                        if (successBean.getDetail().getStatus() == 0) {
                            finish();
                        }
                    }
                    LogUtil.i(successStr);
                }

                @Override
                public void onFailureListener(String errMsg) {
                    // On failure the dialog closes without a message and the screen stays open.
                    loadingDialog.dismiss();
                }
            });
        }

    }

    /**
     * Normalizes a decimal string: "2.500" gives "2.5", and "100.0" gives "100" because
     * toPlainString undoes the exponent that stripTrailingZeros leaves on 1E+2.
     */
    public static String getPrettyNumber(String number) {
        String s = BigDecimal.valueOf(Double.parseDouble(number)).stripTrailingZeros().toPlainString();
        if (s.equals("0.0")){
            s = "0";
        }
        return  s;
    }
}
