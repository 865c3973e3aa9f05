/*
 * Lists the withdrawal addresses saved for one currency and lets the user pick one as default or
 * delete one. getDataByPage asks for one page of 10 rows, and getDataListWrapper turns each reply
 * into the rows shown by the adapter from getAdapter. Ticking a row marks it as the only default
 * and returns its id, currency, address and remark to the caller with result code 2, then closes.
 * Confirmed deletes go through delAddress, which refreshes the list on success. onResume also
 * refreshes, so an address added in AddAddressActivity shows up on return.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseRecyclerNoLayoutActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.DataListWrapper;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.bean.AddressListBean;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 提币地址
 */

public class AddressListActivity extends BaseRecyclerNoLayoutActivity<AddressListBean.DetailBean.DataBean> {


    private LoadingDialog loadingDialog;

    /**
     * Text button that opens AddAddressActivity; its listener is set in initData after the base
     * setup.
     */
    @BindView(R.id.activity_address_add)
    TextView activity_address_add;

    @Override
    protected void initView() {
        super.initView();
        initTitleView(R.string.tb_address);
    }

    @Override
    public void initData() {
        super.initData();
        loadingDialog = new LoadingDialog(mContext);
        activity_address_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,AddAddressActivity.class);
                // Forwards this screen's own currencyId, so the new address belongs to the
                // currency shown here.
                intent.putExtra("currencyId",getIntent().getStringExtra("currencyId"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected CommonAdapter<AddressListBean.DetailBean.DataBean> getAdapter() {
        mAdapter = new CommonAdapter<AddressListBean.DetailBean.DataBean>(mContext, R.layout.item_address_list, mList) {
            @Override
            protected void convert(
                    final ViewHolder holder, final AddressListBean.DetailBean.DataBean addressListBean, final int position) {
                holder.setText(R.id.item_address_list_lable,addressListBean.getRemark());
                holder.setText(R.id.item_address_list_tibi_address,addressListBean.getVcaddress());
                // The row's server id is stored as the checkbox tag.
                holder.getView(R.id.item_address_list_checkbox).setTag(addressListBean.getId());  //将id设置到tag中
                // 先移除监听，避免设置选中状态时触发回调
                ((CheckBox) holder.getView(R.id.item_address_list_checkbox)).setOnCheckedChangeListener(null);
                // Only the exact string "1" checks the box; any other value, including null,
                // leaves it unchecked without a NullPointerException.
                if ("1".equals(addressListBean.getIsdefault())) {
                    ((CheckBox) holder.getView(R.id.item_address_list_checkbox)).setChecked(true);
                } else {
                    ((CheckBox) holder.getView(R.id.item_address_list_checkbox)).setChecked(false);
                }

                ((CheckBox) holder.getView(R.id.item_address_list_checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The listener was cleared before setChecked above, so this runs only on a
                        // user tap. The loop makes the tapped row the single default: with 3 rows
                        // and position 1, the flags become "0", "1", "0".
                        for (int i = 0; i < mList.size(); i++) {
                            if (i == position) {
                                mList.get(i).setIsdefault("1");
                            } else {
                                mList.get(i).setIsdefault("0");
                            }
                        }
                        notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.setClass(mContext, CurrencyActivity.class);
                        intent.putExtra("type","dz");
                        intent.putExtra("id", mList.get(position).getId());
                        intent.putExtra("bztext",getIntent().getStringExtra("bztext"));
                        intent.putExtra("currencyId",mList.get(position).getCurrency_id());
                        intent.putExtra("addressOne", mList.get(position).getVcaddress());
                        intent.putExtra("addressTwo", mList.get(position).getRemark());
                        // The caller gets type "dz" plus the chosen row's fields, and bztext is
                        // passed through unchanged from the Intent that opened this screen.
                        setResult(2, intent);
                        finish();
                    }
                });


                holder.getView(R.id.item_address_list_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (position != mList.size() + 1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("确认删除吗？");
                            builder.setTitle("提示");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The id and currency are read from mList at the moment the
                                    // user confirms, for the row bound at this position.
                                    delAddress(mList.get(position).getId(),mList.get(position).getCurrency_id(), dialog, position);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    }
                });

            }
        };
        return mAdapter;
    }

    @Override
    public int getNoLayoutBaseLayout() {
        return R.layout.activity_address_list;
    }


    /**
     * Posts the row's id and currencyId. On "success" it shows a toast, refreshes the list and
     * closes the confirm dialog. Otherwise the dialog stays open and the server's detail is shown.
     */
    public void delAddress(String id,String currencyId, final DialogInterface dialog, final int pos) {
        Log.e("aa","删除提币地址"+id +"\n"+currencyId);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("currencyId", currencyId);

        NetUtils.getInstance().post(mContext, UrlConstant.delAddress_URL, params, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson mGson = new Gson();
                loadingDialog.dismiss();
                if (code == 200) {
                    ErrorBean errorBean = mGson.fromJson(successStr, ErrorBean.class);
                    if (errorBean != null) {
                        if(errorBean.getDetail().equals("success")){
                            ToastUtils.showShort(mContext,"删除地址成功!");
                            // The list is reloaded from the server instead of having the row
                            // removed locally, so positions and default flags come from fresh
                            // data.
                            swipeToLoadLayout.setRefreshing(true);
                            dialog.dismiss();
                        } else {
                            ToastUtils.showShort(mContext,errorBean.getDetail());
                        }
                    }
                } else if (code == 400) {
                    ErrorBean bean = mGson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext,bean.getDetail());


                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first display, so the list is always fetched again
        // when this screen comes back into view.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public View getHeadView() {
        // This list has no header view.
        return null;
    }

    @Override
    public void getDataByPage(int page) {

        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("pageSize", "10");

        // The currencyId goes into the URL path, while page and pageSize go as query parameters.
        // Passing this activity as the listener sends the reply back through the base class into
        // getDataListWrapper.
        NetUtils.getInstance().getParams(mContext, map, UrlConstant.tbAddressList_URL + "/" + getIntent().getStringExtra("currencyId"), this);

    }

    @Override
    protected DataListWrapper<AddressListBean.DetailBean.DataBean> getDataListWrapper(String response, int code) {
        DataListWrapper<AddressListBean.DetailBean.DataBean> getDataListWrapper = new DataListWrapper<AddressListBean.DetailBean.DataBean>();
        List<AddressListBean.DetailBean.DataBean> list = new ArrayList<>();
        Gson gson = GsonSingle.getGson();

        // A reply with any code other than 200 yields a wrapper with no list set.
        if (code == 200) {

            AddressListBean bean = gson.fromJson(response,AddressListBean.class);
            // Copies every row from detail.data in server order.
            for (int i =0;i < bean.getDetail().getData().size();i++) {
                list.add(bean.getDetail().getData().get(i));
            }
            getDataListWrapper.setMsgList(list);
        }
        return getDataListWrapper;
    }
}
