/*
 * Shows a page-loaded order list on top of BaseRecyclerFragment; the argument "type" is 1 or 2,
 * and only type 1 shows a revoke button on each row. getDataByPage requests one page with the page
 * number and type, passing this fragment as the listener. getDataListWrapper turns a 200 reply
 * into the rows that convert draws. The revoke button only opens a confirmation dialog that
 * carries the order number. The actual cancel starts when an EvenBusCode with code CHEXIAODINGDAN
 * arrives through EventBus; onEventMainThread then calls cancelWeituo, which posts the request and
 * reports the outcome with toasts.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.currency.fragment;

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
import com.evbelio.iscoding.spacetimetreasure.lib.utils.LogUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.views.GetInt;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseRecyclerFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.DataListWrapper;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.currency.bean.EntrustMangerBean;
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

public class CurrencyEntrustMangerFragment extends BaseRecyclerFragment<EntrustMangerBean.DetailBean.DataBean> {

    private LoadingDialog loadingDialog;

    @Override
    protected CommonAdapter<EntrustMangerBean.DetailBean.DataBean> getAdapter() {
        // mContext and mList come from the base class, and the adapter binds straight to mList, so
        // rows show whatever the base class puts there.
        mAdapter = new CommonAdapter<EntrustMangerBean.DetailBean.DataBean>(mContext, R.layout.item_entrust_manger, mList) {
            @Override
            protected void convert(ViewHolder holder, final EntrustMangerBean.DetailBean.DataBean entrustMangerBean, final int position) {
                Button button = holder.getView(R.id.btn_revoke);
                holder.setText(R.id.tv_entrust_mange_time, "创建时间：" + entrustMangerBean.getCreated_at());
                // The category label is set only when both currency objects are present. Otherwise
                // a recycled holder keeps the previous row's text.
                if (null != entrustMangerBean.getCurrency() && null != entrustMangerBean.getTrade_currency()) {
                    holder.setText(R.id.tv_entrust_mange_class, "类别：" + entrustMangerBean.getCurrency().getUnit() + "/" + entrustMangerBean.getTrade_currency().getUnit());

                }
                // Type "1" is labelled buy and "2" sell. Any other value leaves the old label, and
                // a null type throws.
                if (entrustMangerBean.getType().equals("1")) {
                    holder.setText(R.id.tv_entrust_transaction_class, "交易：买入");
                } else if (entrustMangerBean.getType().equals("2")) {
                    holder.setText(R.id.tv_entrust_transaction_class, "交易：卖出");

                }
                //委托数量
                holder.setText(R.id.tv_entrust_mange_amount, "委托数量：" + entrustMangerBean.getOrder_num());
                holder.setText(R.id.tv_entrust_mange_price, "价格：" + entrustMangerBean.getPrice());
                holder.setText(R.id.tv_entrust_mange_dealNumber, "成交：" + entrustMangerBean.getTraded_num());
                // Unfilled amount equals ordered minus traded, subtracted exactly. For example,
                // "10" and "3.5" give "6.5", and whole results print as "6.0". A null or
                // non-numeric string throws.
                holder.setText(R.id.tv_entrust_mange_nodealNumber, "未成交：" + GetInt.sub(Double.parseDouble(entrustMangerBean.getOrder_num()), Double.parseDouble(entrustMangerBean.getTraded_num())));
                // The argument is compared with an Integer, so "type" must be stored as an int. A
                // String "1" would match neither branch and leave the button's visibility
                // unchanged.
                if (getArguments().get("type").equals(1)) {
                    button.setVisibility(View.VISIBLE);
                } else if (getArguments().get("type").equals(2)) {
                    button.setVisibility(View.GONE);
                }
                //撤销订单
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog gets the order number of the clicked position; no request is
                        // sent until the event handler below runs.
                        new ToolTipDialog(mContext, "确定撤销该订单吗？", "确定", "取消", "", mList.get(position).getOrder_no()).show();
                    }
                });
            }
        };
        return mAdapter;
    }


    @Override
    public void initData() {
        super.initData();
        loadingDialog = new LoadingDialog(mContext);

    }

    @Override
    public View getHeadView() {
        return null;
    }

    @Override
    public void getDataByPage(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        // toString turns the stored int into "1" or "2" for the query, and a missing argument
        // throws NullPointerException.
        map.put("type", getArguments().get("type").toString());
        NetUtils.getInstance().getParams(mContext, map, UrlConstant.OWN_ORDER_URL, this);
    }

    @Override
    protected DataListWrapper<EntrustMangerBean.DetailBean.DataBean> getDataListWrapper(String response, int code) {
        DataListWrapper<EntrustMangerBean.DetailBean.DataBean> getDataListWrapper = new DataListWrapper<>();
        List<EntrustMangerBean.DetailBean.DataBean> list = new ArrayList<>();
        Gson gson = GsonSingle.getGson();
        // Only code 200 fills the list; any other code returns a wrapper whose list was never set.
        switch (code) {
            case 200:
                EntrustMangerBean entrustMangerBean = gson.fromJson(response, EntrustMangerBean.class);
                // Each item of detail.data is copied in order, and a reply without detail or data
                // throws.
                for (int i = 0; i <  entrustMangerBean.getDetail().getData().size(); i++) {
                    list.add( entrustMangerBean.getDetail().getData().get(i));
                }
                getDataListWrapper.setMsgList(list);
                break;
        }
        return getDataListWrapper;
    }

    private void cancelWeituo(String order_no) {
        // Dismissing first keeps a single loading dialog on screen when a cancel starts while
        // another is still running.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("order_no", order_no);
        NetUtils.getInstance().post(mContext, UrlConstant.cancelWeituo_URL, params, new OnNetResultListener() {

            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                switch (code) {

                    case 200:
                        ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                        // Gson returns null for an empty body, which gets a failure toast. A
                        // detail other than "success" shows nothing.
                        if (errorBean == null) {
                            ToastUtils.showShort(mContext, "请求失败!");
                        } else if (errorBean.getDetail().equals("success")) {
                            ToastUtils.showShort(mContext, "已撤销!");
                            // Sets the base class's swipe layout to refreshing once the server
                            // confirms the cancel.
                            swipeToLoadLayout.setRefreshing(true);
                        }
                        break;
                    case 400:
                        // A 400 reply carries its reason in detail, which is shown as is.
                        ErrorBean errorBeanParams = gson.fromJson(successStr, ErrorBean.class);
                        ToastUtils.showShort(mContext, errorBeanParams.getDetail());
                        break;
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                // A network failure only closes the loading dialog; no message is shown.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the fragment subscribed for
        // its whole lifetime, even after its view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so cancelWeituo can show dialogs and
     * toasts directly.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenBusCode evenBusCode) {
        LogUtil.i("====================aaaaaaaaaaaaaaaaaaaaa");
        // Both tabs are alive; only the current-orders tab, whose rows have the revoke button, acts.
        if (evenBusCode.getRealNameCode() == EvenBusCode.CHEXIAODINGDAN && getArguments().get("type").equals(1)) {
            LogUtil.i("====================aaaaaaaaaaaaaaaaaaaaa");
            // The event's content is used as the order number to cancel.
            cancelWeituo(evenBusCode.getContent());
        }
    }

}
