/*
 * Shows one of three paged record lists for a currency, chosen by the fragment's "type" argument.
 * Types 0 and 1 are records with a review status; type 2 is a list of transfers in and out.
 * getDataByPage sends the page number and the "currencyId" argument to the URL for that type,
 * passing the fragment itself as the callback. getDataListWrapper turns a response text and its
 * code into a wrapper holding the parsed rows. getAdapter binds each row to item_record and reads
 * the same arguments again for every row, so they must be set before the fragment is shown and
 * must not change.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseRecyclerFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.DataListWrapper;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.bean.RecordBean;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are RecordBean's nested DataBean; mAdapter, mList and mContext are inherited fields that
 * this class fills or reads.
 */
public class RecordFragment extends BaseRecyclerFragment<RecordBean.DetailBean.DataBean> {

    @Override
    protected CommonAdapter<RecordBean.DetailBean.DataBean> getAdapter() {
        // The adapter is stored in mAdapter as well as returned, and it draws its rows from mList.
        mAdapter = new CommonAdapter<RecordBean.DetailBean.DataBean>(mContext, R.layout.item_record, mList) {
            @Override
            protected void convert(ViewHolder holder, RecordBean.DetailBean.DataBean dataBean, int i) {
                // Holders are recycled, so each branch below sets the visibility of these views
                // itself instead of relying on their previous state.
                TextView tv_to_btc_money = holder.getView(R.id.tv_to_btc_money);
                TextView tv_record_content = holder.getView(R.id.tv_record_content);
                TextView tv_record_money_location = holder.getView(R.id.tv_record_money_location);
                RelativeLayout rlayout_record_content = holder.getView(R.id.rlayout_record_content);
                // For type 0, the wallet address line appears only when pay_account is non-empty.
                if (getArguments().getInt("type") == 0) {
                    holder.setText(R.id.tv_record_time, "申请时间：" + dataBean.getCreated_at());
                    holder.setText(R.id.tv_record_reach_money_time, "到账时间：" + dataBean.getUpdated_at());
                    if (dataBean.getPay_account() != null && !dataBean.getPay_account().equals("")) {
                        tv_record_money_location.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_record_money_location, "钱包地址：" + dataBean.getPay_account());
                    } else {
                        tv_record_money_location.setVisibility(View.GONE);
                    }
                    if (dataBean.getRecharge_reason() != null && !dataBean.getRecharge_reason().equals("")) {
                        tv_record_content.setText("审核备注：" + dataBean.getRecharge_reason());
                    } else {
                        rlayout_record_content.setVisibility(View.GONE);
                    }
                    // Status 1 shows the granted amount, while statuses 0 and 2 show the requested
                    // amount. Any other status leaves the amount text empty.
                    String moneyNum = "";
                    if (dataBean.getStatus() == 0) {
                        rlayout_record_content.setVisibility(View.GONE);
                        moneyNum = "申请数量：" + dataBean.getCurrency_money();
                    } else if (dataBean.getStatus() == 1) {
                        rlayout_record_content.setVisibility(View.VISIBLE);
                        moneyNum = "到账数量：" + dataBean.getGrant_currency_money();
                    } else if (dataBean.getStatus() == 2) {
                        rlayout_record_content.setVisibility(View.VISIBLE);
                        moneyNum = "申请数量：" + dataBean.getCurrency_money();
                    }
                    holder.setText(R.id.tv_record_amount, moneyNum);

                    // The status branch can make the remark block visible again without a
                    // recharge_reason, so it is re-hidden here. For example, status 2 with an
                    // empty reason is hidden at 47, shown at 57, then hidden again here.
                    if (!(dataBean.getRecharge_reason() != null && !dataBean.getRecharge_reason().equals(""))) {
                        rlayout_record_content.setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_record_number, "记录编号：" + dataBean.getRecharge_no());
                } else if (getArguments().getInt("type") == 1) {
                    // The remark block is shown first so that a row recycled from a hidden one
                    // gets it back. It is hidden again below when tibi_reason is empty.
                    rlayout_record_content.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_record_time, "申请时间：" + dataBean.getCreated_at());
                    holder.setText(R.id.tv_record_reach_money_time, "到账时间：" + dataBean.getUpdated_at());
                    holder.setText(R.id.tv_record_money_location, "钱包地址：" + dataBean.getAddress());
                    holder.setText(R.id.tv_record_amount, "数量：" + dataBean.getAmount());
                    holder.setText(R.id.tv_record_number, "记录编号：" + dataBean.getId());
                    if (dataBean.getTibi_reason() != null && !dataBean.getTibi_reason().equals("")) {
                        tv_record_content.setText("审核备注：" + dataBean.getTibi_reason());
                    } else {
                        rlayout_record_content.setVisibility(View.GONE);
                    }
                } else if (getArguments().getInt("type") == 2) {
                    // Transfers have no remark block. The status label is INVISIBLE rather than
                    // GONE, so it keeps its space in the layout.
                    rlayout_record_content.setVisibility(View.GONE);
                    tv_to_btc_money.setVisibility(View.INVISIBLE);
                    holder.setText(R.id.tv_record_time, "到账时间：" + dataBean.getCreated_at());
                    // The other party comes from from_user for "转入" and from to_user for "转出", and
                    // each label is prefixed with the type text itself. Any other type string
                    // leaves these two fields as the layout or recycled row had them.
                    if (dataBean.getType().equals("转入")) {
                        holder.setText(R.id.tv_record_reach_money_time, dataBean.getType() + "方姓名：" + dataBean.getFrom_user().getFull_name());
                        holder.setText(R.id.tv_record_money_location, dataBean.getType() + "方手机号：" + dataBean.getFrom_user().getMobile());
                    } else if (dataBean.getType().equals("转出")) {
                        holder.setText(R.id.tv_record_reach_money_time, dataBean.getType() + "方姓名：" + dataBean.getTo_user().getFull_name());
                        holder.setText(R.id.tv_record_money_location, dataBean.getType() + "方手机号：" + dataBean.getTo_user().getMobile());
                    }
                    holder.setText(R.id.tv_record_amount, "数量：" + dataBean.getArrive_amount());
                    holder.setText(R.id.tv_record_number, "记录编号：" + dataBean.getId());
                }
                // Only types 0 and 1 get a review status label.
                if (getArguments().getInt("type") != 2) {
                    holder.setTextColor(R.id.tv_to_btc_money, getResources().getColor(R.color.wal_text));
                    if (dataBean.getStatus() == 0) {
                        holder.setText(R.id.tv_to_btc_money, "等待审核");
                    } else if (dataBean.getStatus() == 1) {
                        holder.setText(R.id.tv_to_btc_money, "已通过");
                    } else if (dataBean.getStatus() == 2) {
                        holder.setText(R.id.tv_to_btc_money, "已驳回");
                        // Only the rejected state is red; every row first gets the layout's
                        // color back, so a recycled row does not keep the red of a rejected record.
                        holder.setTextColor(R.id.tv_to_btc_money, getResources().getColor(R.color.ctc_red));
                    }
                }
            }
        };
        return mAdapter;
    }

    @Override
    public View getHeadView() {
        // No header view is added to this list.
        return null;
    }

    @Override
    public void getDataByPage(int page) {
        // All parameters travel as strings; the page number is converted by concatenation.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        // If "currencyId" is absent, getString yields null and the concatenation sends the text
        // "null".
        map.put("currencyId", getArguments().getString("currencyId") + "");
        // A type outside 0 to 2 sends no request for the page.
        if (getArguments().getInt("type") == 0) {
            NetUtils.getInstance().getParams(mContext, map, UrlConstant.OWN_FILL_URL, this);
        } else if (getArguments().getInt("type") == 1) {
            NetUtils.getInstance().getParams(mContext, map, UrlConstant.OWN_TIBI_URL, this);
        } else if (getArguments().getInt("type") == 2) {
            NetUtils.getInstance().getParams(mContext, map, UrlConstant.TRANSFER_LOG_URL, this);
        }
    }

    @Override
    protected DataListWrapper<RecordBean.DetailBean.DataBean> getDataListWrapper(String content, int code) {
        // For any code other than 200 the wrapper is returned without a list set.
        DataListWrapper<RecordBean.DetailBean.DataBean> dataDataListWrapper = new DataListWrapper<>();
        List<RecordBean.DetailBean.DataBean> reloadList = new ArrayList<RecordBean.DetailBean.DataBean>();
        reloadList.clear();
        // Parsing uses the shared Gson instance from GsonSingle.
        Gson gson = GsonSingle.getGson();
        if (code == 200) {
            RecordBean recordBean = gson.fromJson(content, RecordBean.class);
            // Each parsed row is copied in order into a new list, and an empty data array gives an
            // empty list.
            for (int i = 0; i < recordBean.getDetail().getData().size(); i++) {
                reloadList.add(recordBean.getDetail().getData().get(i));
            }
            dataDataListWrapper.setMsgList(reloadList);
        }
        return dataDataListWrapper;
    }
}
