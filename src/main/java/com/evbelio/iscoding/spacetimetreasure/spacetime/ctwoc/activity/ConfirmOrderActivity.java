/*
 * Shows one trade order to its buyer or seller and drives the actions each side may take on it.
 * initData reads the order number, currency unit and side from the launching intent, fetches the
 * full order details once, starts a one-second countdown Runnable and schedules a Timer whose
 * task, every five seconds, asks a main-thread Handler to re-query only the status. Both the
 * details reply and each status reply map the server status into stuOrder, and then
 * showProgressSteps repaints the four-step progress bar while showStateLayout picks which panel is
 * visible. The countdown tick reads stuOrder each second and either rewrites the button text or
 * reapplies the layout. Clicks send payment confirmation, release with a trade password from a
 * popup, cancellation or a rating, each through NetUtils behind a LoadingDialog; finished states,
 * timeOver, leaving the screen and onDestroy all cancel the Timer.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.views.GetInt;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.bean.OrderInfoBean;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 场内交易确认订单
 */
public class ConfirmOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * The three arrow icons and four step labels from here to order_ywc_tv form the progress bar.
     * showProgressSteps swaps each icon between two mipmaps and each label between a red and a
     * dark colour to mark steps as passed or pending.
     */
    @BindView(R.id.jt_icon_one)
    ImageView jtIconOne;
    @BindView(R.id.jt_icon_two)
    ImageView jtIconTwo;
    @BindView(R.id.jt_icon_three)
    ImageView jtIconThree;
    @BindView(R.id.order_ypx_tv)
    TextView orderYpxTv;
    @BindView(R.id.order_yfk_tv)
    TextView orderYfkTv;
    @BindView(R.id.order_ysh_tv)
    TextView orderYshTv;
    @BindView(R.id.order_ywc_tv)
    TextView orderYwcTv;
    /**
     * bjLine, pjLine and ypjLine are switched by showStateLayout. bjLine is visible only in states
     * "0" and "1", pjLine only in "2" and ypjLine only in "7", so after any layout call at most
     * one of the three is showing.
     */
    @BindView(R.id.order_details_paymoney_line)
    AutoLinearLayout bjLine;
    @BindView(R.id.order_details_pinglun_line)
    AutoLinearLayout pjLine;
    @BindView(R.id.order_details_pingjia_finish_line)
    AutoLinearLayout ypjLine;
    /**
     * The activity registers itself as this group's listener in initData; the checked button
     * decides the rating value that evaluate sends.
     */
    @BindView(R.id.order_details_radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.order_details_confirm_pj_btn)
    TextView confirmPj;
    /**
     * Both code buttons open PayCodeActivity for the id read from the order's from_user, or show a
     * toast when that id is "0".
     */
    @BindView(R.id.confirm_order_wx_code_btn)
    TextView wXCodeBtn;
    @BindView(R.id.confirm_order_zfb_code_btn)
    TextView zfbCodeBtn;
    /**
     * tsTv and buyShowTv are made visible for the buyer and hidden for the seller when the details
     * arrive.
     */
    @BindView(R.id.tishi_tv)
    TextView tsTv;
    /**
     * Price, amount and quantity are filled from the order details. The release popup later reads
     * jyNum and jyMoney back as text, so it shows them with their "/unit" suffixes.
     */
    @BindView(R.id.order_details_jy_price)
    TextView jyPrice;
    @BindView(R.id.order_details_jy_jine)
    TextView jyMoney;
    @BindView(R.id.order_details_jy_num)
    TextView jyNum;
    @BindView(R.id.order_details_pingjia_finish_text)
    TextView confirmYPj;
    @BindView(R.id.buy_show_tv)
    TextView buyShowTv;
    /**
     * sellNameTv is a label whose text depends on the side; sellNamesTv holds the other party's
     * full name for the buyer, or the list of payment methods for the seller.
     */
    @BindView(R.id.sell_name_tv)
    TextView sellNameTv;
    @BindView(R.id.sell_names_tv)
    TextView sellNamesTv;
    @BindView(R.id.sell_remark_tv)
    TextView sellRemarkTv;
    /**
     * liuyan shows either the order message or the advert remark, depending on advert type and
     * side, with a placeholder when the chosen source is empty.
     */
    @BindView(R.id.activity_order_liuyan)
    TextView liuyan;
    @BindView(R.id.activity_order_num)
    TextView orderNum;
    /**
     * The bank, zfb and wx lines are shown only to the buyer, each only when the matching account
     * string is non-empty.
     */
    @BindView(R.id.bank_line)
    AutoLinearLayout bankLine;
    @BindView(R.id.confirm_order_bank_one_tv)
    TextView bankOneTv;
    @BindView(R.id.confirm_order_bank_three_tv)
    TextView bankThreeTv;
    @BindView(R.id.confirm_order_zfb_tv)
    TextView zfbTv;
    @BindView(R.id.confirm_order_wx_tv)
    TextView wXTv;
    @BindView(R.id.zfb_line)
    AutoLinearLayout zfbLine;
    @BindView(R.id.wx_line)
    AutoLinearLayout wxLine;
    @BindView(R.id.order_details_time)
    TextView orderDetailsTime;
    /**
     * confirm is the buyer's mark-paid button or the seller's release button; in states "0" and
     * "1" its text carries the minutes and seconds left.
     */
    @BindView(R.id.activity_confirm_order_finish_btn)
    Button confirm;
    /**
     * The cancel button is visible only to the buyer in states "0" and "1" and hidden for the
     * seller.
     */
    @BindView(R.id.activity_confirm_order_cancel_btn)
    Button cancelJy;

    /**
     * Order number from the "order_no" extra; every request method sends it as the "orderNo"
     * parameter.
     */
    private String orderNo = "";
    /**
     * State code that the countdown, the click handlers and both replies share. It is "" until a
     * reply sets it and otherwise holds one of "0", "1", "2", "3", "5", "6" or "7"; server status
     * "4" becomes "5" in the details reply but "3" in a poll reply.
     */
    private String stuOrder = "";
    /**
     * Created in initData. Each request except the poll dismisses a showing dialog before showing
     * it again, and its success and failure callbacks both dismiss it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Currency unit from the "bz" extra, used in the release button text, the quantity text and
     * the popup.
     */
    private String currencyUnit = "";
    /**
     * Set once in initData from the "types" extra; any value other than "卖出" counts as buying.
     */
    private int buyOrSell = 0;   //买入=1，卖出=2
    /**
     * Last raw status string taken from a poll reply's detail field.
     */
    private String polledStatus = "";
    private Intent intent;
    private String rating = "0";    //好评3，中评2，差评1
    /**
     * Set to 1 only when state "1" is laid out for the buyer, by showStateLayout or by a countdown
     * tick, and never reset in this screen.
     */
    private int paymentSubmitted = 0;   //1=点击确认付款,不可再次点击
    private int pollCount = 0;
    /**
     * Delay in milliseconds before the first countdown tick and between ticks.
     */
    private int TIME = 1000;
    private String jyTime = "30";  //成交时间 默认30分钟
    /**
     * Seconds left before the order times out. getOrderInfo sets it to the limit minus the elapsed
     * time, and each countdown tick lowers it by one before formatting it.
     */
    private long time = 0;
    /**
     * minutesLeft and secondsLeft hold the unpadded minute and second parts of the last formatted
     * time; they are "" until the first tick, and a timeout is recognised only when both are
     * exactly "0".
     */
    private String minutesLeft = ""; //分钟
    private String secondsLeft = ""; //秒钟
    private Bitmap bitmap = null;
    /**
     * Chosen together with buyOrSell in initData and passed to initPop as its type argument.
     */
    private int sideCode = 0;  //卖出=8，买入=9
    /**
     * The popup and its views are created anew on every initPop call, so these fields always refer
     * to the latest popup.
     */
    private View popupWindowView;
    private PopupWindow popupWindow;
    private EditText popPsw;
    private TextView popTitle, popContent, confirmShif, cancelShif;
    /**
     * Copied from the order's from_user in the details reply; the seller's payment-method list
     * includes only the non-empty ones.
     */
    private String bankCard = "", alipayAccount = "", wechatAccount = "";
    private String pjStu = "";

    /**
     * Created on the main thread with the activity, so countdownTick runs there and may touch
     * views. onDestroy clears its callbacks and sets it to null, which getOrderInfo checks before
     * re-posting.
     */
    Handler countdownHandler = new Handler();

    /**
     * One tick of the countdown, which re-posts itself every TIME milliseconds while seconds
     * remain.
     */
    Runnable countdownTick = new Runnable() {
        public void run() {
            // Decrement before formatting. With time 1 the tick gets 0, formats "0:0:0" and, in
            // state "0" or "1", calls timeOver. If the first tick runs before the details reply,
            // time goes from 0 to -1 and gives "0" and "-1", which does not match the timeout
            // check.
            time--;
            // formatLongToTimeStr returns "hours:minutes:seconds", so after the split index 1 is
            // the minutes and index 2 the seconds; the hours part is not kept.
            String[] times = formatLongToTimeStr(time).split(":");
            for (int i = 0; i < times.length; i++) {
                if (i == 1) {
                    minutesLeft = times[1];
                }
                if (i == 2) {
                    secondsLeft = times[2];
                }
            }

            // In states "0" and "1" the countdown drives the button text. In the other states it
            // only reapplies the matching layout through showStateLayout.
            if (stuOrder.equals("0")) {
                if (buyOrSell == 1) {
                    // Both parts must be the text "0" at once; for example 61 seconds left gives
                    // "1" and "1" and only updates the button.
                    if (minutesLeft.equals("0") && secondsLeft.equals("0")) {
                        timeOver();
                    } else {
                        confirm.setText("标记已付款完成" + "(" + minutesLeft + "分" + secondsLeft + "秒)");
                        confirm.setBackgroundResource(R.drawable.shape_red_buy);
                    }
                } else if (buyOrSell == 2) {
                    if (minutesLeft.equals("0") && secondsLeft.equals("0")) {
                        timeOver();
                    } else {
                        confirm.setText("释放" + currencyUnit + "(" + minutesLeft + "分" + secondsLeft + "秒)");
                        confirm.setBackgroundResource(R.drawable.shape_red_buy);
                    }

                }
            } else if (stuOrder.equals("1")) {
                // For the buyer in state "1" the tick greys the button and sets paymentSubmitted
                // on every pass, matching showStateLayout("1"), so a click on confirm is refused
                // while it still counts down.
                if (buyOrSell == 1) {
                    if (minutesLeft.equals("0") && secondsLeft.equals("0")) {
                        timeOver();
                    } else {
                        confirm.setText("标记已付款完成" + "(" + minutesLeft + "分" + secondsLeft + "秒)");
                        confirm.setBackgroundResource(R.drawable.shape_grey);
                        paymentSubmitted = 1;
                    }
                } else if (buyOrSell == 2) {
                    // The seller in state "1" keeps the red release button with the time left,
                    // because release is allowed once the buyer has paid.
                    if (minutesLeft.equals("0") && secondsLeft.equals("0")) {
                        timeOver();
                    } else {
                        confirm.setText("释放" + currencyUnit + "(" + minutesLeft + "分" + secondsLeft + "秒)");
                        confirm.setBackgroundResource(R.drawable.shape_red_buy);

                    }
                }
            } else if (stuOrder.equals("2")) {
                // For "3", "5", "6" and "7" the layout call also cancels the Timer; after the
                // first time the null checks make that a no-op.
                showStateLayout("2");
            } else if (stuOrder.equals("3")) {
                showStateLayout("3");
            } else if (stuOrder.equals("5")) {
                showStateLayout("5");
            } else if (stuOrder.equals("6")) {
                showStateLayout("6");
            } else if (stuOrder.equals("7")) {
                showStateLayout("7");
            }
            // The tick re-posts itself only while seconds remain. Once time reaches 0 the
            // countdown stops; the order details start it again once they give the time left.
            if (time > 0) {
                countdownHandler.postDelayed(this, TIME);
            }
        }
    };

    /**
     * Runs on the main thread, so each poll message starting pollOrderStatus reaches UI code from
     * the main thread rather than from the Timer thread.
     */
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the Timer task sends what 1; any other message goes straight to the default
            // handling.
            if (msg.what == 1) {
                pollOrderStatus(orderNo);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Polling timer, scheduled in initData with a 5 s delay and a 5 s period. Every place that
     * cancels it also cancels task and sets both to null; a cancelled java.util.Timer cannot be
     * scheduled again, so polling never resumes on this screen.
     */
    Timer timer = new Timer();
    /**
     * Runs on the Timer's background thread and only posts message 1 to pollHandler, which keeps
     * all view changes on the main thread. Once onDestroy has dropped pollHandler, nothing is
     * posted.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            // Reading the field once into a local keeps the null check and the send on the same
            // object even if onDestroy sets pollHandler to null between them.
            Handler h = pollHandler;
            if (h != null) {
                h.sendMessage(message);
            }
        }
    };
    /**
     * Code ids from the order's from_user; the click handlers treat "0" as no code image uploaded.
     */
    private String wechat_ids = "";
    private String alipay_ids = "";
    private String payStu = "";

    /**
     * Sets the title bar text after the base setup.
     */
    @Override
    protected void initView() {
        super.initView();
        initTitleView(R.string.order_details);
    }

    /**
     * Supplies the layout resource for this screen to BaseActivity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    //秒数转时分秒
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();
        if (second > 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return hour + ":" + minute + ":" + second;
    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(mContext);
        orderNo = getIntent().getStringExtra("order_no");
        currencyUnit = getIntent().getStringExtra("bz");
        if (getIntent().getStringExtra("types").equals("卖出")) {
            sideCode = 8;
            buyOrSell = 2;
        } else {
            sideCode = 9;
            buyOrSell = 1;
        }
        radioGroup.setOnCheckedChangeListener(this);
        getOrderInfo(orderNo);
        // This first tick fires after one second with time still 0 unless the details have
        // arrived, so it does not re-post; the details reply posts the countdown again once it
        // knows the time left.
        countdownHandler.postDelayed(countdownTick, TIME);
        // The first poll runs 5 s after start, then every 5 s until the Timer is cancelled.
        timer.schedule(task, 5000, 5000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields and wires onViewClicked; bound views are still
        // null before this call.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    //===========================点击事件================================


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id outside the three rating buttons leaves rating unchanged. rating stays
        // "0" until the user picks a rating, and submission is refused while it is "0".
        switch (checkedId) {
            // The stored values "3", "2" and "1" are sent unchanged as the assess parameter by
            // evaluate.
            case R.id.pingjia_best_radio:
                rating = "3";
                break;
            case R.id.pingjia_zhong_radio:
                rating = "2";
                break;
            case R.id.pingjia_bad_radio:
                rating = "1";
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.confirm_order_wx_code_btn, R.id.confirm_order_zfb_code_btn,
            R.id.order_details_confirm_pj_btn, R.id.order_details_pingjia_finish_text,
            R.id.activity_confirm_order_finish_btn, R.id.activity_confirm_order_cancel_btn,
            R.id.head_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //查看微信二维码
            case R.id.confirm_order_wx_code_btn:
                Log.e("aa", "二维码图片wxid" + wechat_ids);
                // "0" is the only id refused; any other value, including "" before the details
                // arrive, is passed to PayCodeActivity with type "0" for wx or "1" for zfb.
                if (!wechat_ids.equals("0")) {
                    intent = new Intent(mContext, PayCodeActivity.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("wechat_ids", wechat_ids);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(mContext, "暂未传二维码图片");
                }
                break;
            //查看支付宝二维码
            case R.id.confirm_order_zfb_code_btn:
                Log.e("aa", "二维码图片zfbid" + alipay_ids);
                if (!alipay_ids.equals("0")) {
                    intent = new Intent(mContext, PayCodeActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("alipay_ids", alipay_ids);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(mContext, "暂未传二维码图片");
                }
                break;
            case R.id.order_details_confirm_pj_btn:
                if (buyOrSell == 1) {

                } else if (buyOrSell == 2) {

                }
                // "0" means no rating button has been checked yet, so nothing is sent.
                if (rating.equals("0")) {
                    ToastUtils.showShort(mContext, "请先选择好评、中评或者差评在提交!");
                } else {
                    evaluate(orderNo, rating);
                }
                break;
            //评价完成
            case R.id.order_details_pingjia_finish_text:
                // Leaving after rating stops the Timer first so its thread stops posting polls for
                // a finished screen.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (task != null) {
                    task.cancel();
                    task = null;
                }
                finish();
                break;
            //确认付款、确认释放
            case R.id.activity_confirm_order_finish_btn:
                // The buyer may confirm payment only until state "1" has been laid out. The seller
                // may release only when stuOrder is not "0" and then must enter the trade password
                // in a popup.
                if (buyOrSell == 1) {
                    // The buyer can submit payment only once. paymentSubmitted is set when state "1"
                    // is laid out.
                    if (paymentSubmitted == 1) {
                        ToastUtils.showShort(mContext, "已提交成功付款,不可重复提交!");
                    } else {
                        confirmPay(orderNo);
                    }
                } else if (buyOrSell == 2) {
                    if (stuOrder.equals("0")) {
                        ToastUtils.showShort(mContext, "买家还未付款,不可释放币!");
                    } else {
                        // initData sets sideCode to 8 for the seller, so the seller reaches
                        // initPop with type 8.
                        if (sideCode == 8) {
                            initPop(view, 8);
                        } else if (sideCode == 9) {
                            initPop(view, 9);
                        }
                    }
                }
                break;
            case R.id.activity_confirm_order_cancel_btn:
                // Only the buyer can cancel, and not once state "1" shows the payment as made.
                if (buyOrSell == 1) {
                    if (stuOrder.equals("1")) {
                        ToastUtils.showShort(mContext, "您已经付款不可取消交易!");
                    } else {
                        cancelOrder(orderNo);
                    }
                } else if (buyOrSell == 2) {

                }
                break;
            case R.id.head_back:
                // Back in the title bar does the same cleanup as the hardware back key before
                // finishing.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (task != null) {
                    task.cancel();
                    task = null;
                }
                if ((bitmap != null) && (!bitmap.isRecycled())) {
                    bitmap.recycle();
                    bitmap = null;
                    System.gc();
                    System.runFinalization();
                    System.gc();
                }
                finish();
                break;
        }
    }


    //=================================弹框输入交易密码重新提交数据===============================
    @SuppressLint("WrongConstant")
    private void initPop(View parent, final int type) {
        popupWindowView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_confirm_shifang, null);
        popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.3f;
        getWindow().setAttributes(params);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        popTitle = popupWindowView.findViewById(R.id.pop_bz_text);
        popContent = popupWindowView.findViewById(R.id.pop_shif_content);
        popPsw = popupWindowView.findViewById(R.id.pop_shif_jyPassword);
        confirmShif = popupWindowView.findViewById(R.id.pop_confirm_shif);
        cancelShif = popupWindowView.findViewById(R.id.pop_confirm_give_up_shif);

        // The message is built from the texts already on screen, so the popup shows exactly what
        // the user sees, including the "/unit" and "/CNY" suffixes.
        String bz = currencyUnit;
        String bzNum = jyNum.getText().toString();  //交易数量
        String money = jyMoney.getText().toString();
        String str = "请确认是否收到<font color='#f79514'>" + bzNum + ",订单号:" + orderNo + ",金额" + money + "</font>的付款？如果您未收到对方的付款,请勿释放" + bz + "。";
        // Html.fromHtml turns the font tag into coloured text around the quantity, order number
        // and amount.
        popContent.setText(Html.fromHtml(str));
        popTitle.setText(bz);

        confirmShif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A password that is blank after trimming is refused and the popup stays open;
                // otherwise the untrimmed text is sent.
                if (popPsw.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort(mContext, "交易密码不能为空");
                } else {
                    // Dismissing before the request fires the dismiss listener, so the window is
                    // undimmed while the loading dialog shows.
                    popupWindow.dismiss();
                    Log.e("aa", "确认释放处type的值" + type);
                    release(orderNo, popPsw.getText().toString());
                }
            }
        });

        cancelShif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }


    /**
     * Sets the alpha of the whole activity window; 1.0f is fully opaque and 0.3f is the dimmed
     * value initPop uses.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //==================================================================================

    /**
     * 获取订单详情
     *
     * @param orderNo
     */
    private void getOrderInfo(final String orderNo) {
        Log.e("aa", "订单号" + orderNo);
        // Dismissing first means a dialog left open by another request does not stay on screen
        // under a second show call.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        NetUtils.getInstance().getParams(mContext, map, UrlConstant.orderInfo_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                if (code == 200) {
                    final OrderInfoBean orderInfoBean = gson.fromJson(successStr, OrderInfoBean.class);
                    if (orderInfoBean != null) {
                        // Both ids come from from_user, the same user whose name and payment
                        // accounts the buyer sees below.
                        wechat_ids = orderInfoBean.getDetail().getFrom_user().getWechat_id();
                        alipay_ids = orderInfoBean.getDetail().getFrom_user().getAlipay_id();

                        // Server statuses "0", "1", "3", "6" and "7" are kept as they are, and "4"
                        // and "5" both become "5". For "2" the result depends on whether this side
                        // has already rated: buyers check buy_assess, sellers sell_assess.
                        if (orderInfoBean.getDetail().getStatus().equals("0")) {
                            stuOrder = "0";
                            showProgressSteps("0");
                        } else if (orderInfoBean.getDetail().getStatus().equals("1")) {  //"1"已付款
                            stuOrder = "1";
                            showProgressSteps("1");
                        } else if (orderInfoBean.getDetail().getStatus().equals("2")) {
                            if (buyOrSell == 1) {
                                if (orderInfoBean.getDetail().getBuy_assess() == 0) {
                                    stuOrder = "2";
                                    showProgressSteps("2");
                                } else {
                                    // When this side has already rated, the finished layout is
                                    // applied here directly and stuOrder keeps its earlier value,
                                    // "" on the first load, so the switch below lays out nothing
                                    // more; showStateLayout("7") has already stopped polling.
                                    showStateLayout("7");
                                    showProgressSteps("7");
                                }
                            } else if (buyOrSell == 2) {
                                if (orderInfoBean.getDetail().getSell_assess() == 0) {
                                    stuOrder = "2";
                                    showProgressSteps("2");
                                } else {
                                    showStateLayout("7");
                                    showProgressSteps("7");
                                }
                            }
                        } else if (orderInfoBean.getDetail().getStatus().equals("3")) {
                            stuOrder = "3";
                            showProgressSteps("3");
                        } else if (orderInfoBean.getDetail().getStatus().equals("4")) {
                            stuOrder = "5";
                            showProgressSteps("5");
                        } else if (orderInfoBean.getDetail().getStatus().equals("5")) {
                            stuOrder = "5";
                            showProgressSteps("5");
                        } else if (orderInfoBean.getDetail().getStatus().equals("6")) {
                            stuOrder = "6";
                            showProgressSteps("6");
                        } else if (orderInfoBean.getDetail().getStatus().equals("7")) {
                            stuOrder = "7";
                            showProgressSteps("7");
                        }
                        //拍下价格
                        double price = orderInfoBean.getDetail().getPrice();
                        // GetInt.fractionalPart returning 0 is the condition for showing the value as an
                        // integer, for example 12.0 becomes "12/CNY". Otherwise the double text is
                        // shown.
                        if (GetInt.fractionalPart(price) == 0) {
                            // For example a price of 12.0 is shown as "12/CNY" and 12.5 as
                            // "12.5/CNY".
                            jyPrice.setText((int) price + "/CNY");
                        } else {
                            jyPrice.setText(price + "/CNY");
                        }
                        //交易数量
                        double num = orderInfoBean.getDetail().getNum();
                        if (GetInt.fractionalPart(num) == 0) {
                            // Quantity follows the same whole-number rule as price but ends in "/"
                            // plus the currency unit, for example "3/" plus the unit.
                            jyNum.setText((int) num + "/" + currencyUnit);
                        } else {
                            jyNum.setText(num + "/" + currencyUnit);
                        }
                        //交易金额
                        double amount = GetInt.mul(orderInfoBean.getDetail().getNum(), orderInfoBean.getDetail().getPrice());
                        if (GetInt.fractionalPart(amount) == 0) {
                            jyMoney.setText((int) amount + "/CNY");
                        } else {
                            jyMoney.setText(GetInt.round(String.valueOf(amount), 2) + "/CNY");
                        }
                        //收款方式
                        bankCard = orderInfoBean.getDetail().getFrom_user().getBank_card();
                        alipayAccount = orderInfoBean.getDetail().getFrom_user().getAlipay();
                        wechatAccount = orderInfoBean.getDetail().getFrom_user().getWechat();

                        //界面ui显示
                        if (buyOrSell == 1) {
                            tsTv.setVisibility(View.VISIBLE);
                            buyShowTv.setVisibility(View.VISIBLE);
                            sellNameTv.setText("卖家姓名:");
                            sellRemarkTv.setText("卖家留言:");
                            sellNamesTv.setText(orderInfoBean.getDetail().getFrom_user().getFull_name());
                            // For the buyer an advert of type "1" shows the order message and type
                            // "2" the advert remark; the seller branch uses the opposite pairing.
                            // An empty or null source shows the placeholder text.
                            if (orderInfoBean.getDetail().getAdvert().getType().equals("1")) {
                                if (orderInfoBean.getDetail().getMessage() instanceof String) {
                                    if (orderInfoBean.getDetail().getMessage().equals("")) {
                                        liuyan.setText("暂无留言信息");
                                    } else {
                                        liuyan.setText((String) orderInfoBean.getDetail().getMessage());
                                    }
                                } else {
                                    if (orderInfoBean.getDetail().getMessage() == null) {
                                        liuyan.setText("暂无留言信息");
                                    } else {
                                        liuyan.setText((String) orderInfoBean.getDetail().getMessage());
                                    }
                                }
                            } else if (orderInfoBean.getDetail().getAdvert().getType().equals("2")) {
                                if (orderInfoBean.getDetail().getAdvert().getRemark().equals("")) {
                                    liuyan.setText("暂无留言信息");
                                } else {
                                    liuyan.setText(orderInfoBean.getDetail().getAdvert().getRemark());
                                }
                            }
                            // The buyer sees the order number with a note to put it in the payment
                            // remark; the seller sees the bare number.
                            orderNum.setText(orderInfoBean.getDetail().getOrder_no() + "(付款时请备注订单号)");
                            if (orderInfoBean.getDetail().getFrom_user().getBank_card().equals("")) {
                                bankLine.setVisibility(View.GONE);
                            } else {
                                bankLine.setVisibility(View.VISIBLE);
                                bankOneTv.setText("开户银行:" + orderInfoBean.getDetail().getFrom_user().getBank_name());
                                bankThreeTv.setText("银行卡号" + orderInfoBean.getDetail().getFrom_user().getBank_card());
                            }
                            if (orderInfoBean.getDetail().getFrom_user().getWechat().equals("")) {
                                wxLine.setVisibility(View.GONE);
                            } else {
                                wxLine.setVisibility(View.VISIBLE);
                                String account = orderInfoBean.getDetail().getFrom_user().getWechat();
                                // Masking keeps the first two characters, replaces indices 2 to 4
                                // with "***" and keeps the rest from index 5; for example
                                // "abcdefg" becomes "ab***fg". Accounts shorter than five
                                // characters are shown unmasked.
                                if (account.length() >= 5) {
                                    account = account.substring(0, 2) + "***" + account.substring(5, account.length());
                                }
                                wXTv.setText("微信号:" + account);
                            }
                            if (orderInfoBean.getDetail().getFrom_user().getAlipay().equals("")) {
                                zfbLine.setVisibility(View.GONE);
                            } else {
                                zfbLine.setVisibility(View.VISIBLE);
                                String account = orderInfoBean.getDetail().getFrom_user().getAlipay();
                                if (account.length() >= 5) {
                                    account = account.substring(0, 2) + "***" + account.substring(5, account.length());
                                }
                                zfbTv.setText("支付宝账号:" + account);
                            }
                        } else if (buyOrSell == 2) {
                            // The seller does not pay, so the other party's payment lines and the
                            // buyer tips are hidden, and the name field lists methods instead.
                            zfbLine.setVisibility(View.GONE);
                            wxLine.setVisibility(View.GONE);
                            bankLine.setVisibility(View.GONE);
                            tsTv.setVisibility(View.GONE);
                            buyShowTv.setVisibility(View.GONE);
                            sellNameTv.setText("付款方式:");
                            sellRemarkTv.setText("买家留言:");
                            if (orderInfoBean.getDetail().getAdvert().getType().equals("1")) {
                                if (orderInfoBean.getDetail().getAdvert().getRemark().equals("")) {
                                    liuyan.setText("暂无留言信息");
                                } else {
                                    liuyan.setText(orderInfoBean.getDetail().getAdvert().getRemark());
                                }
                            } else if (orderInfoBean.getDetail().getAdvert().getType().equals("2")) {
                                if (orderInfoBean.getDetail().getMessage() instanceof String) {
                                    if (orderInfoBean.getDetail().getMessage().equals("")) {
                                        liuyan.setText("暂无留言信息");
                                    } else {
                                        liuyan.setText((String) orderInfoBean.getDetail().getMessage());
                                    }
                                } else {
                                    if (orderInfoBean.getDetail().getMessage() == null) {
                                        liuyan.setText("暂无留言信息");
                                    } else {
                                        liuyan.setText((String) orderInfoBean.getDetail().getMessage());
                                    }
                                }
                            }
                            orderNum.setText(orderInfoBean.getDetail().getOrder_no());
                            // Each non-empty method adds its name followed by "、", so the trailing
                            // separator stays; bank and wechat only give "银行卡、微信、", and no methods
                            // give an empty text.
                            StringBuilder stringBuilder = new StringBuilder();
                            if (!bankCard.equals("")) {
                                stringBuilder.append("银行卡、");
                            }
                            if (!alipayAccount.equals("")) {
                                stringBuilder.append("支付宝、");
                            }
                            if (!wechatAccount.equals("")) {
                                stringBuilder.append("微信、");
                            }
                            sellNamesTv.setText(stringBuilder.toString());
                        }

                        String cjOrderTime = orderInfoBean.getDetail().getCreated_at();
                        Date date1 = null;
                        try {
                            String str = orderInfoBean.getDetail().getCreated_at();
                            // created_at is parsed as "yyyy-MM-dd HH:mm:ss" in the device's
                            // default time zone and compared with the device clock, so the
                            // countdown depends on both clocks agreeing.
                            Format f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            date1 = (Date) f.parseObject(str);
                            Log.e("aa", date1.getTime() + "");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Date date = new Date();
                        DateFormat df2 = DateFormat.getDateTimeInstance();
                        long diff = date.getTime() - date1.getTime();
                        Log.e("aa", "订单创建的时间" + cjOrderTime + "\n系统时间" + df2.format(date) + "\n时间差" + diff);
                        long days = diff / (1000 * 60 * 60 * 24);
                        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                        long minutes = diff / (1000 * 60);
                        // seconds is the whole number of seconds since the order was created; it
                        // is what the limit check below uses.
                        long seconds = diff / 1000;
                        Log.e("aa", seconds + "");
                        jyTime = orderInfoBean.getDetail().getAdvert().getPrompt();
                        // The advert prompt is the time limit in minutes and must be integer text.
                        // For example a prompt of "15" gives 900 s; with 200 s elapsed, time
                        // becomes 700 and the next tick shows 11分39秒.
                        long limitSeconds = Integer.parseInt(orderInfoBean.getDetail().getAdvert().getPrompt()) * 60;
                        // An unpaid order that has expired gets the timeout a tick reaching 0 would
                        // give it, and keeps that layout ("5") below and in the ticks. Else the
                        // countdown starts (again, if its first tick came before this reply).
                        if (seconds >= limitSeconds) {
                            Log.e("aa", "超时");
                            confirm.setText("订单已失效!");
                            if (stuOrder.equals("0")) {
                                timeOver();
                                stuOrder = "5";
                            }
                        } else {
                            time = limitSeconds - seconds;
                            Log.e("aa", "没有超时" + time);
                            // countdownHandler is gone once the screen has been destroyed.
                            if (countdownHandler != null) {
                                // Removing pending ticks before posting keeps a single chain of
                                // ticks, so the time never drops by more than one per second.
                                countdownHandler.removeCallbacks(countdownTick);
                                countdownHandler.postDelayed(countdownTick, TIME);
                            }
                        }
                        Log.e("aa订单详情中币种名称:", currencyUnit);
                        // Lays out the panel for the final state after the timeout check, so an
                        // expired unpaid order is laid out as "5".
                        if (stuOrder.equals("0")) {   //待付款
                            showStateLayout("0");
                        } else if (stuOrder.equals("1")) {  //1待释放
                            showStateLayout("1");
                        } else if (stuOrder.equals("2")) {
                            showStateLayout("2");
                        } else if (stuOrder.equals("3")) {  //已撤销
                            showStateLayout("3");
                        } else if (stuOrder.equals("5")) {
                            showStateLayout("5");
                        } else if (stuOrder.equals("6")) {
                            showStateLayout("6");
                        } else if (stuOrder.equals("7")) {
                            showStateLayout("7");
                        }

                    }
                } else if (code == 400) {
                    // A 400 body carries the error text in its detail field, which is shown as a
                    // toast.
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                // On failure the fields stay as they were and the countdown is not re-posted,
                // although polling continues.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 场内交易布局
     */
    private void showStateLayout(String stu) {
        if (stu.equals("0")) {   //待付款
            if (buyOrSell == 1) {
                cancelJy.setVisibility(View.VISIBLE);
                // Before the first tick both parts are "", so this only rewrites the button. When
                // both are "0", timeOver calls back into this method with "5", which stops without
                // recursing further.
                if (minutesLeft.equals("0") && secondsLeft.equals("0")) {
                    timeOver();
                } else {
                    confirm.setText("标记已付款完成" + "(" + minutesLeft + "分" + secondsLeft + "秒)");
                    confirm.setBackgroundResource(R.drawable.shape_red_buy);
                }
            } else if (buyOrSell == 2) {
                cancelJy.setVisibility(View.GONE);
                if (minutesLeft.equals("0") && secondsLeft.equals("0")) {
                    timeOver();
                } else {
                    confirm.setText("释放" + currencyUnit + "(" + minutesLeft + "分" + secondsLeft + "秒)");
                    confirm.setBackgroundResource(R.drawable.shape_red_buy);
                }
            }
            pjLine.setVisibility(View.GONE); //评价布局隐藏
            ypjLine.setVisibility(View.GONE);  // 已评价布局隐藏
            bjLine.setVisibility(View.VISIBLE);
        } else if (stu.equals("1")) {   //待释放
            // The buyer's button is greyed here without a timeout check; the countdown tick still
            // calls timeOver for state "1" when the time reaches zero.
            if (buyOrSell == 1) {
                cancelJy.setVisibility(View.VISIBLE);
                confirm.setText("标记已付款完成" + "(" + minutesLeft + "分" + secondsLeft + "秒)");
                confirm.setBackgroundResource(R.drawable.shape_grey);
                paymentSubmitted = 1;
            } else if (buyOrSell == 2) {
                cancelJy.setVisibility(View.GONE);
                if (minutesLeft.equals("0") && secondsLeft.equals("0")) {
                    timeOver();
                } else {
                    confirm.setText("释放" + currencyUnit + "(" + minutesLeft + "分" + secondsLeft + "秒)");
                    confirm.setBackgroundResource(R.drawable.shape_red_buy);
                }
            }
            pjLine.setVisibility(View.GONE); //评价布局隐藏
            ypjLine.setVisibility(View.GONE);  // 已评价布局隐藏
            bjLine.setVisibility(View.VISIBLE);
        } else if (stu.equals("2")) {  //待评价
            pjLine.setVisibility(View.VISIBLE); //评价布局显示
            ypjLine.setVisibility(View.GONE);  // 已评价布局隐藏
            bjLine.setVisibility(View.GONE);
        } else if (stu.equals("3")) {  //已撤销
            // States "3", "5", "6" and "7" stop polling and hide all three panels except ypjLine
            // in "7".
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
            pjLine.setVisibility(View.GONE); //评价布局隐藏
            ypjLine.setVisibility(View.GONE);  // 已评价布局隐藏
            bjLine.setVisibility(View.GONE);
        } else if (stu.equals("7")) {  //已完成
            pjLine.setVisibility(View.GONE); //评价布局隐藏
            ypjLine.setVisibility(View.VISIBLE);  // 已评价布局显示
            bjLine.setVisibility(View.GONE);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        } else if (stu.equals("5")) {
            pjLine.setVisibility(View.GONE); //评价布局隐藏
            ypjLine.setVisibility(View.GONE);  // 已评价布局隐藏
            bjLine.setVisibility(View.GONE);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        } else if (stu.equals("6")) {
            pjLine.setVisibility(View.GONE); //评价布局隐藏
            ypjLine.setVisibility(View.GONE);  // 已评价布局隐藏
            bjLine.setVisibility(View.GONE);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

    }

    /**
     * 物流信息、拍下布局
     */
    private void showProgressSteps(String type) {
        if (type.equals("0")) {   //待付款
            jtIconOne.setImageResource(R.mipmap.btn_jinduth_nor);
            orderYpxTv.setText("已拍下");
            orderYpxTv.setTextColor(Color.parseColor("#EF2C0C"));

            jtIconTwo.setImageResource(R.mipmap.btn_jindutianh_nor);
            orderYfkTv.setText("待付款");
            orderYfkTv.setTextColor(Color.parseColor("#2C2C2C"));

            jtIconThree.setImageResource(R.mipmap.btn_jindutianh_nor);
            orderYshTv.setText("待释放");
            orderYshTv.setTextColor(Color.parseColor("#2C2C2C"));

            orderYwcTv.setText("已完成");
            orderYwcTv.setTextColor(Color.parseColor("#2C2C2C"));
        } else if (type.equals("1")) {   //待释放
            jtIconOne.setImageResource(R.mipmap.btn_jinduth_nor);
            orderYpxTv.setText("已拍下");
            orderYpxTv.setTextColor(Color.parseColor("#EF2C0C"));

            jtIconTwo.setImageResource(R.mipmap.btn_jinduth_nor);
            orderYfkTv.setText("已付款");
            orderYfkTv.setTextColor(Color.parseColor("#EF2C0C"));

            jtIconThree.setImageResource(R.mipmap.btn_jindutianh_nor);
            orderYshTv.setText("待释放");
            orderYshTv.setTextColor(Color.parseColor("#2C2C2C"));

            orderYwcTv.setText("已完成");
            orderYwcTv.setTextColor(Color.parseColor("#2C2C2C"));
        } else if (type.equals("2")) {   //待评价
            jtIconOne.setImageResource(R.mipmap.btn_jinduth_nor);
            orderYpxTv.setText("已拍下");
            orderYpxTv.setTextColor(Color.parseColor("#EF2C0C"));

            jtIconTwo.setImageResource(R.mipmap.btn_jinduth_nor);
            orderYfkTv.setText("已付款");
            orderYfkTv.setTextColor(Color.parseColor("#EF2C0C"));

            jtIconThree.setImageResource(R.mipmap.btn_jinduth_nor);
            orderYshTv.setText("已释放");
            orderYshTv.setTextColor(Color.parseColor("#EF2C0C"));

            orderYwcTv.setText("已完成");
            orderYwcTv.setTextColor(Color.parseColor("#2C2C2C"));
        } else if (type.equals("3")) {   //已撤销
            jtIconOne.setImageResource(R.mipmap.btn_jinduth_nor);
            orderYpxTv.setText("已拍下");
            orderYpxTv.setTextColor(Color.parseColor("#EF2C0C"));

            jtIconTwo.setImageResource(R.mipmap.btn_jinduth_nor);
            orderYfkTv.setText("已撤销");
            orderYfkTv.setTextColor(Color.parseColor("#EF2C0C"));

            // For cancelled and disputed orders the third icon and the last two labels are set
            // INVISIBLE, so they keep their space in the row.
            jtIconThree.setVisibility(View.INVISIBLE);
            orderYshTv.setVisibility(View.INVISIBLE);

            orderYwcTv.setVisibility(View.INVISIBLE);
        } else if (type.equals("7")) {   //已完成
            jtIconOne.setImageResource(R.mipmap.btn_jinduth_nor);
            orderYpxTv.setText("已拍下");
            orderYpxTv.setTextColor(Color.parseColor("#EF2C0C"));

            jtIconTwo.setImageResource(R.mipmap.btn_jinduth_nor);
            orderYfkTv.setText("已付款");
            orderYfkTv.setTextColor(Color.parseColor("#EF2C0C"));

            jtIconThree.setImageResource(R.mipmap.btn_jinduth_nor);
            orderYshTv.setText("已释放");
            orderYshTv.setTextColor(Color.parseColor("#EF2C0C"));

            orderYwcTv.setText("已完成");
            orderYwcTv.setTextColor(Color.parseColor("#EF2C0C"));
        } else if (type.equals("5")) {   //申诉中
            jtIconOne.setImageResource(R.mipmap.btn_jinduth_nor);
            orderYpxTv.setText("已拍下");
            orderYpxTv.setTextColor(Color.parseColor("#EF2C0C"));

            jtIconTwo.setImageResource(R.mipmap.btn_jinduth_nor);
            orderYfkTv.setText("申诉中");
            orderYfkTv.setTextColor(Color.parseColor("#EF2C0C"));

            jtIconThree.setVisibility(View.INVISIBLE);
            orderYshTv.setVisibility(View.INVISIBLE);

            orderYwcTv.setVisibility(View.INVISIBLE);
        } else if (type.equals("6")) {   //已完成
            jtIconOne.setImageResource(R.mipmap.btn_jinduth_nor);
            orderYpxTv.setText("已拍下");
            orderYpxTv.setTextColor(Color.parseColor("#EF2C0C"));

            jtIconTwo.setImageResource(R.mipmap.btn_jinduth_nor);
            orderYfkTv.setText("申诉中");
            orderYfkTv.setTextColor(Color.parseColor("#EF2C0C"));

            jtIconThree.setImageResource(R.mipmap.btn_jinduth_nor);
            orderYshTv.setText("已受理");
            orderYshTv.setTextColor(Color.parseColor("#EF2C0C"));

            orderYwcTv.setText("已完成");
            orderYwcTv.setTextColor(Color.parseColor("#EF2C0C"));
        }

    }

    /**
     * 时间到,改界面布局
     */
    private void timeOver() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        showProgressSteps("5");    //物流: "5", "申诉中"
        showStateLayout("5");
    }

    //==========重新获取订单状态(根据状态布局)==============================================
    private void pollOrderStatus(String orderNo) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        NetUtils.getInstance().getParams(mContext, map, UrlConstant.orderStu_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                if (code == 200) {
                    // The 200 body is read through ErrorBean because its detail field carries the
                    // bare status string.
                    ErrorBean fromJson = gson.fromJson(successStr, ErrorBean.class);
                    if (fromJson != null) {
                        Log.e("aa", "轮询的订单状态" + fromJson.getDetail());
                        polledStatus = fromJson.getDetail();
                        if (polledStatus.equals("0")) {  //待付款
                            stuOrder = "0";
                            showProgressSteps("0");
                        } else if (polledStatus.equals("1")) {  //1待释放
                            stuOrder = "1";
                            showProgressSteps("1");
                        } else if (polledStatus.equals("2")) {  //待评价
                            stuOrder = "2";
                            showProgressSteps("2");
                        } else if (polledStatus.equals("3")) {  //已撤销
                            stuOrder = "3";
                            showProgressSteps("3");
                        } else if (polledStatus.equals("4")) {
                            stuOrder = "3";
                            showProgressSteps("3");   //物流: "3", "已撤销"
                        } else if (polledStatus.equals("7")) { //已完成
                            stuOrder = "7";
                            showProgressSteps("7");
                        }

                        if (stuOrder.equals("0")) {    //待付款
                            showStateLayout("0");
                        } else if (stuOrder.equals("1")) {    //待释放
                            showStateLayout("1");
                        } else if (stuOrder.equals("2")) {    //待评价
                            showStateLayout("2");
                        } else if (stuOrder.equals("3")) {  //已撤销
                            showStateLayout("3");
                        } else if (stuOrder.equals("7")) {
                            showStateLayout("7");
                        }
                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {

            }
        });
    }

    //================交易取消订单-start=======================================
    private void cancelOrder(String orderNo) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        NetUtils.getInstance().getParams(mContext, map, UrlConstant.ctcCancelOrder_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                if (code == 200) {
                    ErrorBean fromJson = gson.fromJson(successStr, ErrorBean.class);
                    if (fromJson != null) {
                        ToastUtils.showShort(mContext, "订单已取消!");
                        // After a successful cancel, state "3" is recorded and laid out: it stops
                        // polling, and the countdown no longer switches the page to 申诉中.
                        stuOrder = "3";
                        showStateLayout("3");
                        showProgressSteps("3");
                    }

                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();

            }
        });
    }

    //================交易取消订单-end=======================================


    /**
     * 场内交易:买入时点击确认付款
     */
    private void confirmPay(final String orderNo) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        NetUtils.getInstance().getParams(mContext, map, UrlConstant.confirmPay_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                if (code == 200) {
                    ErrorBean fromJson = gson.fromJson(successStr, ErrorBean.class);
                    if (fromJson != null) {
                        pollOrderStatus(orderNo);   //重新获取订单状态
                        ToastUtils.showShort(mContext, "确认付款已提交!");
                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 场内交易:卖出时点击释放币
     */
    private void release(String orderNo, String psw) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("password", psw);
        NetUtils.getInstance().getParams(mContext, map, UrlConstant.release_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                if (code == 200) {
                    ErrorBean fromJson = gson.fromJson(successStr, ErrorBean.class);
                    if (fromJson != null) {
                        ToastUtils.showShort(mContext, "已成功释放!");
                        showProgressSteps("2");
                        showStateLayout("2");
                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();

            }
        });
    }

    /**
     * 提交评价
     */
    private void evaluate(String orderNo, String assess) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("assess", assess);
        NetUtils.getInstance().getParams(mContext, map, UrlConstant.pj_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                if (code == 200) {
                    ErrorBean fromJson = gson.fromJson(successStr, ErrorBean.class);
                    if (fromJson != null) {
                        ToastUtils.showShort(mContext, "已评价成功!");
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if (task != null) {
                            task.cancel();
                            task = null;
                        }
                        finish();
                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        pollHandler.removeCallbacksAndMessages(null);
        pollHandler = null;
        countdownHandler.removeCallbacksAndMessages(null);
        countdownHandler = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        if ((bitmap != null) && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
            System.gc();
            System.runFinalization();
            System.gc();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (0 == event.getRepeatCount()) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (task != null) {
                        task.cancel();
                        task = null;
                    }
                    if ((bitmap != null) && !bitmap.isRecycled()) {
                        bitmap.recycle();
                        bitmap = null;
                        System.gc();
                        System.runFinalization();
                        System.gc();
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
