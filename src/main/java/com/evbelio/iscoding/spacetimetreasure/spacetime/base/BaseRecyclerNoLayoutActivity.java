/*
 * Drives a single vertical RecyclerView list that pulls to refresh and loads further pages at its
 * end, while subclasses supply the layout, an optional header view, the row adapter, the fetch and
 * the parser. initView finds the views, registers this activity as the refresh and load-more
 * listener and attaches the adapter inside a HeaderAndFooterWrapper. A refresh or load more calls
 * getDataByPage. The subclass's result comes back through onSuccessListener or onFailureListener,
 * and on success getDataListWrapper parses it and handlerPage merges it into mList. The shared
 * page and requestPage counters decide which page is asked for next and whether a response
 * replaces or extends the list.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.base;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonParser;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.LogUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerNoLayoutActivity<T> extends BaseActivity implements OnRefreshListener,
        OnLoadMoreListener, OnNetResultListener {
    protected SwipeToLoadLayout swipeToLoadLayout;
    protected CommonAdapter<T> mAdapter;
    protected RecyclerView mRecyclerView;
    protected DataListWrapper<T> dataListWrapper;
    protected View headView;
    protected View footView;
    protected View layout_no_data;
    protected boolean hiddingListCutline  = false;
    //分割线
    DividerItemDecoration dividerItemDecoration;

    public void setHiddingListCutline(boolean hiddingListCutline) {
        this.hiddingListCutline = hiddingListCutline;
    }

    /**
     * Rows of every loaded page, in order. They are cleared only when a first page with rows
     * arrives, so an empty or failed refresh leaves the old rows in place.
     */
    protected List<T> mList = new ArrayList<>();
    /**
     * handlerPage notifies this wrapper, since it, not mAdapter, is the adapter attached to the
     * RecyclerView.
     */
    protected HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * ******************默认的分页数  可以修改**********************
     **********************************************************************************************/
    protected int page = 1;
    /**
     * The page number the next load more asks for. The value 1 marks the response in flight as a
     * refresh, which handlerPage uses to replace rather than append.
     */
    protected int requestPage = page;

    /***********************************************************************************************
     ********************** 初始化数据 *************************
     */

    @Override
    public void initData() {
        // Only shows the spinner: its onRefresh resets requestPage and asks for page 1, so the list
        // opens with one request for the first page, also where a screen refreshes on resume.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    protected void initView() {
        LogUtil.i(" ===========initView=========== ");
        // These three ids must exist in the layout from getNoLayoutBaseLayout, or the fields stay
        // null and the calls below fail.
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        layout_no_data = findViewById(R.id.layout_no_data);
        mRecyclerView = findViewById(R.id.swipe_target);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        LogUtil.i(" ===========swipeToLoadLayout=========== " + swipeToLoadLayout);
        mAdapter = getAdapter();

        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        headView = getHeadView();
        if (headView != null) {
            // When the first call returns a view, getHeadView is called again, and that second
            // view is the one kept and added as the header.
            headView = getHeadView();
            mHeaderAndFooterWrapper.addHeaderView(headView);
        }
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }


    @Override
    protected int getLayoutId() {
        LogUtil.i("==================super==getLayoutID======================");
        return getNoLayoutBaseLayout();
    }
