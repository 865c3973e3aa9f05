/*
 * Shows a paged list of trade offers for one currency and opens BuyActivity for a chosen row once
 * the current user's account checks pass. The base recycler fragment calls getDataByPage to
 * request a page and passes each response to getDataListWrapper to parse it into rows. The adapter
 * from getAdapter binds each row into item_ctc. The fragment argument "type" decides the buy-side
 * or sell-side look, the request filter and the action sent on click, while a sticky EventBus
 * event can replace the "bid" and "bz" arguments for later requests and intents. A click runs
 * yLogin, which refreshes the user's profile, caches it in shared preferences and then either
 * shows a dialog about what is missing or starts the trade screen.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.ToolTipDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.EvenBusCode;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.FormatterUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SubStrUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseRecyclerFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.DataListWrapper;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.BusinessBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity.BuyActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.bean.LoginUserBean;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * CTC首页列表数据
 */

public class CTCBusinessFragment extends BaseRecyclerFragment<BusinessBean.DetailBean.DataBean>{
    /**
     * One dialog shared by every yLogin call; it is shown while the profile request is pending and
     * dismissed on any response or failure.
     */
    private LoadingDialog loadingDialog;
    /**
     * Null until a CTCTabCode event arrives; while null, getDataByPage falls back to the "bid"
     * argument.
     */
    private String bid = null;//币种ID
    /**
     * Null until a CTCTabCode event arrives; while null, the intents built in yLogin use the "bz"
     * argument instead.
     */
    private String bz = null;//币种类型
    @Override
    public void initData() {
        super.initData();
        // Created once here and reused by every later yLogin click.
        loadingDialog = new LoadingDialog(mContext);

    }
    @Override
    protected CommonAdapter<BusinessBean.DetailBean.DataBean> getAdapter() {
         // Assigns the adapter to the inherited mAdapter as well as returning it, and binds rows
         // from the inherited mList.
         mAdapter = new CommonAdapter<BusinessBean.DetailBean.DataBean>(mContext ,R.layout.item_ctc ,mList) {


            @Override
            protected void convert(ViewHolder holder, BusinessBean.DetailBean.DataBean businessBean, final int position) {
                // The display name falls back from nickname to full_name when the nickname is
                // empty; with no user at all it stays empty, so the avatar initial below is empty
                // too.
                String name = "";
                if (businessBean.getUser() != null) {
                    if(businessBean.getUser().getNickname().equals("")){
                        name = businessBean.getUser().getFull_name();
                    }else{
                        name = businessBean.getUser().getNickname();
                    }
                }
                // Records whether the user was missing so yLogin can later choose an empty
                // full_name without calling getUser() on the stored row: 1 means no user, 2 means
                // a user exists.
                if (businessBean.getUser() == null) {
                    businessBean.setIsUserNull(1);
                } else {
                    businessBean.setIsUserNull(2);
                }
                holder.setText(R.id.item_ctwoc_name, SubStrUtils.getStarString2(name, 1, 0));
                String str = name;
                // Takes only the first character as the avatar text, e.g. "Alice" gives "A"; the
                // check keeps substring from running on an empty name, where it would throw.
                if(!name.equals("")){
                    str = name.substring(0, 1);
                }
                holder.setText(R.id.item_ctwoc_headimage_name, str);

                // The feedback value is followed by a percent sign, so a feedback of 98 is shown
                // as 98%.
                holder.setText(R.id.item_ctwoc_pj_tv, "好评率" + businessBean.getFeedback() + "%");
                holder.setText(R.id.item_ctc_price_tv, FormatterUtils.Format(businessBean.getPrice())+"");
                holder.setText(R.id.jy_num_tvs, businessBean.getOrdercount() + "");
                // Type 0 is the buy-side list: each payment icon shows only when the row has a
                // user whose wechat, alipay or bank_card value is non-empty; any other type hides
                // the whole payment section.
                if (getArguments().getInt("type") == 0) {
                    ((Button)holder.getView(R.id.ctc_buy_btn)).setText("买入");
                    holder.getView(R.id.paymethod_tv).setVisibility(View.VISIBLE);
                    if (businessBean.getUser() == null || businessBean.getUser().getWechat().equals("")) {
                        holder.getView(R.id.ctc_wechat_icon).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.ctc_wechat_icon).setVisibility(View.VISIBLE);
                    }
                    if (businessBean.getUser() == null || businessBean.getUser().getAlipay().equals("")) {
                        holder.getView(R.id.ctc_zfb_icon).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.ctc_zfb_icon).setVisibility(View.VISIBLE);
                    }
                    if (businessBean.getUser() == null || businessBean.getUser().getBank_card().equals("")) {
                        holder.getView(R.id.ctc_bank_icon).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.ctc_bank_icon).setVisibility(View.VISIBLE);
                    }
                } else {
                    ((Button)holder.getView(R.id.ctc_buy_btn)).setText("卖出");
                    holder.getView(R.id.paymethod_tv).setVisibility(View.GONE);
                    holder.getView(R.id.ctc_wechat_icon).setVisibility(View.GONE);
                    holder.getView(R.id.ctc_zfb_icon).setVisibility(View.GONE);
                    holder.getView(R.id.ctc_bank_icon).setVisibility(View.GONE);
                }
                // Type 0 rows pass "1" to yLogin and all others pass "2", which yLogin treats as
                // the sell path that also needs a payment account; the bound position is captured
                // for use when the profile response arrives.
                if (getArguments().getInt("type") == 0) {
                    holder.getView(R.id.ctc_buy_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            yLogin("1", position);
                        }
                    });
                } else {
                    holder.getView(R.id.ctc_buy_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            yLogin("2", position);
                        }
                    });
                }
            }
        };
        return mAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets paging to the first page and shows the refresh indicator, so the list
        // starts again from page 1 after returning from another screen.
        page = 1;
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public View getHeadView() {
        // No header view sits above the list.
        return null;
    }

    @Override
    public void getDataByPage(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        // The request type is the reverse of the argument: argument 0 sends type "2" and argument
        // 1 sends type "1"; any other argument sends no type parameter at all.
        if (getArguments().getInt("type") == 0) {
            map.put("type", "2");
        } else if(getArguments().getInt("type") == 1){
            map.put("type", "1");
        }
        // Prefers the currency id from the latest CTCTabCode event over the one passed in the
        // arguments.
        if(bid==null){
            map.put("currencyId", getArguments().getString("bid"));
        }else{
            map.put("currencyId", bid);
        }
        // This fragment is passed as the listener for the result of the page request.
        NetUtils.getInstance().getParams(mContext, map, UrlConstant.ctwocHomeList_URL, this);
    }
    @Override
    protected DataListWrapper<BusinessBean.DetailBean.DataBean> getDataListWrapper(String response, int errorNo) {
        DataListWrapper<BusinessBean.DetailBean.DataBean> getDataListWrapper = new DataListWrapper<>();
        List<BusinessBean.DetailBean.DataBean> list = new ArrayList<>();
        Gson gson = GsonSingle.getGson();
        // Only a 200 response is parsed; any other code returns a wrapper with no message list
        // set.
        if (errorNo == 200) {
            BusinessBean bean = gson.fromJson(response, BusinessBean.class);
            // Copies the parsed rows one by one into a new list, so the wrapper holds its own list
            // rather than the bean's.
            for (int i = 0; i < bean.getDetail().getData().size(); i++) {
                list.add(bean.getDetail().getData().get(i));
            }
            getDataListWrapper.setMsgList(list);
        }
        return getDataListWrapper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy cover the fragment's whole lifetime;
        // because the subscriber is sticky, the most recent sticky EvenBusCode posted before
        // registration is delivered during register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenBusCode evenBusCode) {
        // Other codes carried on the shared EvenBusCode type are ignored.
        if (evenBusCode.getRealNameCode() == EvenBusCode.CTCTabCode) {
            bid = evenBusCode.getContent();
            bz = evenBusCode.getBz();
            // After the currency switch the refresh indicator is shown; bz is kept for the next
            // BuyActivity intent.
            swipeToLoadLayout.setRefreshing(true);
        }
    }
    /**
     * Fetches the current user's profile, caches its fields in shared preferences and gates the
     * trade on them; type "1" leads to a buy intent and type "2" to a sell intent.
     */
    private void yLogin(final String type, final int position) {
        // The same dialog is reused, so a repeated click dismisses any showing instance before
        // showing it again.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        NetUtils.getInstance().get(mContext, UrlConstant.CURRENT_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int errorNo) {
                // The dialog is closed on every success callback before the status code is
                // checked.
                loadingDialog.dismiss();
                Gson gson = new Gson();
                if (errorNo == 200) {
                    LoginUserBean userBean = gson.fromJson(successStr, LoginUserBean.class);
                    if (userBean != null) {
                        SharedPrefsUtil.putValue(mContext, "wechat", userBean.getDetail().getWechat());
                        SharedPrefsUtil.putValue(mContext, "fail_reason", userBean.getDetail().getFail_reason());
                        SharedPrefsUtil.putValue(mContext, "alipay", userBean.getDetail().getAlipay());
                        SharedPrefsUtil.putValue(mContext, "bank_card", userBean.getDetail().getBank_card());
                        SharedPrefsUtil.putValue(mContext, "wechat_id", userBean.getDetail().getWechat_id());
                        SharedPrefsUtil.putValue(mContext, "alipay_id", userBean.getDetail().getAlipay_id());
                        SharedPrefsUtil.putValue(mContext, "panda_verified", userBean.getDetail().getPanda_verified());
                        // trade_pwd is stored as a string through concatenation, so a value of 0
                        // becomes "0", which the checks below treat as no trade password set.
                        SharedPrefsUtil.putValue(mContext, "trade_pwd", userBean.getDetail().getTrade_pwd()+"");
                        // The checks read back the values just stored rather than the bean:
                        // panda_verified "1" allows trading, "2" shows the stored fail_reason, "3"
                        // shows a pending message, "0" asks for verification, and any other value
                        // shows nothing.
                        if (SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("1")) {
                            if (type.equals("2")) {
                                // Selling needs at least one payment account: the prompt appears
                                // only when bank_card, alipay and wechat are all empty.
                                if (SharedPrefsUtil.getValue(mContext, "bank_card", "").equals("") && SharedPrefsUtil.getValue(mContext, "alipay", "").equals("")
                                        && SharedPrefsUtil.getValue(mContext, "wechat", "").equals("")) {
                                    new ToolTipDialog(mContext, "在进行交易前请先去个人中心填写微信账号，或者支付宝账号或者银行卡账号!",
                                            "前往设置", "取消", "温馨提示", "1").show();
                                } else {
                                    if(SharedPrefsUtil.getValue(mContext, "trade_pwd", "").equals("0")){
                                        new ToolTipDialog(mContext, "请先去个人中心-安全中心设置交易密码才可进行交易!",
                                                "前往设置", "取消", "温馨提示", "0").show();
                                    }else{
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, BuyActivity.class);
                                        // "s" marks a sell order; the buy path below sends "b"
                                        // with otherwise the same extras.
                                        intent.putExtra("type", "s");
                                        if(bz==null){
                                            intent.putExtra("bz", (getArguments().getString("bz")));
                                        }else{
                                            intent.putExtra("bz", bz);
                                        }
                                        intent.putExtra("id", mList.get(position).getId());
                                        intent.putExtra("currency_id", mList.get(position).getCurrency_id());
                                        intent.putExtra("price", mList.get(position).getPrice()+"");
                                        // The prompt extra is the fixed string "30" on both the
                                        // sell and buy paths.
                                        intent.putExtra("prompt", "30");
                                        intent.putExtra("pay_method", mList.get(position).getPay_method());
                                        intent.putExtra("min_pay", mList.get(position).getMin_pay());
                                        intent.putExtra("max_pay", mList.get(position).getMax_pay());
                                        intent.putExtra("remark", mList.get(position).getRemark());
                                        // Uses the flag set in convert instead of checking
                                        // getUser(), so a row without a user sends an empty
                                        // full_name.
                                        if(mList.get(position).getIsUserNull()==1){
                                            intent.putExtra("full_name", "");
                                        }else{
                                            intent.putExtra("full_name", mList.get(position).getUser().getFull_name());
                                        }
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                if(SharedPrefsUtil.getValue(mContext, "trade_pwd", "").equals("0")){
                                    new ToolTipDialog(mContext, "请先去个人中心-安全中心设置交易密码才可进行交易!",
                                            "前往设置", "取消", "温馨提示", "0").show();
                                }else {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, BuyActivity.class);
                                    // "b" marks a buy order; unlike selling, buying does not
                                    // require a stored payment account before the trade password
                                    // check.
                                    intent.putExtra("type", "b");
                                    if(bz==null){
                                        intent.putExtra("bz", (getArguments().getString("bz")));
                                    }else{
                                        intent.putExtra("bz", bz);
                                    }
                                    intent.putExtra("id", mList.get(position).getId());
                                    intent.putExtra("currency_id", mList.get(position).getCurrency_id());
                                    intent.putExtra("price", mList.get(position).getPrice()+"");
                                    intent.putExtra("prompt", "30");
                                    intent.putExtra("pay_method", mList.get(position).getPay_method());
                                    intent.putExtra("min_pay", mList.get(position).getMin_pay());
                                    intent.putExtra("max_pay", mList.get(position).getMax_pay());
                                    intent.putExtra("remark", mList.get(position).getRemark());
                                    if(mList.get(position).getIsUserNull()==1){
                                        intent.putExtra("full_name", "");
                                    }else{
                                        intent.putExtra("full_name", mList.get(position).getUser().getFull_name());
                                    }
                                    startActivity(intent);
                                }
                            }
                        } else if (SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("2")) {
                            // Verification status "2" puts the fail_reason cached a moment ago
                            // into the message.
                            new ToolTipDialog(mContext, "认证失败原因:" + SharedPrefsUtil.getValue(mContext, "fail_reason", "") + ",请重新认证!",
                                    "", "取消", "温馨提示").show();
                        } else if (SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("3")) {
                            new ToolTipDialog(mContext, "实名认证审核中，暂不能进行交易!",
                                    "", "取消", "温馨提示").show();
                        } else if (SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("0")) {
                            new ToolTipDialog(mContext, "请先去个人中心-安全中心实名认证才可进行交易!",
                                    "前往设置", "取消", "温馨提示", "0").show();
                        }
                    }
                } else if (errorNo == 400) {
                    // A 400 response carries an error body whose detail is shown as a short toast;
                    // any other code leaves the screen unchanged.
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                // On a network failure the dialog is closed and no message is shown.
                loadingDialog.dismiss();
            }
        });
    }
}
