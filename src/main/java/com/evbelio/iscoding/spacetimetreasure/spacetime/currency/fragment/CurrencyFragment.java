/*
 * Lists the trading pairs for one tab, keeping only the rows whose trade currency id matches the
 * "type" argument, and shows each row's icon, name, price, RMB price and 24-hour change.
 * getDataByPage requests the home list with this fragment as listener, and getDataListWrapper
 * turns a response body and status code into the rows kept in mList. Tapping a row calls yLogin,
 * which fetches the current user and copies its fields into shared preferences. It then reads the
 * verification and trade password flags back from there, and either opens
 * TransactionCenterActivity for that row or shows a prompt dialog.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.currency.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.ToolTipDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.image.GlideManager;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.FormatterUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.LogUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.views.GetInt;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseRecyclerFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.DataListWrapper;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.currency.activity.TransactionCenterActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean.HomeMoneyBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.bean.LoginUserBean;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CurrencyFragment extends BaseRecyclerFragment<HomeMoneyBean.DetailBean> {
    /**
     * Created in initData and shown only while yLogin's user request is pending.
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds the most recent parsed list response and is replaced on every 200 reply.
     */
    private HomeMoneyBean beanMoney;

    @Override
    public void initData() {
        super.initData();
        loadingDialog=new LoadingDialog(mContext);
    }
    protected void initView(View rootView) {
        super.initView(rootView);
    }

    @Override
    protected CommonAdapter<HomeMoneyBean.DetailBean> getAdapter() {
        // The adapter binds mList itself, so each row reads its data through mList.get(position)
        // rather than through the bound item argument.
        mAdapter = new CommonAdapter<HomeMoneyBean.DetailBean>(mContext,R.layout.item_home_money,mList) {
            @Override
            protected void convert(ViewHolder holder, HomeMoneyBean.DetailBean homeMoneyBean, int position) {
              ImageView ivHomeMoneyType=holder.getView(R.id.iv_home_money_type);
                Button btn_home_price=holder.getView(R.id.btn_home_price);
                GlideManager.getsInstance().loadImageView(mContext,mList.get(position).getLogo_path(),ivHomeMoneyType);
                holder.setText(R.id.tv_home_money_type,mList.get(position).getUnit()+"/"+mList.get(position).getCn_name());
                // The 24h change is a fraction: scaled to a percent, then rounded to 2 places, so
                // 0.1234 is shown as 12.34%.
                double bfs= GetInt.round(GetInt.mul(Double.parseDouble(mList.get(position).getTrade().getH24Change()),100)+"",2);
                String stu="";
                // A change of exactly zero counts as a rise, so it gets the red background and a
                // "+" prefix. A negative value gets the green background and no prefix, because
                // its minus sign comes from the number itself.
                if(Double.parseDouble(mList.get(position).getTrade().getH24Change())>=0){
                    btn_home_price.setBackgroundResource(R.mipmap.btn_redriseandfall_nor);
                    stu="+";
                }else {
                    btn_home_price.setBackgroundResource(R.mipmap.btn_greenriseandfall_nor);

                }
                holder.setText(R.id.btn_home_price,stu+bfs+"%");
                // The price prefix is the first character of the trade currency unit, so a unit of
                // "USDT" gives "U".
                String name=mList.get(position).getTrade_currency().getUnit().substring(0,1);
                // A zero price is printed as the raw number with the prefix and skips both
                // formatting paths below.
                if(mList.get(position).getTrade().getNewPrice()==0){
                    holder.setText(R.id.tv_home_bz_price,name+mList.get(position).getTrade().getNewPrice());

                }else {
                    // Pairs priced in PEC go through GetInt.totalMoney. Every other unit is
                    // rounded half-up to 8 places and printed without an exponent, so 1.5E-5
                    // becomes "0.00001500".
                    if(mList.get(position).getTrade_currency().getUnit().equals("PEC")){
                        holder.setText(R.id.tv_home_bz_price,name+ GetInt.totalMoney(mList.get(position).getTrade().getNewPrice()));
                    }else {
                        BigDecimal bigDecimal= new BigDecimal(mList.get(position).getTrade().getNewPrice());
                        holder.setText(R.id.tv_home_bz_price,name+bigDecimal.setScale (8, BigDecimal.ROUND_HALF_UP).toPlainString());
                    }
                    }
                // The RMB price follows the same split as the trade price, but the non-PEC path
                // rounds to 6 places. Both paths pass the result through FormatterUtils.Format.
                if(mList.get(position).getTrade().getRmbPrice()==0){
                    holder.setText(R.id.tv_home_rmb_price,"¥"+mList.get(position).getTrade().getRmbPrice());
                }else {
                if(mList.get(position).getTrade_currency().getUnit().equals("PEC")){
                    holder.setText(R.id.tv_home_rmb_price,"¥"+ FormatterUtils.Format(GetInt.totalMoney(mList.get(position).getTrade().getRmbPrice())));
                }else {
                    BigDecimal bigDecimal= new BigDecimal(mList.get(position).getTrade().getRmbPrice());
                    holder.setText(R.id.tv_home_rmb_price,"¥"+ FormatterUtils.Format(""+bigDecimal.setScale (6, BigDecimal.ROUND_HALF_UP)));
                }
                }
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // A tap does not open the trade screen directly; yLogin first checks the user's
                // verification state.
                yLogin(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return mAdapter;
    }

    @Override
    public View getHeadView() {
        return null;
    }

    @Override
    public void getDataByPage(int page) {
        // The page argument is not used. A load-more gesture is stopped at once and refresh is
        // turned back on. Any other request reloads the whole list as page 1 from HOME_LIST_URL.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setRefreshEnabled(true);
        } else {
            requestPage = 1;
            NetUtils.getInstance().get(mContext, UrlConstant.HOME_LIST_URL, this);
        }
    }

    @Override
    protected DataListWrapper<HomeMoneyBean.DetailBean> getDataListWrapper(String response, int code) {
        LogUtil.i(response);
        DataListWrapper<HomeMoneyBean.DetailBean> getDataListWrapper = new DataListWrapper<>();
        List<HomeMoneyBean.DetailBean> list = new ArrayList<>();
        if (code == 200) {
            Gson gson = GsonSingle.getGson();
            beanMoney = gson.fromJson(response, HomeMoneyBean.class);
            if (beanMoney != null && beanMoney.getDetail() != null
                    && beanMoney.getDetail().size() != 0) {
                for (int i = 0; i < beanMoney.getDetail().size(); i++) {
                    if (beanMoney.getDetail().get(i).getTrade_currency()
                            .getId()
                            .equals(getArguments().get("type"))) {
                        list.add(beanMoney.getDetail().get(i));
                    }
                }
            }
            // The list is set even when nothing matched, so a 200 reply with no matching rows
            // yields an empty list, not an unset one.
            getDataListWrapper.setMsgList(list);
        }
        return getDataListWrapper;
    }
    /**
     * 验证是否已实名认证
     */
    private void yLogin(final int pos) {
        // The row tapped, kept for the reply: the list may change before it arrives.
        final HomeMoneyBean.DetailBean row = mList.get(pos);
        // The same dialog is reused, so a second tap while a request is pending re-shows it. The
        // first reply to arrive then dismisses it.
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        NetUtils.getInstance().get(mContext, UrlConstant.CURRENT_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();
                Gson gson = new Gson();
                if (code == 200) {
                    LoginUserBean userBean = gson.fromJson(successStr, LoginUserBean.class);
                    // The user detail is written to shared preferences first, and the checks below
                    // read it back from there. trade_pwd is stored with +"" so that the string
                    // comparison with "0" works.
                    if(userBean!=null){
                        SharedPrefsUtil.putValue(mContext,"wechat",userBean.getDetail().getWechat());
                        SharedPrefsUtil.putValue(mContext,"fail_reason",userBean.getDetail().getFail_reason());
                        SharedPrefsUtil.putValue(mContext,"alipay",userBean.getDetail().getAlipay());
                        SharedPrefsUtil.putValue(mContext,"bank_card",userBean.getDetail().getBank_card());

                        SharedPrefsUtil.putValue(mContext,"wechat_id",userBean.getDetail().getWechat_id());
                        SharedPrefsUtil.putValue(mContext,"alipay_id",userBean.getDetail().getAlipay_id());
                        SharedPrefsUtil.putValue(mContext,"panda_verified",userBean.getDetail().getPanda_verified());
                        SharedPrefsUtil.putValue(mContext,"trade_pwd",userBean.getDetail().getTrade_pwd()+"");

                        // panda_verified "1" moves on to the trade password check. "2" shows the
                        // stored failure reason, "3" reports that verification is under review,
                        // and "0" prompts the user to verify. Any other value shows nothing.
                        if(SharedPrefsUtil.getValue(mContext,"panda_verified","").equals("1")){
                            if(SharedPrefsUtil.getValue(mContext,"trade_pwd","").equals("0")){
                                // A trade_pwd of "0" shows a prompt with a settings button and the
                                // extra "0" argument. Any other value opens the trade screen.
                                new ToolTipDialog(mContext,"请先去个人中心-安全中心设置交易密码才可进行交易!","前往设置","取消","温馨提示","0").show();
                            }else {
                                Intent intent = new Intent(mContext, TransactionCenterActivity.class);
                                // The extras carry the trade currency unit as bz1, the row id as
                                // id, the trade currency id as bid, and the row's own unit as bz.
                                intent.putExtra("bz1",row.getTrade_currency().getUnit());
                                intent.putExtra("id",row.getId());
                                intent.putExtra("bid",row.getTrade_currency().getId());
                                intent.putExtra("bz",row.getUnit());
                                startActivity(intent);
                            }
                        } else if(SharedPrefsUtil.getValue(mContext,"panda_verified","").equals("2")){
                            new ToolTipDialog(mContext, "认证失败原因:"+SharedPrefsUtil.getValue(mContext,"fail_reason","")+",请重新认证!", "", "取消", "温馨提示").show();
                        }else if(SharedPrefsUtil.getValue(mContext,"panda_verified","").equals("3")){
                            new ToolTipDialog(mContext,"实名认证审核中，暂不能进行交易!","","取消","温馨提示").show();
                        }else if(SharedPrefsUtil.getValue(mContext,"panda_verified","").equals("0")){
                            new ToolTipDialog(mContext,"请先去个人中心-安全中心实名认证才可进行交易!","前往设置","取消","温馨提示","0").show();
                        }
                    }


                } else if (code == 400) {
                    ErrorBean mErrorBean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, mErrorBean.getDetail());
                }

            }

            @Override
            public void onFailureListener(String errMsg) {
                // On failure the dialog is dismissed and no message is shown.
                loadingDialog.dismiss();
            }
        });
    }
}
