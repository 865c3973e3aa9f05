/*
 * Shows one page-loaded list of the user's orders for the tab chosen by the "type" argument.
 * getDataByPage turns that tab into a request parameter, and getDataListWrapper turns each 200
 * reply into the items for the next page. The adapter draws each order's counterpart, number,
 * amounts and status, and tapping a row opens ConfirmOrderActivity for that order number. The list
 * is put back into its refreshing state on every resume.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.FormatterUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseRecyclerFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.DataListWrapper;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity.ConfirmOrderActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.bean.OrderBean;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFragment extends BaseRecyclerFragment<OrderBean.Detail.DataBean> {
    @Override
    protected CommonAdapter<OrderBean.Detail.DataBean> getAdapter() {
        // The adapter shares mList with the base class, so the click handler below reads the same
        // item that was drawn at that position.
        mAdapter = new CommonAdapter<OrderBean.Detail.DataBean>(mContext, R.layout.item_order, mList) {
            @Override
            protected void convert(ViewHolder holder, OrderBean.Detail.DataBean orderBean, int position) {

                // For a sell order the row shows the receiving user, and for a buy order the
                // sending user. The nickname is shown unless it is "", in which case the full name
                // is used.
                if(orderBean.getType().equals("卖出")){

                    if(orderBean.getTo_user() != null){
                        if(orderBean.getTo_user().getNickname().equals("")){
                            holder.setText(R.id.item_order_friend_tv, orderBean.getTo_user().getFull_name());
                        }else {
                            holder.setText(R.id.item_order_friend_tv, orderBean.getTo_user().getNickname());
                        }

                    }else {
                        // A missing counterpart is shown as an empty name rather than skipped.
                        holder.setText(R.id.item_order_friend_tv, "");
                    }

                }else if(orderBean.getType().equals("购买")){

                    if(orderBean.getFrom_user() != null){

                        if(orderBean.getFrom_user().getNickname().equals("")){
                            holder.setText(R.id.item_order_friend_tv, orderBean.getFrom_user().getFull_name());
                        }else {
                            holder.setText(R.id.item_order_friend_tv, orderBean.getFrom_user().getNickname());
                        }

                    }else {
                        holder.setText(R.id.item_order_friend_tv, "");
                    }

                }

                holder.setText(R.id.item_order_time, "创建时间: "+orderBean.getCreated_at());
                holder.setText(R.id.item_order_num_tv, orderBean.getOrder_no());
                holder.setText(R.id.item_order_jy_type_tv,orderBean.getType());
                // num and price are turned into strings here; the price goes through
                // FormatterUtils.Format as a String.
                holder.setText(R.id.item_order_jy_num_tv, ""+orderBean.getNum());
                holder.setText(R.id.item_order_jy_price_tv, ""+ FormatterUtils.Format(String.valueOf(orderBean.getPrice())));

                // Status codes "0" to "7" each map to a fixed label. Only "2" also depends on the
                // order type and on this side's rating flag.
                if(orderBean.getStatus().equals("0")){

                    holder.setText(R.id.item_order_jy_stu_tv,"待付款");

                }else if(orderBean.getStatus().equals("1")){

                    holder.setText(R.id.item_order_jy_stu_tv,"待释放");

                }else if(orderBean.getStatus().equals("2")){

                    if(orderBean.getType().equals("卖出")){

                        // For a completed sell, sell_assess 0 shows the pending-rating label. Any
                        // other value shows that the buyer's rating is still awaited; buy orders
                        // mirror this with buy_assess.
                        if(orderBean.getSell_assess() == 0){

                            holder.setText(R.id.item_order_jy_stu_tv,"待评价");
                        }else {

                            holder.setText(R.id.item_order_jy_stu_tv,"等待买家评价");
                        }

                    }else if(orderBean.getType().equals("购买")){

                        if(orderBean.getBuy_assess() == 0){

                            holder.setText(R.id.item_order_jy_stu_tv,"待评价");
                        }else {

                            holder.setText(R.id.item_order_jy_stu_tv,"等待卖家评价");
                        }

                    }

                }else if(orderBean.getStatus().equals("3")){

                    holder.setText(R.id.item_order_jy_stu_tv,"已撤销");

                }else if(orderBean.getStatus().equals("4")){

                    holder.setText(R.id.item_order_jy_stu_tv,"待判定");

                }else if(orderBean.getStatus().equals("5")){

                    holder.setText(R.id.item_order_jy_stu_tv,"申诉中");

                }else if(orderBean.getStatus().equals("6")){

                    holder.setText(R.id.item_order_jy_stu_tv,"申诉完成");

                }else if(orderBean.getStatus().equals("7")){

                    holder.setText(R.id.item_order_jy_stu_tv,"已完成");

                }

            }
        };

        // Passes the order type, currency unit and order number. ConfirmOrderActivity gets "" for
        // bz when the order has no currency.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                intent.setClass(mContext, ConfirmOrderActivity.class);
                intent.putExtra("types",mList.get(position).getType());
                if(mList.get(position).getCurrency() != null){
                    intent.putExtra("bz",mList.get(position).getCurrency().getUnit());
                }else {
                    intent.putExtra("bz","");
                }

                intent.putExtra("order_no",mList.get(position).getOrder_no());
                startActivity(intent);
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
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", page + "");

        if(getArguments().getInt("type") == 0){
            map.put("type","1");

        }else if(getArguments().getInt("type") == 1){
            map.put("type","2");

        }

        // The fragment itself is passed as the result listener for this request.
        NetUtils.getInstance().getParams(mContext, map, UrlConstant.orderList_URL, this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Put back into the refreshing state on every resume, including when returning from
        // ConfirmOrderActivity.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    protected DataListWrapper<OrderBean.Detail.DataBean> getDataListWrapper(String response, int code) {
        // A non-200 code or a missing detail returns this wrapper without setting a list.
        DataListWrapper<OrderBean.Detail.DataBean> getDataListWrapper = new DataListWrapper<>();
        List<OrderBean.Detail.DataBean> list = new ArrayList<>();

        Gson gson = GsonSingle.getGson();
        if (code == 200) {

            OrderBean bean = gson.fromJson(response, OrderBean.class);
            if(bean.getDetail() != null){
                // Copies every item of the page in order. A reply whose detail has a data list of
                // size 0 gives an empty list.
                for (int i = 0; i < bean.getDetail().getData().size(); i++) {
                    list.add(bean.getDetail().getData().get(i));
                }

                // 设置当前页面的Msg列表
                getDataListWrapper.setMsgList(list);
            }
        }

        return getDataListWrapper;
    }
}
