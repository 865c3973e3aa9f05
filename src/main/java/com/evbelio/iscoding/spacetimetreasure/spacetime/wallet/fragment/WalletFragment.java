/*
 * Shows the signed-in user's wallet as a pull-to-refresh list of per-currency balances, with the
 * overall total in a header text view. Each resume resets the page to 1 and starts the refresh
 * spinner; a refresh request fetches the wallet endpoint with this fragment as the listener, and
 * getDataListWrapper turns a 200 reply into the header total plus the row list. Load-more never
 * sends a request, so the list is one page. Deposit and withdraw taps go through yLogin, which
 * refetches the current user, saves its details to shared preferences, and then opens a screen or
 * a tip dialog depending on the verification and trade-password values.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.ToolTipDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.FormatterUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.MainActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseRecyclerNoLayoutFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.DataListWrapper;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.bean.LoginUserBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity.AutomaticChargeActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity.ChargeMoneyActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity.CurrencyActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity.RecordActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity.TransferAccountsActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.bean.WalletBean;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment——钱包
 */

public class WalletFragment extends BaseRecyclerNoLayoutFragment<WalletBean.DetailBean.CurrencyBean> {

    Unbinder unbinder;
    /**
     * Filled in by WalletFragment_ViewBinding; getDataListWrapper writes the account total into it
     * on every successful reply.
     */
    @BindView(R.id.tv_wallet_people_money)
    TextView tvWalletPeopleMoney;
    /**
     * One Intent shared by the transfer click and yLogin; each use makes a new instance before
     * filling it, so no extras carry over.
     */
    private Intent intent;
    /**
     * Created once per view; yLogin shows it before the user request and dismisses it on success
     * or failure.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Built after super.initView so it uses the context the base class provides.
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * adapter初始化
     *
     * @return
     */
    @Override
    protected CommonAdapter<WalletBean.DetailBean.CurrencyBean> getAdapter() {
        // Rows and click handlers both read mList by position, so the adapter and handlers must
        // keep working on that same list.
        mAdapter = new CommonAdapter<WalletBean.DetailBean.CurrencyBean>(mContext, R.layout.item_wallet, mList) {
            @Override
            protected void convert(ViewHolder holder, WalletBean.DetailBean.CurrencyBean walletBean,
                                   int position) {
                // Title joins unit and Chinese name with a slash, e.g. unit "ABC" and name "XYZ"
                // give "ABC/XYZ".
                holder.setText(R.id.tv_money_name, walletBean.getUnit() + "/" + walletBean.getCn_name());
                holder.setText(R.id.tv_money_all, walletBean.getTotal());

                // Zero prints as the plain value; anything else goes through BigDecimal at six
                // places rounded half up, so 3 prints as 3.000000 and longer fractions round at
                // the sixth digit.
                if (walletBean.getMoney() == 0) {
                    holder.setText(R.id.tv_put_forward_money, "可用：" + walletBean.getMoney());
                } else {
                    BigDecimal available = new BigDecimal(walletBean.getMoney()).setScale(6, BigDecimal.ROUND_HALF_UP);
                    holder.setText(R.id.tv_put_forward_money, "可用：" + available);
                }
                // Frozen amount follows the same rule as the available amount: raw when zero,
                // otherwise six places half up.
                if (walletBean.getLock_money() == 0) {
                    holder.setText(R.id.tv_to_skdb_money, "冻结：" + walletBean.getLock_money());
                } else {
                    BigDecimal dj = new BigDecimal(walletBean.getLock_money()).setScale(6, BigDecimal.ROUND_HALF_UP);
                    holder.setText(R.id.tv_to_skdb_money, "冻结：" + dj);
                }

                // Only the string "1" shows the deposit and withdraw buttons with their divider
                // lines; any other value hides all four, so a hidden button can never start
                // yLogin.
                if (walletBean.getIs_charge_mention().equals("1")) {
                    holder.getView(R.id.tv_wallet_Recharge).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_wallet_withdraw_money).setVisibility(View.VISIBLE);
                    holder.getView(R.id.cz_line).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tb_line).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_wallet_Recharge).setVisibility(View.GONE);
                    holder.getView(R.id.tv_wallet_withdraw_money).setVisibility(View.GONE);
                    holder.getView(R.id.cz_line).setVisibility(View.GONE);
                    holder.getView(R.id.tb_line).setVisibility(View.GONE);
                }