/************************************************************************************************
 ******************************** 设置 view *************************************
 */

    public abstract View getHeadView();

    public abstract int getNoLayoutBaseLayout();

    /***********************************************************************************************
     ******************************** 监听刷新 加载更多 *************************************
     */
    @Override
    public void onRefresh() {
        // Load more is switched off so it cannot start while page 1 is loading. handlerPage turns
        // it back on when rows arrive, and a failure does so only when pages were already shown.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        requestPage = 1;
        getDataByPage(1);

    }

    @Override
    public void onLoadMore() {
        // Refresh is turned off while more rows load. handlerPage or a failed load turns it back
        // on.
        swipeToLoadLayout.setRefreshEnabled(false);
        // requestPage already points past the shown pages: with two loaded, page and requestPage
        // are both 3, so page 3 is asked for.
        getDataByPage(requestPage);
    }


    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Posting runs the call later on the UI thread through the view's queue, after work
        // already queued there. As in initData, showing the spinner is what starts the refresh.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }


    /***********************************************************************************************
     ******************** 解析数据 ********************
     */


    @Override
    public void onSuccessListener(String response, int code) {
        // The response is merged and the list redrawn before either spinner stops.
        handlerResponse(response,code);
        if (swipeToLoadLayout.isRefreshing()) {
            LogUtil.i("===========onSuccessResponse==========isRefreshing");
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            LogUtil.i("===========onSuccessResponse==========setLoadingMore");
            swipeToLoadLayout.setLoadingMore(false);
        }
        LogUtil.i("===========onSuccessResponse====结束======");
    }

    @Override
    public void onFailureListener(String errMsg) {
        LogUtil.i("onErrorResponse");
        if (swipeToLoadLayout.isRefreshing()) {
            LogUtil.i("===========onSuccessResponse==========isRefreshing");
            // Refresh is turned back on here while the page count is still 1. Otherwise load more
            // goes on from the page after the ones shown.
            if (page == 1) {
                swipeToLoadLayout.setRefreshEnabled(true);
            } else {
                // Example: with two pages shown page=3, but onRefresh set requestPage to 1.
                // Restoring 3 lets the next load more go on from page 3 while the old rows stay.
                requestPage = page;
                swipeToLoadLayout.setLoadMoreEnabled(true);
            }

            swipeToLoadLayout.setRefreshing(false);
        }
        // requestPage is not changed on a failed load more, so the next attempt asks for the same
        // page again.
        if (swipeToLoadLayout.isLoadingMore()) {
            LogUtil.i("===========onSuccessResponse==========setLoadingMore");
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setRefreshEnabled(true);
        }
    }

    public void handlerResponse(String response, int code) {
        dataListWrapper = getDataListWrapper(response,code);
        handlerPage(dataListWrapper);
    }


    /**
     * When the first page is empty, the list is hidden and the no-data view shown; when a later page
     * is empty, the list stays and load more ends. mList, page and requestPage are left as they
     * were. A page with rows is appended, and both counters go up by one. Example: after a refresh,
     * page=2 and requestPage=2. One load-more then makes both 3.
     */
    public void handlerPage(DataListWrapper<T> dataListWrapper) {
        List<T> list = dataListWrapper.getMsgList();
        if (requestPage == 1) {
            if (list == null || list.size() == 0) {
                // 空页显示
                swipeToLoadLayout.setRefreshEnabled(true);
                // Only visibility changes here. mList keeps its old rows and the adapter is not
                // notified.
                swipeToLoadLayout.setVisibility(View.GONE);
                layout_no_data.setVisibility(View.VISIBLE);
                LogUtil.e("===========onSuccessResponse=======dataListWrapper 为空===");
                return;
            }
        } else {
            if (list == null || list.size() == 0) {
                // 没有更多数据
                swipeToLoadLayout.setRefreshEnabled(true);
                swipeToLoadLayout.setLoadMoreEnabled(false);
                LogUtil.e("===========onSuccessResponse=======dataListWrapper 为空===");
                return;
            }
        }
        swipeToLoadLayout.setVisibility(View.VISIBLE);
        layout_no_data.setVisibility(View.GONE);
        if (requestPage == 1) {
            LogUtil.e("===========加载第一页数据=======");
            // Cleared here rather than in onRefresh, so the old rows stay on screen until the new
            // first page has arrived.
            mList.clear();
            // Resetting to 1 and adding one below gives page 2 after any refresh; for example,
            // page 4 becomes 1, then 2.
            page = 1;
        }
        page++;
        requestPage++;
        mList.addAll(list);
        // Re-enables both gestures, undoing what onRefresh or onLoadMore switched off.
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        if (mHeaderAndFooterWrapper != null) {
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }

    /********************************************************************************
     *从网络访问后台 json 解析传送过来的 dataListWrapper
     */
    protected abstract DataListWrapper<T> getDataListWrapper(String response, int code);

    /**
     * A helper a subclass can return from its getDataListWrapper: Gson parses the response as a
     * list of clazz into a DataListWrapper.
     */
    protected DataListWrapper<T> getDataListWrapper(String response, int code,Class clazz){
        return new GsonParser<T>(clazz,response).fromJsonList();
    }

    /**
     * Must start the fetch for pageNum and end in onSuccessListener or onFailureListener. Without
     * one of them the spinner keeps turning and the other gesture stays off.
     */
    public abstract void getDataByPage(int pageNum);

    /*****************************************************************************************
     ********************************** 填充布局 *********************************************
     */

    protected abstract CommonAdapter<T> getAdapter();
}
