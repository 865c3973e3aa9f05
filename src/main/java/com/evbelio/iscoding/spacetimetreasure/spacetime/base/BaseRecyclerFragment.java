/*
 * Runs a paged pull-to-refresh list in a fragment bound from base_refresh_recycler, with an
 * optional header and no footer. onRefresh and onLoadMore pass a page number to the subclass's
 * getDataByPage. Its reply arrives in onSuccessListener, which hands the JSON and the requestCode
 * to the subclass's getDataListWrapper and merges the parsed items into mList through handlerPage.
 * handlerPage also logs mList as JSON before and after the merge. Failures only stop the spinners
 * and set which gestures stay usable.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.base;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonParser;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.LogUtil;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

    /**
     * 单纯的： recycle 实现的 基类 不对下拉刷新和上拉加载 做 加载页 的处理
     * @param <T>
     */
public abstract class BaseRecyclerFragment<T> extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnNetResultListener {
    @BindView(R.id.swipe_target)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    protected SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.layout_no_data)
    protected View layout_no_data;
    protected boolean hiddingListCutline = false;
    DividerItemDecoration dividerItemDecoration;
    /**
     * Items shown so far, cleared on a first-page result and extended by every non-empty page.
     */
    protected List<T> mList = new ArrayList<>();
    protected CommonAdapter<T> mAdapter;
    protected HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    protected DataListWrapper<T> dataListWrapper;
    protected View headView;

    /**
     * onRefresh resets this to 1 along with requestPage, so both counters are 1 from the moment a
     * refresh starts.
     */
    protected int page = 1;
    /**
     * Page the next load more asks for. handlerPage treats a result as a first page while it is 1.
     */
    protected int requestPage = page;

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_recycler;
    }

    public BaseRecyclerFragment() {
    }

    public void setHiddingListCutline(boolean hiddingListCutline) {
        this.hiddingListCutline = hiddingListCutline;
    }

    @Override
    public void initData() {
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    protected void initView(View rootView) {

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (!hiddingListCutline) {
        }

        LogUtil.i(" ===========swipeToLoadLayout=========== " + swipeToLoadLayout);

        // The RecyclerView gets the wrapper, so a non-null getHeadView appears above the items,
        // and handlerPage notifies the wrapper.
        mAdapter = getAdapter();
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        headView = getHeadView();
        if (headView != null) mHeaderAndFooterWrapper.addHeaderView(headView);
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    /**
     * Load more is switched off and both counters go to 1 before page 1 is requested.
     */
    @Override
    public void onRefresh() {
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
        }
        page = 1;
        requestPage = 1;
        getDataByPage(1);
    }

    @Override
    public void onLoadMore() {
        // Refresh stays off while loading more, until handlerPage or onFailureListener enables it
        // again.
        swipeToLoadLayout.setRefreshEnabled(false);

        getDataByPage(requestPage);
    }

    /**
     * The subclass sends the request. Its reply has to reach onSuccessListener or
     * onFailureListener, the only methods here that stop the spinners.
     */
    public abstract void getDataByPage(int page);

    /**
     * requestCode is passed on to getDataListWrapper, so the subclass can choose how to parse each
     * request's reply. The spinners stop after the list is updated.
     */
    @Override
    public void onSuccessListener(String jsonData, int requestCode) {
        handlerResponse(jsonData, requestCode);
        //关闭进度条
        if (swipeToLoadLayout == null) {
            LogUtil.e("===========swipeToLoadLayout == null==========");

        } else {
            if (swipeToLoadLayout.isRefreshing()) {
                LogUtil.i("===========onSuccessResponse==========isRefreshing");
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                LogUtil.i("===========onSuccessResponse==========isLoadingMore");
                swipeToLoadLayout.setLoadingMore(false);
            }
            LogUtil.i("===========onSuccessResponse====结束======");
        }
    }

    @Override
    public void onFailureListener(String httpException) {
        LogUtil.i("onErrorResponse");

        // onRefresh already set page to 1, so a failed refresh always re-enables refresh here.
        // Load more and requestPage 1 stay as they were, so the next success is treated as a first
        // page. A failed load more stops its spinner and gives refresh back.
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isRefreshing()) {
                LogUtil.i("===========onSuccessResponse==========isRefreshing");
                //当第一页出现错误时可以继续尝试重新刷新重新加载
                if (page == 1)
                    swipeToLoadLayout.setRefreshEnabled(true);
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                LogUtil.i("===========onSuccessResponse==========setLoadingMore");
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshEnabled(true);
            }
        }
    }

    public void handlerResponse(String jsonData, int requestCode) {
        dataListWrapper = getDataListWrapper(jsonData, requestCode);
        handlerPage(dataListWrapper);
    }


    public void handlerPage(DataListWrapper<T> dataListWrapper) {
        //添加数据
        List<T> tList = dataListWrapper.getMsgList();

        // The shared Gson instance is used only to log mList as JSON at three points.
        Gson gson = GsonSingle.getGson();

        LogUtil.i(gson.toJson(mList));

        // A null or empty first page shows layout_no_data and returns, a null or empty later page
        // keeps the list and ends load more; both leave mList and both counters as they were.
        if (requestPage == 1) {
            if (tList == null || tList.size() == 0) {
                // layout_no_data is touched only inside these checks, so without the layout the
                // view changes are skipped but the method still returns.
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                }

                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setVisibility(View.GONE);
                    layout_no_data.setVisibility(View.VISIBLE);
                }

                LogUtil.e("===========onSuccessResponse=======dataListWrapper 为空===");

                return;
            }
        } else {
            if (tList == null || tList.size() == 0) {
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                }
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                }

                LogUtil.e("===========onSuccessResponse=======dataListWrapper 为空===");

                return;
            }
        }
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setVisibility(View.VISIBLE);
            layout_no_data.setVisibility(View.GONE);
        }


        LogUtil.i("requestPage===" + requestPage);

        // Worked example: after a refresh both counters are 1. A reply with 10 items clears mList,
        // adds the 10 and leaves page and requestPage at 2 for the next load more.
        if (requestPage == 1) {
            LogUtil.e("===========加载第一页数据=======");
            mList.clear();
            page = 1;
        }

        LogUtil.i(gson.toJson(mList));


        page++;
        requestPage++;
        mList.addAll(tList);

        LogUtil.i("requestPage===" + requestPage);

        LogUtil.i(gson.toJson(mList));

        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshEnabled(true);
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }

        if (mHeaderAndFooterWrapper != null) {
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Shows layout_no_data when mList is empty and hides it otherwise, skipping a null view.
     */
    private void showNoDataView() {
        if (mList != null && mList.size() == 0) {
            if (layout_no_data != null) {
                layout_no_data.setVisibility(View.VISIBLE);
            }
        } else {
            if (layout_no_data != null) {
                layout_no_data.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Helper for subclasses that passes the item class to GsonParser. requestCode plays no part in
     * it.
     */
    @SuppressWarnings("rawtypes")
    protected DataListWrapper<T> getDataListWrapper(String resAll, int requestCode, Class clazz) {
        return new GsonParser<T>(clazz, resAll).fromJsonList();
    }

    /**
     * Receives every successful reply with its requestCode. The result must not be null, since
     * handlerPage reads getMsgList on it directly.
     */
    protected abstract DataListWrapper<T> getDataListWrapper(String resAll, int requestCode);

    protected abstract CommonAdapter<T> getAdapter();

    public abstract View getHeadView();

}
