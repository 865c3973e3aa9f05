/*
 * Shows one trading pair's screen: the user's available and frozen balances in both currencies,
 * plus an order-book list of sell and buy entrusts, with buttons that open TradeBuyActivity to buy
 * or sell. Each onResume sends two separate GET requests keyed by the "id" intent extra. getZcInfo
 * fills the four BigDecimal balance fields and their labels, and weituoInfoList rebuilds the order
 * lists, best prices and depth maxima. Both requests share one LoadingDialog, and each callback
 * dismisses it when it returns. The click handler checks isjyPwd, then forwards the balance and
 * best-price fields these callbacks left behind as string extras.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.currency.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.ToolTipDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.views.ListViewForScrollView;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.currency.adapter.EntrustInfoAdapter;
import com.evbelio.iscoding.spacetimetreasure.spacetime.currency.bean.EntrustInfoBean;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two currency extras are crossed: "bz1" is treated as the first currency and "bz" as the
 * second, while the title reads bz/bz1.
 */
public class TransactionCenterActivity extends BaseActivity {

    @BindView(R.id.trade_center_zc_info_bz)
    TextView bzOneTv;//第一个币种名称
    @BindView(R.id.trade_center_zc_info_ky_money)
    TextView kyMoneyOneTv;//第一个币种可用余额
    @BindView(R.id.trade_center_zc_info_dj_money)
    TextView djMoneyOneTv;//第一个币种冻结余额
    @BindView(R.id.trade_center_zc_info_bz_two)
    TextView bzTwoTv;//第二个币种名称
    @BindView(R.id.trade_center_zc_info_ky_money_two)
    TextView kyMoneyTwoTv;//第二个币种可用余额
    @BindView(R.id.trade_center_zc_info_dj_money_two)
    TextView djMoneyTwoTv;//第二个币种冻结余额

    @BindView(R.id.trade_cennter_home_bz_text)
    TextView bzText;

    @BindView(R.id.jy_center_listView)
    ListViewForScrollView listView;

    /**
     * Null until the first successful asset response; stored at scale 6 and passed to the trade
     * screen as text.
     */
    private BigDecimal kyOne;//第一个币种可用余额
    private BigDecimal djOne;//第一个币种冻结余额
    private BigDecimal kyTwo;//第二个币种可用余额
    private BigDecimal djTwo;//第二个币种冻结余额

    /**
     * The rows the adapter shows: sells in reversed server order, then buys; rebuilt on every
     * successful load.
     */
    private List<EntrustInfoBean.Detail.SellBean> listAll=new ArrayList<EntrustInfoBean.Detail.SellBean>();
    /**
     * Whenever the response has entries, buyList and sellList end up pointing at the lists inside
     * the parsed bean rather than at these initial empty lists.
     */
    private List<EntrustInfoBean.Detail.SellBean> buyList=new ArrayList<EntrustInfoBean.Detail.SellBean>();
    private List<EntrustInfoBean.Detail.SellBean> sellList=new ArrayList<EntrustInfoBean.Detail.SellBean>();
    /**
     * sellList in reverse order, built only when there are sells; the adapter also receives it
     * apart from listAll.
     */
    private List<EntrustInfoBean.Detail.SellBean> sellListDao=new ArrayList<EntrustInfoBean.Detail.SellBean>();

    /**
     * Price of the first buy entry, or 0 when there are no buys; sent to the trade screen as
     * "bestbuy".
     */
    private double oneBuyPriceBest=0;//最优买价
    private double oneSellPriceBest=0;//最优卖价

    private EntrustInfoAdapter entrustInfoAdapter;
    /**
     * The largest buy and sell nums of the last load, which scale the depth bars; each load starts
     * them again from 0.
     */
    private double maxBuy = 0;
    private double maxSell=0;

    /**
     * Replaced with a new Intent on every button click.
     */
    private Intent intent;
    private String titleStr="";
    /**
     * One dialog is shared by both requests; each callback dismisses it, so it closes when the
     * first response arrives.
     */
    public LoadingDialog loadingDialog;

    @BindView(R.id.item_no_list)
    LinearLayout noList;


