/*
 * Shows a paged list of entries for one item whose id arrives in the launching intent, and each
 * row opens WebViewActivity for its own entry id. initView sets the title, and getAdapter binds
 * rows over the inherited mList. getDataByPage requests a page from NetUtils, passing this
 * activity as the callback, and getDataListWrapper parses a response body and status code into
 * that page's rows. getHeadView supplies no header view (null).
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.home.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.spacetime.WebViewActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseRecyclerActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.DataListWrapper;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean.XinDynamicBean;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XinDynamicActivity extends BaseRecyclerActivity<XinDynamicBean.Detail.DataBean> {
    @Override
    protected void initView() {
        super.initView();
        initTitleView(R.string.XinDynamic);
    }

    @Override
    protected CommonAdapter<XinDynamicBean.Detail.DataBean> getAdapter() {
        // The adapter is stored in mAdapter as well as returned, and it reads the inherited mList,
        // so the rows show whatever entries that list holds.
        mAdapter = new CommonAdapter<XinDynamicBean.Detail.DataBean>(mContext, R.layout.item_xindynamic, mList) {
            @Override
            protected void convert(ViewHolder holder, XinDynamicBean.Detail.DataBean xinDynamicBean, int position) {
                // Html.fromHtml decodes each field and String.valueOf then flattens it, so tags
                // and entities become plain text and any styling is dropped.
                holder.setText(R.id.item_dynamic_details_time, String.valueOf(Html.fromHtml(xinDynamicBean.getCreated_at())));
                holder.setText(R.id.item_dynamic_details_title, String.valueOf(Html.fromHtml(xinDynamicBean.getTitle())));
                holder.setText(R.id.item_dynamic_details_content, String.valueOf(Html.fromHtml(xinDynamicBean.getContent())));
                AutoLinearLayout item_read_more = holder.getView(R.id.item_read_more);
                item_read_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, WebViewActivity.class);
                        // The id is taken from mList at the position bound in this call and passed
                        // to WebViewActivity under the key "id".
                        intent.putExtra("id", mList.get(position).getId());
                        startActivity(intent);
                    }
                });
            }
        };
        return mAdapter;
    }

    @Override
    public View getHeadView() {
        return null;
    }

    @Override
    public void getDataByPage(int page) {
        Map<String, String> map = new HashMap<String, String>();
        // The page number is sent as a decimal string, and the page size is fixed at 10 rows.
        map.put("page", page + "");
        map.put("pageSize", "10");
        // The id from the launching intent is added as a path segment, so an id of "7" requests
        // dynamicDetails_URL + "/7".
        NetUtils.getInstance().getParams(mContext, map, UrlConstant.dynamicDetails_URL + "/" + getIntent().getStringExtra("id"), this);
    }

    @Override
    protected DataListWrapper<XinDynamicBean.Detail.DataBean> getDataListWrapper(String s, int code) {
        DataListWrapper<XinDynamicBean.Detail.DataBean> getDataListWrapper = new DataListWrapper<>();
        List<XinDynamicBean.Detail.DataBean> list = new ArrayList<>();
        Gson gson = GsonSingle.getGson();
        // Only a 200 code parses the body; any other code returns a wrapper whose list was never
        // set.
        if (200 == code){
            XinDynamicBean bean = gson.fromJson(s, XinDynamicBean.class);
            // Every entry of detail.data is copied into a new list, so a page with an empty data
            // array yields an empty list rather than none.
            for (int i = 0; i < bean.getDetail().getData().size(); i++) {
                list.add(bean.getDetail().getData().get(i));
            }
            getDataListWrapper.setMsgList(list);
        }
        return getDataListWrapper;
    }
}
