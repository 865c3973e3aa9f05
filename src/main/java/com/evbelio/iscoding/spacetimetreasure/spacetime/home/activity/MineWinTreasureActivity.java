/*
 * Shows the user's treasure orders page by page through the base recycler activity. getDataByPage
 * requests a page, getDataListWrapper turns a 200 response into order beans, and convert fills
 * each row with creation time, currency unit, round and room, amount and a status label. Showing
 * an order's detail and cancelling an order are separate requests, and both use the one loading
 * dialog. Cancelling goes through the event bus: the row's button opens a dialog, and its confirm
 * reaches onEventMainThread, which calls cancelOrder, so the activity stays registered from
 * onCreate to onDestroy.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.home.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ChangeNumUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.LogUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseRecyclerActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.DataListWrapper;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean.MineWinTreasureBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean.WinTreasureOrderDetailBean;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的夺宝
 * Paged list of the user's own treasure orders. A tap on an unsold order shows its detail; an
 * unsold order can be cancelled.
 */
public class MineWinTreasureActivity extends BaseRecyclerActivity<MineWinTreasureBean.DetailBean.DataBean> {

    /**
     * Shared by orderDetail and cancelOrder, which each dismiss it if it is already showing, show
     * it, and dismiss it in both the success and failure callbacks.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void initView() {
        super.initView();
        initTitleView("我的夺宝");
        // Created here because orderDetail and cancelOrder use it without a null check.
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected CommonAdapter<MineWinTreasureBean.DetailBean.DataBean> getAdapter() {
        mAdapter = new CommonAdapter<MineWinTreasureBean.DetailBean.DataBean>(mContext, R.layout.item_mine_win_treasure, mList) {
            @Override
            protected void convert(ViewHolder holder, final MineWinTreasureBean.DetailBean.DataBean order, final int position) {
                // Rows are recycled, so both status branches below set the button's visibility;
                // otherwise a reused row could keep a button shown for a sold order.
                Button button = holder.getView(R.id.btn_treasure_cancel);
                holder.setText(R.id.tv_treasure_time, "创建时间：" + order.getCreated_at());
                // The currency may be null when the response omits it, so its unit is read only
                // when present.
                if (null != order.getCurrency()) {
                    holder.setText(R.id.tv_treasure_class, "币种：" + order.getCurrency().getUnit());
                }
                // The round goes through ChangeNumUtil.toChinese, while the room number is
                // inserted as the server sent it.
                holder.setText(R.id.tv_treasure_room, "第" + ChangeNumUtil.toChinese(order.getRound()) + "轮 第" + order.getRoom_no() + "区块");
                holder.setText(R.id.tv_treasure_amount, "数量：" + order.getAmount());
                // Status "0" is unsold and the only one that can be cancelled.
                if (order.getStatus().equals("0")) {
                    holder.setText(R.id.tv_treasure_status, "未卖出");
                    button.setVisibility(View.VISIBLE);
                } else {
                    // A status other than "0", "1" or "2" leaves the status text untouched but
                    // still hides the button.
                    if (order.getStatus().equals("1")) {
                        holder.setText(R.id.tv_treasure_status, "已卖出");
                    } else if (order.getStatus().equals("2")) {
                        holder.setText(R.id.tv_treasure_status, "已撤单");
                    }
                    button.setVisibility(View.GONE);
                }
                //撤单
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog posts a CHEXIAODINGDAN event carrying the order number;
                        // onEventMainThread sends the cancel request.
                        new ToolTipDialog(mContext, "确定撤销该订单吗？", "确定", "取消", "", order.getOrder_no()).show();
                    }
                });
            }
        };
        // Handles taps on the row itself; the cancel button has its own listener, set in convert.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only an unsold order has a detail to fetch.
                if (mList.get(position).getStatus().equals("0")) {
                    orderDetail(mList.get(position).getOrder_no());
                }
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
        Map<String, String> map = new HashMap<>();
        // The page number is sent as text; this activity is passed as the result listener for the
        // request.
        map.put("page", page + "");
        NetUtils.getInstance().getParams(mContext, map, UrlConstant.TREASURE_PRDER_URL, this);
    }

    @Override
    protected DataListWrapper<MineWinTreasureBean.DetailBean.DataBean> getDataListWrapper(String response, int code) {
        DataListWrapper<MineWinTreasureBean.DetailBean.DataBean> getDataListWrapper = new DataListWrapper<>();
        List<MineWinTreasureBean.DetailBean.DataBean> list = new ArrayList<>();
        Gson gson = GsonSingle.getGson();
        // Only a 200 response fills the list; any other code returns a wrapper with no list set.
        if (code == 200) {
            MineWinTreasureBean bean = gson.fromJson(response, MineWinTreasureBean.class);
            // Copies each order of detail.data into the new list in the order the server sent
            // them.
            for (int i = 0; i < bean.getDetail().getData().size(); i++) {
                list.add(bean.getDetail().getData().get(i));
            }
            getDataListWrapper.setMsgList(list);
        }
        return getDataListWrapper;
    }

    /**
     * 未卖出订单详情
     */
    private void orderDetail(String order_no) {
        // Dismissing before showing keeps one dialog on screen when a second tap arrives while an
        // earlier request is still pending.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        // On 200 the detail becomes a dialog message, and on 400 the server's detail text is shown
        // as a toast. Any other code only logs the raw response.
        NetUtils.getInstance().get(mContext, map, UrlConstant.ORDER_DETAIL_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();
                Gson gson = GsonSingle.getGson();
                if (code == 200) {
                    WinTreasureOrderDetailBean bean = gson.fromJson(successStr, WinTreasureOrderDetailBean.class);
                    if (bean != null && bean.getDetail() != null) {
                        WinTreasureOrderDetailBean.DetailBean detail = bean.getDetail();
                        // A missing currency gives an empty unit instead of a null access, so the
                        // message can still be built.
                        String unit = detail.getCurrency() == null ? "" : detail.getCurrency().getUnit();
                        // Joins the parts with newlines into one message; the ratio is already a
                        // percentage, so "62.5" is shown as 62.5%.
                        String message = "订单号：" + detail.getOrder_no()
                                + "\n币种：" + unit
                                + "\n区块：第" + ChangeNumUtil.toChinese(detail.getRound()) + "轮 第" + detail.getRoom_no() + "区块"
                                + "\n数量：" + detail.getAmount()
                                + "\n区块进度：" + detail.getRatio() + "%"
                                + "\n创建时间：" + detail.getCreated_at();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(R.string.order_details);
                        builder.setMessage(message);
                        // A null listener makes the close button simply dismiss the dialog.
                        builder.setPositiveButton("关闭", null);
                        builder.create().show();
                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
                LogUtil.i(successStr);
            }

            @Override
            public void onFailureListener(String errMsg) {
                // A failure only closes the loading dialog; no message is shown.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 寄售撤单
     */
    private void cancelOrder(String order_no) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("order_no", order_no);
        // Sends the order number as a POST; the answer is read as an ErrorBean whose detail is
        // "success" when the cancel went through.
        NetUtils.getInstance().post(mContext, UrlConstant.CANCEL_ORDER_URL, params, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();
                Gson gson = GsonSingle.getGson();
                if (code == 200) {
                    ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                    // Gson returns null for an empty body, which gets a generic failure toast. A
                    // 200 whose detail is neither "success" nor null shows nothing and does not
                    // refresh.
                    if (errorBean == null) {
                        ToastUtils.showShort(mContext, "请求失败!");
                    } else if (errorBean.getDetail().equals("success")) {
                        ToastUtils.showShort(mContext, "已撤销!");
                        // Reloads the list from page 1 so the cancelled order shows its new status.
                        swipeToLoadLayout.setRefreshing(true);
                    }
                } else if (code == 400) {
                    ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, errorBean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the cancel dialog's confirm event reach onEventMainThread; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The revoke dialog's confirm arrives here with the order number as content.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenBusCode evenBusCode) {
        // Other event codes are ignored. The event's content is used as the order number that the
        // dialog was built with.
        if (evenBusCode.getRealNameCode() == EvenBusCode.CHEXIAODINGDAN) {
            cancelOrder(evenBusCode.getContent());
        }
    }
}
