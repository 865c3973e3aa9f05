/*
 * Shows the current user's referral list above two summary lines: the number of people referred
 * and a total performance amount. The base recycler activity calls getDataByPage to fetch the
 * data. It then passes the response to getDataListWrapper. That method parses the response,
 * returns the rows for the adapter built in getAdapter, and writes both summary TextViews as a
 * side effect. Those TextViews are bound by ButterKnife in onCreate.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseRecyclerNoLayoutActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.DataListWrapper;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.bean.MineRecommendBean;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineRecommendActivity extends BaseRecyclerNoLayoutActivity<MineRecommendBean.DetailBean.DataBean.ListBean> {
    @BindView(R.id.tj_people_num_tv)
    TextView tjPeopleNumTv;
    @BindView(R.id.tj_all_price_tv)
    TextView tjAllPriceTv;

    /**
     * Totals from the last successful response. allprice stays a string so it is shown exactly as
     * received and is parsed only for the colour threshold.
     */
    private int peopleAll = 0;
    private String allprice = "0";
    @Override
    protected void initView() {
        super.initView();
        initTitleView(R.string.mine_tj);
    }

    @Override
    protected CommonAdapter<MineRecommendBean.DetailBean.DataBean.ListBean> getAdapter() {
        // mList is the list the base class fills from the wrapper; convert runs once for each row
        // that is bound.
        mAdapter = new CommonAdapter<MineRecommendBean.DetailBean.DataBean.ListBean>(mContext, R.layout.item_mine_tj, mList) {
            @Override
            protected void convert(ViewHolder holder, MineRecommendBean.DetailBean.DataBean.ListBean mineRecommendBean, int position) {
                holder.setText(R.id.item_tj_price_tv, "¥" + mineRecommendBean.getPrice());
                String phoneStr = mineRecommendBean.getMobile();
                String str = "";
                // The mask keeps the first three and the last four characters, e.g. 13812345678
                // becomes 138****5678. An empty number gives an empty masked string and an empty
                // last-digit text.
                if(!phoneStr.equals("")){
                    str = phoneStr.substring(0, 3) + "****" + phoneStr.substring(7, 11);
                }
                holder.setText(R.id.item_tj_phone_tv, str);
                // last digit of the phone number
                String result = phoneStr.isEmpty() ? "" : phoneStr.substring(phoneStr.length() - 1, phoneStr.length());
                holder.setText(R.id.item_mine_tj_tv, result);
            }
        };
        return mAdapter;
    }

    @Override
    public int getNoLayoutBaseLayout() {
        return R.layout.activity_mine_recommend;
    }

    @Override
    public View getHeadView() {
        return null;
    }

    @Override
    public void getDataByPage(int totalPage) {
        // Only one page is ever fetched: a load-more gesture just stops the spinner and re-enables
        // pull-to-refresh. Otherwise the request posts to YJ_URL with this activity as the result
        // listener.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setRefreshEnabled(true);
        } else {
            Map<String, String> params = new HashMap<>();
            NetUtils.getInstance().post(mContext, UrlConstant.YJ_URL, this);
        }
    }



    @Override
    protected DataListWrapper<MineRecommendBean.DetailBean.DataBean.ListBean> getDataListWrapper(String successStr, int code) {
        DataListWrapper<MineRecommendBean.DetailBean.DataBean.ListBean> getDataListWrapper = new DataListWrapper<>();
        List<MineRecommendBean.DetailBean.DataBean.ListBean> list = new ArrayList<>();
        Gson gson = GsonSingle.getGson();
        // Any code other than 200 returns the wrapper with no list set and leaves both summary
        // lines unchanged.
        if (code == 200) {
            MineRecommendBean bean = gson.fromJson(successStr, MineRecommendBean.class);
            peopleAll = bean.getDetail().getData().getTotal();
            allprice = bean.getDetail().getData().getAllPrice();
            for (int i = 0; i < bean.getDetail().getData().getList().size(); i++) {
                list.add(bean.getDetail().getData().getList().get(i));
            }

            // The totals are stored in peopleAll and allprice before the list is handed over. The
            // header text is then set from those fields below.
            getDataListWrapper.setMsgList(list);

            // A count of 100 or more uses the first font colour; anything lower uses the second.
            if(peopleAll>=100){
                tjPeopleNumTv.setText(Html.fromHtml("推荐总人数:\t\t<font color='#EF2C0C'>" + peopleAll + "</font>人"));
            }else{
                tjPeopleNumTv.setText(Html.fromHtml("推荐总人数:\t\t<font color='#2C2C2C'>" + peopleAll + "</font>人"));
            }
            // The string is parsed only for the threshold. For example, "250000.00" is at least
            // 200000, so it gets the first colour and is printed as ¥250000.00.
            if(Double.parseDouble(allprice)>=200000){
                tjAllPriceTv.setText(Html.fromHtml("总推荐业绩:\t\t<font color='#EF2C0C'>¥" + allprice + "</font>"));
            }else{
                tjAllPriceTv.setText(Html.fromHtml("总推荐业绩:\t\t<font color='#2C2C2C'>¥" + allprice + "</font>"));
            }
        }
        return getDataListWrapper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate so that the views exist before they are looked up.
        ButterKnife.bind(this);
    }
}
