/*
 * Lists the user's adverts page by page and can switch an advert between on and off shelf. The
 * "type" fragment argument picks which ones: 0 asks the server for status "0" (online), 1 for
 * status "3" (offline). Each response is parsed into rows for the base recycler fragment. With
 * type 0, each row gets a button that asks for confirmation and then sends that advert's id to the
 * shelves endpoint. A successful toggle, like every resume, puts the swipe layout back into
 * refreshing. initData must run before any toggle, since that is where the loading dialog is
 * created.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.FormatterUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseRecyclerFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.DataListWrapper;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.bean.AdvertOrderBean;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertFragment extends BaseRecyclerFragment<AdvertOrderBean.DetailBean.DataBean> {
    private LoadingDialog loadingDialog;

    @Override
    public void initData() {
        super.initData();
        // toggleShelfStatus uses this dialog, so it must exist before any button can be confirmed.
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected CommonAdapter<AdvertOrderBean.DetailBean.DataBean> getAdapter() {
        // The adapter is stored in the base class's mAdapter and reads from its shared mList, so
        // rows follow whatever the base loads into that list.
        mAdapter = new CommonAdapter<AdvertOrderBean.DetailBean.DataBean>(mContext, R.layout.item_advert_order, mList) {
            @Override
            protected void convert(ViewHolder holder, final AdvertOrderBean.DetailBean.DataBean advertOrderBean, final int position) {
                // Type "1" shows buy and "2" shows sell; any other value leaves the label as it
                // is.
                if (advertOrderBean.getType().equals("1")) {
                    holder.setText(R.id.item_advert_order_jy_type_tv, "买入");
                } else if (advertOrderBean.getType().equals("2")) {
                    holder.setText(R.id.item_advert_order_jy_type_tv, "卖出");
                }
                holder.setText(R.id.item_order_time, "创建时间: " + advertOrderBean.getCreated_at());
                holder.setText(R.id.item_advert_order_bz_tv, advertOrderBean.getCountry());
                holder.setText(R.id.item_advert_order_num_tv, advertOrderBean.getId());
                holder.setText(R.id.item_advert_order_jy_num_tv, advertOrderBean.getMin_pay() + "-" + advertOrderBean.getMax_pay());
                // The price goes through FormatterUtils, and the empty-string prefix turns its
                // result into text for setText.
                holder.setText(R.id.item_advert_order_jy_price_tv, "" + FormatterUtils.Format(advertOrderBean.getPrice()));
                // Status "3" means offline and "0" means online, the same two values that
                // getDataByPage sends as filters.
                if (advertOrderBean.getStatus().equals("3")) {
                    holder.setText(R.id.item_advert_order_stu_tv, "已下线");
                } else if (advertOrderBean.getStatus().equals("0")) {
                    holder.setText(R.id.item_advert_order_stu_tv, "已上线");
                }
                // The fragment arguments are read on every bind, so they must have been set when
                // the fragment was created, and "type" should be 0 or 1.
                if (getArguments().getInt("type") == 0) {//上架

                    Button btn = holder.getView(R.id.item_advert_order_xj_btn);

                    btn.setVisibility(View.VISIBLE);
                    // The button offers the opposite action: "上架" for an offline advert, "下架" for
                    // an online one.
                    if (advertOrderBean.getStatus().equals("3")) {
                        holder.setText(R.id.item_advert_order_xj_btn, "上架");
                    } else if (advertOrderBean.getStatus().equals("0")) {
                        holder.setText(R.id.item_advert_order_xj_btn, "下架");
                    }
                    // A new listener is set on each bind, so a recycled view always refers to the
                    // bean it currently shows.
                    holder.getView(R.id.item_advert_order_xj_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The change is sent only after the user confirms; the negative button
                            // just closes the dialog.
                            new AlertDialog.Builder(mContext).setMessage("是否更改其销售状态？")
                                    .setTitle("提示").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Takes the id of the advert this row was bound to, so a reload
                                    // while the dialog is open does not change which one is toggled.
                                    toggleShelfStatus(advertOrderBean.getId());
                                }
                            }).show();
                        }
                    });
                } else if (getArguments().getInt("type") == 1) {
                    // Type 1 hides the button, so rows in that list cannot be toggled.
                    holder.getView(R.id.item_advert_order_xj_btn).setVisibility(View.GONE);
                }

            }
        };
        return mAdapter;
    }

    @Override
    public View getHeadView() {
        // Returning null means the list has no header view.
        return null;
    }

    @Override
    public void getDataByPage(int page) {
        // Builds the request parameters. For example, page 2 with type 1 sends {page: "2", status:
        // "3"}.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        if (getArguments().getInt("type") == 0) {//上架
            map.put("status", "0");
        } else if (getArguments().getInt("type") == 1) {//下架
            map.put("status", "3");
        }
        // The fragment itself is the result listener, so the response comes back through the base
        // class into getDataListWrapper.
        NetUtils.getInstance().getParams(mContext, map, UrlConstant.advertiseList_URL, this);
    }

    @Override
    protected DataListWrapper<AdvertOrderBean.DetailBean.DataBean> getDataListWrapper(String response, int type) {
        DataListWrapper<AdvertOrderBean.DetailBean.DataBean> getDataListWrapper = new DataListWrapper<>();
        List<AdvertOrderBean.DetailBean.DataBean> list = new ArrayList<>();
        Gson gson = GsonSingle.getGson();
        // Only a 200 response is parsed. Any other code returns a wrapper whose message list was
        // never set.
        if (type == 200) {
            AdvertOrderBean beanList = gson.fromJson(response, AdvertOrderBean.class);
            // Copies each DataBean from the response's detail.data into a new list, one by one, in
            // order.
            for (int i = 0; i < beanList.getDetail().getData().size(); i++) {
                list.add(beanList.getDetail().getData().get(i));
            }
            getDataListWrapper.setMsgList(list);
        }
        return getDataListWrapper;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Going back into refreshing on every resume means the list shown reflects changes made on
        // other screens.
        swipeToLoadLayout.setRefreshing(true);
    }

    public void toggleShelfStatus(String advertId) {
        // Dismissing before show means only one loading state is on screen when requests overlap.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("advertId", advertId);
        NetUtils.getInstance().getParams(mContext, map, UrlConstant.advertiseShelves_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                // The dialog is closed first, whatever the response code turns out to be.
                loadingDialog.dismiss();
                if (code == 200) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    if (bean != null) {
                        // Only a detail of exactly "success" shows the toast and starts a refresh;
                        // any other detail with code 200 does nothing visible.
                        if (bean.getDetail().equals("success")) {
                            ToastUtils.showShort(mContext, "下架成功!");
                            swipeToLoadLayout.setRefreshing(true);
                        }
                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                // On a network failure the dialog is closed without any message, and the list
                // stays as it was.
                loadingDialog.dismiss();
            }
        });

    }
}