    /**
     * Set in initData from the "bz1" extra; getZcInfo also uses it as a JSON key.
     */
    private String bzOneStr="";//第一个币种名称
    private String bzTwoStr="";//第二个币种名称

    @Override
    protected void initView() {
        super.initView();
        // Title is "bz/bz1": for example, extras bz="AAA" and bz1="BBB" give "AAA/BBB".
        initTitleView(getIntent().getStringExtra("bz")+"/"+getIntent().getStringExtra("bz1"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction_center;
    }

    @Override
    public void initData() {
      // The first currency comes from "bz1" and the second from "bz", the reverse of the title's
      // order; the labels and asset keys follow this pairing.
      bzOneStr=getIntent().getStringExtra("bz1");
      bzTwoStr=getIntent().getStringExtra("bz");

      bzOneTv.setText(getIntent().getStringExtra("bz1"));
      bzTwoTv.setText(getIntent().getStringExtra("bz"));
      bzText.setText(getIntent().getStringExtra("bz1"));
      titleStr=getIntent().getStringExtra("bz")+"/"+getIntent().getStringExtra("bz1");

        /**
         * 加载层
         */
        loadingDialog = new LoadingDialog(mContext);
        listView.setFocusable(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running both requests here rather than in initData refreshes the balances and the order
        // book each time the screen returns to the front, such as after a trade screen closes.
        getZcInfo(getIntent().getStringExtra("id"));
                weituoInfoList();
    }

    private void weituoInfoList(){
        Log.e("aa","onrum委托管理");
        // A dialog that is still showing is closed before it is shown again, so the two requests
        // started together reuse the one dialog.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("currencyId", getIntent().getStringExtra("id"));
        NetUtils.getInstance().get(mContext, params, UrlConstant.weiTuoInfoList_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int state) {
                Gson gson = new Gson();
                loadingDialog.dismiss();

                // Only 200 and 400 are handled; any other status just closes the dialog and leaves
                // the lists as they were.
                if (state == 200) {
                EntrustInfoBean entrustInfoBean =gson.fromJson(successStr, EntrustInfoBean.class);
                    if(entrustInfoBean!=null){
                      // Lists and maxima are reset before the new entries are read, so repeated
                      // loads neither pile up rows nor keep an old maximum.
                      listAll.clear();
                      sellList.clear();
                      sellListDao.clear();
                      buyList.clear();
                      sellList.clear();
                      maxBuy = 0;
                      maxSell = 0;
                      // Each buy row is tagged type 1, and each sell row type 0 below, before both
                      // are merged into one list.
                      for(int i=0;i<entrustInfoBean.getDetail().getBuy().size();i++){
                          entrustInfoBean.getDetail().getBuy().get(i).setType(1);//买
                          // After the loop buyList is the bean's own list; if the response has no
                          // buys, it stays the empty list cleared above.
                          buyList = entrustInfoBean.getDetail().getBuy();

                      }
                        for(int i=0;i<entrustInfoBean.getDetail().getSell().size();i++){
                            entrustInfoBean.getDetail().getSell().get(i).setType(0);//卖
                            sellList = entrustInfoBean.getDetail().getSell();
                        }
                    //如果都是空得情况
                        if(buyList.size() == 0 && sellList.size() == 0){

                          listView.setVisibility(View.GONE);
                          noList.setVisibility(View.VISIBLE);
                          oneBuyPriceBest=0;
                          oneSellPriceBest=0;

                      }else{
                          listView.setVisibility(View.VISIBLE);
                          noList.setVisibility(View.GONE);


                          if(buyList.size() != 0 && sellList.size() == 0){

                              // Index 0 is taken as the best price, so this relies on the server
                              // putting the best buy first.
                              oneBuyPriceBest=Double.parseDouble(buyList.get(0).getPrice());//最优买价
                              oneSellPriceBest=0;//最优卖价

                              //找到买一的最大交易量
                              for(int i=0;i<buyList.size();i++){
                                  if(maxBuy < Double.parseDouble(buyList.get(i).getNum())){
                                      maxBuy = Double.parseDouble(buyList.get(i).getNum());
                                  }
                              }

                          }else if(buyList.size() == 0 && sellList.size() !=0){
                              oneBuyPriceBest=0;//最优买价
                              oneSellPriceBest=Double.parseDouble(sellList.get(0).getPrice());//最优卖价

                              //找到卖单的最大交易量
                              for(int i=0;i<sellList.size();i++){
                                  if(maxSell < Double.parseDouble(sellList.get(i).getNum())){
                                      maxSell = Double.parseDouble(sellList.get(i).getNum());
                                  }
                              }
                                  // Sells are reversed for display: server order A, B, C becomes
                                  // C, B, A, so entry 0, the one used as best sell, sits next to
                                  // the buys.
                                  for(int i = sellList.size()-1;i>=0;i--){
                                      sellListDao.add(sellList.get(i));
                                  }


                          }else if(buyList.size() != 0 && sellList.size() !=0){
                              oneBuyPriceBest=Double.parseDouble(buyList.get(0).getPrice());//最优买价
                              oneSellPriceBest=Double.parseDouble(sellList.get(0).getPrice());//最优卖价

                              //找到买一的最大交易量
                              for(int i=0;i<buyList.size();i++){
                                  if(maxBuy < Double.parseDouble(buyList.get(i).getNum())){
                                      maxBuy = Double.parseDouble(buyList.get(i).getNum());
                                  }
                              }

                              //找到卖单的最大交易量
                              for(int i=0;i<sellList.size();i++){
                                  if(maxSell < Double.parseDouble(sellList.get(i).getNum())){
                                      maxSell = Double.parseDouble(sellList.get(i).getNum());
                                  }
                              }
                                  for(int i = sellList.size()-1;i>=0;i--){
                                      sellListDao.add(sellList.get(i));
                                  }
                              }
                          }
                        // Final row order is reversed sells, then buys: for example, sells A, B, C
                        // and buys D, E show as C, B, A, D, E. With only buys, sellListDao is
                        // empty and maxSell stays 0; with only sells, maxBuy stays 0.
                        listAll.addAll(sellListDao);
                        listAll.addAll(buyList);


                        // A new adapter is built on every load, taking the merged rows, both
                        // maxima, and the buy list and reversed sell list separately.
                        entrustInfoAdapter = new EntrustInfoAdapter(mContext,listAll,maxBuy,maxSell,buyList,sellListDao);
                        listView.setAdapter(entrustInfoAdapter);

                    }


                } else if (state == 400) {
                    // A 400 body is read as ErrorBean and its detail is shown as a toast.
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errStr) {
                // A network failure only closes the dialog; the previous list stays on screen.
                loadingDialog.dismiss();
            }
        });
    }

    @OnClick({R.id.jy_center_buy_btn, R.id.jy_center_sell_btn})
    public void onViewClicked(View view) {
        // Both branches build the same extras and differ only in "type": "b" for buy, "s" for
        // sell.
        switch (view.getId()) {


            case R.id.jy_center_buy_btn:

                //先判断是否有交易密码
                if(isjyPwd()){
                    intent = new Intent();
                    intent.setClass(mContext, TradeBuyActivity.class);
                    intent.putExtra("type","b");//买
                    intent.putExtra("titlestr",titleStr);
                    // "title" carries the "bz" extra and "bz" carries the "bz1" extra, so the
                    // target screen gets the names under different keys than this screen received
                    // them.
                    intent.putExtra("title",getIntent().getStringExtra("bz"));
                    intent.putExtra("bz",getIntent().getStringExtra("bz1"));
                    intent.putExtra("id",getIntent().getStringExtra("id"));
                    intent.putExtra("bid",getIntent().getStringExtra("bid"));

                    // Balances are sent as the text of the BigDecimal fields; before the asset
                    // request succeeds the fields are null and the extra reads "null". Best prices
                    // are doubles, so 0 arrives as "0.0".
                    intent.putExtra("kyone",""+kyOne);//bz1
                    intent.putExtra("kytwo",""+kyTwo);//bz
                    intent.putExtra("djone",""+djOne);//bz1
                    intent.putExtra("djtwo",""+djTwo);//bz
                    intent.putExtra("bestbuy",""+oneBuyPriceBest);
                    intent.putExtra("bestsell",""+oneSellPriceBest);

                    startActivity(intent);
                }

                break;
            case R.id.jy_center_sell_btn:

                //先判断是否有交易密码
                if(isjyPwd()){
                    intent = new Intent();
                    intent.setClass(mContext, TradeBuyActivity.class);
                    intent.putExtra("type","s");//卖
                    intent.putExtra("titlestr",titleStr);
                    intent.putExtra("title",getIntent().getStringExtra("bz"));
                    intent.putExtra("bz",getIntent().getStringExtra("bz1"));
                    intent.putExtra("id",getIntent().getStringExtra("id"));
                    intent.putExtra("bid",getIntent().getStringExtra("bid"));
                    intent.putExtra("kyone",""+kyOne);
                    intent.putExtra("kytwo",""+kyTwo);
                    intent.putExtra("djone",""+djOne);
                    intent.putExtra("djtwo",""+djTwo);
                    intent.putExtra("bestbuy",""+oneBuyPriceBest);
                    intent.putExtra("bestsell",""+oneSellPriceBest);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 获取资产信息
     */
    private void getZcInfo(String mCoinInfoId) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("currencyId", mCoinInfoId);
        NetUtils.getInstance().get(mContext, map, UrlConstant.getBzZcInfo_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int state) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                if (state == 200) {

                    try {
                        // Expects a "detail" object whose keys are currency names: with bz1 "ABC",
                        // it reads "ABC" for the available balance and "lock_ABC" for the frozen
                        // one.
                        JSONObject object = new JSONObject(successStr);
                        JSONObject jsonObject1=object.getJSONObject("detail");
                        String donjiejson="lock_"+bzOneStr;//第一个币种的冻结余额
                        String donjiejson1="lock_"+bzTwoStr;//第二个币种的冻结余额
                        Log.e("aa","或者资产信息"+donjiejson+"\n"+donjiejson1+"\n"+bzOneStr+"\n"+bzTwoStr);

                        // Each balance is rounded half-up to 6 places, so "1.2345678" becomes
                        // 1.234568 and "2" becomes 2.000000.
                        kyOne = new BigDecimal(jsonObject1.getString(bzOneStr)).setScale(6, BigDecimal.ROUND_HALF_UP);//第一个币种可用余额

                        kyTwo = new BigDecimal(jsonObject1.getString(bzTwoStr)).setScale(6, BigDecimal.ROUND_HALF_UP);//第二个币种可用余额

                        djOne = new BigDecimal(jsonObject1.getString(donjiejson)).setScale(6, BigDecimal.ROUND_HALF_UP);//第一个币种冻结余额
                        djTwo = new BigDecimal(jsonObject1.getString(donjiejson1)).setScale(6, BigDecimal.ROUND_HALF_UP);//第二个币种冻结余额
                        // Labels are set only after all four keys have parsed. A missing key
                        // throws JSONException, which is only printed: the labels stay as they
                        // were, while fields assigned before the failing key keep their new
                        // values.
                        kyMoneyOneTv.setText(""+String.valueOf(kyOne));
                        kyMoneyTwoTv.setText(""+String.valueOf(kyTwo));
                        djMoneyOneTv.setText(""+String.valueOf(djOne));
                        djMoneyTwoTv.setText(""+String.valueOf(djTwo));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (state == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());

                }


            }

            @Override
            public void onFailureListener(String errStr) {
                // A network failure only closes the dialog; the balance fields and labels keep
                // their previous values.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Only a stored "trade_pwd" of "0" blocks trading, showing a dialog that points to the
     * security centre; any other value, including the default when the key is absent, returns
     * true.
     */
    private boolean isjyPwd() {//判断是否设置交易密码
        if (SharedPrefsUtil.getValue(mContext, "trade_pwd", "").equals("0")) {
            new ToolTipDialog(mContext, "请先去个人中心-安全中心设置交易密码才可进行交易!", "前往设置", "取消", "温馨提示", "0").show();
            return false;
        }
        return true;

    }
}
