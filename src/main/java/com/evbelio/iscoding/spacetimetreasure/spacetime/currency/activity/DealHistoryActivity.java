/*
 * Shows a paged list of completed trades. The base recycler activity calls getDataByPage with a
 * page number, which sends the request with this activity passed as the callback.
 * getDataListWrapper turns the JSON reply into a row list, and the adapter built in getAdapter
 * renders rows from mList. getHeadView returns null, so the list has no header view.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.currency.activity;

import android.view.View;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseRecyclerNoLayoutActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.DataListWrapper;
import com.evbelio.iscoding.spacetimetreasure.spacetime.currency.bean.DealHistoryBean;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成交历史
 */

public class DealHistoryActivity extends BaseRecyclerNoLayoutActivity<DealHistoryBean.DetailBean.DataBean> {

    @Override
    protected void initView() {
        super.initView();
        initTitleView("成交历史");
    }

    @Override
    protected CommonAdapter<DealHistoryBean.DetailBean.DataBean> getAdapter() {
        mAdapter = new CommonAdapter<DealHistoryBean.DetailBean.DataBean>(mContext, R.layout.item_deal_history, mList) {
            @Override
            protected void convert(ViewHolder holder, DealHistoryBean.DetailBean.DataBean o, int position) {
                holder.setText(R.id.tv_deal_time, o.getUpdated_at());
                holder.setText(R.id.tv_deal_aprice, o.getPrice());
                if (o.getType().equals("1")) {
                    holder.setText(R.id.tv_deal_type, "买入");
                } else if (o.getType().equals("2")) {
                    holder.setText(R.id.tv_deal_type, "卖出");
                }
                holder.setText(R.id.tv_deal_amount, o.getTotal_num());
                holder.setText(R.id.tv_deal_all_price, o.getTotal_price());
            }
        };
        return mAdapter;
    }

    @Override
    public int getNoLayoutBaseLayout() {
        return R.layout.activity_deal_history;
    }

    @Override
    public View getHeadView() {
        return null;
    }

    @Override
    public void getDataByPage(int page) {
        Map<String, String> map = new HashMap<>();
        // The page number is sent as a string request parameter, so page 3 becomes "3".
        map.put("page", page + "");
        NetUtils.getInstance().getParams(mContext,map,UrlConstant.GET_ADVERT_URL,this);
    }

    @Override
    protected DataListWrapper<DealHistoryBean.DetailBean.DataBean> getDataListWrapper(String response,int code) {
        Gson gson = GsonSingle.getGson();
        DataListWrapper<DealHistoryBean.DetailBean.DataBean> getDataListWrapper = new DataListWrapper<>();
        List<DealHistoryBean.DetailBean.DataBean> dataBeanList = new ArrayList<>();
        // Only a code of 200 is parsed. Any other code returns a wrapper whose message list was
        // never set.
        if (code==200) {
            DealHistoryBean object = gson.fromJson(response, DealHistoryBean.class);
            // Every item of detail.data is copied, in order, into a new list, so the wrapper does
            // not hold the parsed bean's own list.
            for (int i = 0; i < object.getDetail().getData().size(); i++) {
                dataBeanList.add(object.getDetail().getData().get(i));
            }
            getDataListWrapper.setMsgList(dataBeanList);
        }
        return getDataListWrapper;
    }
}