                // Transfer button and its line follow the same rule with is_charge_transfer.
                if (walletBean.getIs_charge_transfer().equals("1")) {
                    holder.getView(R.id.tv_wallet_transfer_accounts).setVisibility(View.VISIBLE);
                    holder.getView(R.id.transfer_line).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_wallet_transfer_accounts).setVisibility(View.GONE);
                    holder.getView(R.id.transfer_line).setVisibility(View.GONE);
                }

                // Listeners are set again on every bind because holders are recycled; each
                // captures the position of this bind.
                holder.getView(R.id.tv_wallet_Recharge).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type string is matched literally in yLogin, so it must stay
                        // identical to the text compared there.
                        yLogin(position, "充币");
                    }
                });

                holder.getView(R.id.tv_wallet_withdraw_money).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        yLogin(position, "提币");
                    }
                });

                holder.getView(R.id.tv_wallet_transfer_accounts)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //转账
                                intent = new Intent();
                                // Both extras are forced to strings with "" + so the transfer
                                // screen receives text whatever the getters return.
                                intent.putExtra("currencyId",
                                        "" + mList.get(position).getCurrencyId());
                                intent.putExtra("name", "" + mList.get(position).getUnit());
                                intent.setClass(mContext, TransferAccountsActivity.class);
                                startActivity(intent);
                            }
                        });

                holder.getView(R.id.tv_wallet_transaction).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        // Opens the main screen with id 100 in its extras for that activity to act
                        // on.
                        intent.putExtra("id", 100);
                        startActivity(intent);
                    }
                });
            }
        };
        // Tapping anywhere else on a row opens that currency's record screen with its unit and
        // currencyId.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, RecordActivity.class);
                intent.putExtra("name", mList.get(position).getUnit());
                intent.putExtra("currencyId", "" + mList.get(position).getCurrencyId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        return mAdapter;
    }

    /**
     * @return null
     */
    @Override
    public View getHeadView() {
        // No header view is added to the list.
        return null;
    }

    /**
     * 请求数据
     *
     * @param page
     */
    @Override
    public void getDataByPage(int page) {
        // Load-more only stops its spinner and re-enables refresh, without fetching, so scrolling
        // to the bottom never adds rows.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setRefreshEnabled(true);
        } else {
            // This fragment is passed as the listener for the wallet reply.
            NetUtils.getInstance().get(mContext, UrlConstant.USER_WALLET_URL, this);

        }
    }

    /**
     * 再次加载数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Page goes back to 1 and the refresh spinner starts on every resume, so balances are
        // reloaded after returning from a deposit, withdraw or transfer screen.
        page = 1;
        swipeToLoadLayout.setRefreshing(true);
    }

    /**
     * 处理请求返回
     */
    @Override
    protected DataListWrapper<WalletBean.DetailBean.CurrencyBean> getDataListWrapper(String response, int code) {
        // Any code other than 200 returns this wrapper with no list set and leaves the header
        // total unchanged.
        DataListWrapper<WalletBean.DetailBean.CurrencyBean> getDataListWrapper = new DataListWrapper<>();
        List<WalletBean.DetailBean.CurrencyBean> list = new ArrayList<>();
        Gson gson = GsonSingle.getGson();

        if (code == 200) {
            WalletBean bean = gson.fromJson(response, WalletBean.class);
            // Zero total is printed raw; other totals go through FormatterUtils.Format on their
            // string form.
            if (bean.getDetail().getTotalRmb() == 0) {
                tvWalletPeopleMoney.setText("" + bean.getDetail().getTotalRmb());
            } else {
                tvWalletPeopleMoney.setText("" + FormatterUtils.Format(String.valueOf(bean.getDetail().getTotalRmb())));
            }

            // Currency entries are copied in server order into a new list for the wrapper.
            for (int i = 0; i < bean.getDetail().getCurrency().size(); i++) {
                list.add(bean.getDetail().getCurrency().get(i));
            }
            getDataListWrapper.setMsgList(list);
        }
        return getDataListWrapper;
    }

    @Override
    public int getNoLayoutBaseLayout() {
        // Layout that holds the total text view and the list.
        return R.layout.fragment_wallet;
    }


    //登录请求
    private void yLogin(final int position, final String type) {
        // A dialog still open from an earlier tap is closed before being shown again for this
        // request.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        // The current user is fetched on every tap, so the checks below use fresh verification and
        // trade-password values.
        NetUtils.getInstance().get(mContext, UrlConstant.CURRENT_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String string, int code) {
                // The user has left the screen before the reply: there is nothing to open it on.
                if (!isAdded()) {
                    return;
                }
                // Dismissed before the code is checked, so the spinner closes for 200, 400 and any
                // other code alike.
                loadingDialog.dismiss();
                Gson gson = new Gson();
                if (code == 200) {
                    LoginUserBean bean = gson.fromJson(string, LoginUserBean.class);
                    if (bean != null) {
                        // Every detail is saved to shared preferences first; the checks below then
                        // read panda_verified and trade_pwd back from there, not from the bean.
                        SharedPrefsUtil.putValue(mContext, "wechat", bean.getDetail().getWechat());
                        SharedPrefsUtil.putValue(mContext, "fail_reason", bean.getDetail().getFail_reason());
                        SharedPrefsUtil.putValue(mContext, "alipay", bean.getDetail().getAlipay());
                        SharedPrefsUtil.putValue(mContext, "bank_card", bean.getDetail().getBank_card());
                        SharedPrefsUtil.putValue(mContext, "wechat_id", bean.getDetail().getWechat_id());
                        SharedPrefsUtil.putValue(mContext, "alipay_id", bean.getDetail().getAlipay_id());
                        SharedPrefsUtil.putValue(mContext, "panda_verified", bean.getDetail().getPanda_verified());
                        // Appending "" stores trade_pwd as text so the later comparison with "0"
                        // works whatever type the getter returns.
                        SharedPrefsUtil.putValue(mContext, "trade_pwd", bean.getDetail().getTrade_pwd() + "");
                        // Only panda_verified "1" can reach a screen, and only when trade_pwd is
                        // not "0"; "2", "3" and "0" each show a tip dialog, and any other value
                        // does nothing.
                        if (SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("1")) {
                            //验证交易密码是否设置
                            if (SharedPrefsUtil.getValue(mContext, "trade_pwd", "").equals("0")) {
                                ToolTipDialog dialog = new ToolTipDialog(mContext
                                        , "请先去个人中心-安全中心设置交易密码才可进行交易!", "前往设置"
                                        , "取消", "温馨提示", "0");
                                dialog.show();
                            } else {
                                // Matched against the literal type strings passed from the row
                                // buttons.
                                if (type.equals("充币")) {
                                    intent = new Intent();
                                    // Only a currency_type of "0" or "1" has a deposit screen; any
                                    // other opens nothing.
                                    if (mList.get(position).getCurrency_type().equals("0")) {
                                        //发币
                                        intent.setClass(mContext, AutomaticChargeActivity.class);
                                    } else if (mList.get(position).getCurrency_type().equals("1")) {
                                        //平台币
                                        intent.setClass(mContext, ChargeMoneyActivity.class);
                                        // Only this branch passes the row's toin wallet address,
                                        // under the key "ptaddress".
                                        intent.putExtra("ptaddress", mList.get(position).getToin_wallet_address());
                                    } else {
                                        return;
                                    }
                                    // Unlike the transfer and record screens, currencyId is passed
                                    // here as returned by the getter, not turned into a string.
                                    intent.putExtra("unit", mList.get(position).getUnit());
                                    intent.putExtra("currencyId", mList.get(position).getCurrencyId());
                                    startActivity(intent);
                                } else if (type.equals("提币")) {
                                    intent = new Intent();
                                    intent.setClass(mContext, CurrencyActivity.class);
                                    // Withdraw screen gets the fixed type "zc" plus the unit under
                                    // the key "bztext".
                                    intent.putExtra("type", "zc");
                                    intent.putExtra("bztext", mList.get(position).getUnit());
                                    intent.putExtra("currencyId", mList.get(position).getCurrencyId());
                                    startActivity(intent);
                                }
                            }
                        } else if (SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("2")) {
                            // Message includes the stored fail_reason, which was saved from this
                            // same reply just above.
                            ToolTipDialog dialog = new ToolTipDialog(mContext, "认证失败原因:" + SharedPrefsUtil.getValue(mContext, "fail_reason", "")
                                    + ",请重新认证!", "", "取消", "温馨提示");
                            dialog.show();
                        } else if (SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("3")) {
                            ToolTipDialog dialog = new ToolTipDialog(mContext, "实名认证审核中，暂不能进行交易!", ""
                                    , "取消", "温馨提示");
                            dialog.show();
                        } else if (SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("0")) {
                            ToolTipDialog dialog = new ToolTipDialog(mContext
                                    , "请先去个人中心-安全中心实名认证才可进行交易!", "前往设置"
                                    , "取消", "温馨提示", "0");
                            dialog.show();
                        }
                    }
                } else if (code == 400) {
                    // A 400 reply is read as an ErrorBean and its detail is shown as a short
                    // toast; other codes show nothing.
                    ErrorBean bean = gson.fromJson(string, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String s) {
                // On failure only the loading dialog closes; no message is shown and nothing
                // opens.
                loadingDialog.dismiss();
            }
        });
    }
}
