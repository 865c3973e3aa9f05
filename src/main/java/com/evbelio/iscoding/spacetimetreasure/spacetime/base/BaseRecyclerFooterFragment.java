/*
 * Drives a paged pull-to-refresh, load-more list inside a fragment whose views are bound from
 * base_refresh_recycler. A pull down calls onRefresh and a pull up calls onLoadMore. Both hand a
 * page number to the subclass's getDataByPage, whose network reply comes back through
 * onSuccessListener or onFailureListener. A success is parsed by the subclass's
 * getDataListWrapper, then handlerPage merges it into mList, moves the page counters and turns the
 * two gestures back on. The adapter from the subclass is wrapped so that optional header and
 * footer views can sit around the items.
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
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.LogUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

    /**
     *  带底部导航栏的 列表的 基类
     * @param <T>
     */
public abstract class BaseRecyclerFooterFragment<T> extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnNetResultListener {
    @BindView(R.id.swipe_target)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    protected SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.layout_no_data)
    protected View layout_no_data;
    /**
     * Read only in initView, so setHiddingListCutline must be called before initView for it to
     * remove the divider.
     */
    protected boolean hiddingListCutline = false;
    DividerItemDecoration dividerItemDecoration;

    /**
     * Items shown so far. handlerPage clears it on a first-page result and appends every non-empty
     * page.
     */
    protected List<T> mList = new ArrayList<>();
    protected CommonAdapter<T> mAdapter;
    /**
     * This wrapper is the adapter actually set on the RecyclerView. handlerPage notifies it, so
     * header and footer positions are counted with the items.
     */
    protected HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    protected DataListWrapper<T> dataListWrapper;
    protected View headView;
    protected View footView;

    /**
     * Next page after the last successful load: 1 before any data, 2 after the first page, and so
     * on. onFailureListener reads it to tell a failed first load from a failed refresh of data
     * already loaded.
     */
    protected int page = 1;
    /**
     * Page the next load more asks for. It moves with page on success, but onRefresh sets it to 1
     * on its own, so the two differ during a refresh. handlerPage treats a result as a first page
     * when this is 1.
     */
    protected int requestPage = page;

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_recycler;
    }

    public BaseRecyclerFooterFragment() {
    }

    public void setHiddingListCutline(boolean hiddingListCutline) {
        this.hiddingListCutline = hiddingListCutline;
    }

    @Override
    public void initData() {
        // Only shows the spinner: its onRefresh resets requestPage and asks for page 1, so the
        // list opens with one request for the first page. The result callbacks stop the spinner.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    protected void initView(View rootView) {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (!hiddingListCutline) {
            mRecyclerView.addItemDecoration(dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        }

        LogUtil.i(" ===========swipeToLoadLayout=========== " + swipeToLoadLayout);

        // getAdapter, getHeadView and getFootView run here, after the bound views exist. A null
        // head or foot view just adds no header or footer.
        mAdapter = getAdapter();
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        headView = getHeadView();
        footView = getFootView();
        if (headView != null) mHeaderAndFooterWrapper.addHeaderView(headView);
        if (footView != null) mHeaderAndFooterWrapper.addFootView(footView);
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    /**
     * Load more is switched off so a pull up cannot send a second request while page 1 is loading.
     * A non-empty result in handlerPage turns it back on, as does a failed refresh after pages
     * were loaded.
     */
    @Override
    public void onRefresh() {
        swipeToLoadLayout.setLoadMoreEnabled(false);
        requestPage = 1;
        getDataByPage(1);
    }

    @Override
    public void onLoadMore() {
        // Refresh is switched off while loading more. It comes back in handlerPage or in
        // onFailureListener.
        swipeToLoadLayout.setRefreshEnabled(false);
        getDataByPage(requestPage);
    }

    /**
     * The subclass sends the request for this page. Its result has to come back through
     * onSuccessListener or onFailureListener, because those stop the spinner and restore the
     * gestures.
     */
    public abstract void getDataByPage(int page);

    /**
     * The list is updated first, and then whichever spinner is running is stopped. requestCode is
     * not used here.
     */
    @Override
    public void onSuccessListener(String jsonData, int requestCode) {
        handlerResponse(jsonData);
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
    public void onFailureListener(String errorMsg) {
        LogUtil.i("onErrorResponse");

        if (swipeToLoadLayout != null) {
            // A failed first load can still be retried by pulling down; after a failed refresh of
            // loaded pages load more goes on, and after a failed load more the user can refresh.
            if (swipeToLoadLayout.isRefreshing()) {
                LogUtil.i("===========onSuccessResponse==========isRefreshing");
                //当第一页出现错误时可以继续尝试重新刷新重新加载
                if (page == 1)
                    swipeToLoadLayout.setRefreshEnabled(true);
                else {
                    // Puts back the next page after loaded data. With pages 1 and 2 loaded, page
                    // and requestPage are 3; the refresh set requestPage to 1, and this returns it
                    // to 3 so load more continues where it was.
                    requestPage = page;
                    swipeToLoadLayout.setLoadMoreEnabled(true);
                }
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                LogUtil.i("===========onSuccessResponse==========setLoadingMore");
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshEnabled(true);
            }
        }
    }

    /**
     * Parses the raw JSON through the subclass and keeps the wrapper in dataListWrapper before
     * merging it.
     */
    public void handlerResponse(String jsonData) {
        dataListWrapper = getDataListWrapper(jsonData);
        handlerPage(dataListWrapper);
    }


    public void handlerPage(DataListWrapper<T> dataListWrapper) {
        //添加数据
        List<T> tList = dataListWrapper.getMsgList();

        // For a first-page result, a null or empty list hides the list, shows layout_no_data and
        // returns; for a later page it keeps the list and ends load more. mList, page and
        // requestPage are left untouched.
        if (requestPage == 1) {
            if (tList == null || tList.size() == 0) {
                swipeToLoadLayout.setRefreshEnabled(true);
                swipeToLoadLayout.setVisibility(View.GONE);
                layout_no_data.setVisibility(View.VISIBLE);

                LogUtil.e("===========onSuccessResponse=======dataListWrapper 为空===");

                return;
            }
        } else {
            if (tList == null || tList.size() == 0) {
                swipeToLoadLayout.setRefreshEnabled(true);
                swipeToLoadLayout.setLoadMoreEnabled(false);

                LogUtil.e("===========onSuccessResponse=======dataListWrapper 为空===");

                return;
            }
        }
        swipeToLoadLayout.setVisibility(View.VISIBLE);
        layout_no_data.setVisibility(View.GONE);


        // Worked example: a first-page result with 10 items clears mList and sets page to 1. Both
        // counters then become 2 and mList holds those 10 items, so the next load more asks for
        // page 2.
        if (requestPage == 1) {
            LogUtil.e("===========加载第一页数据=======");
            mList.clear();
            page = 1;
        }
        page++;
        requestPage++;
        mList.addAll(tList);

        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setLoadMoreEnabled(true);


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
     * Stops a running refresh or load-more spinner, and does nothing when the layout is not bound.
     */
    private void closeLoad() {
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

    protected void closeLoadAble() {
        closeLoad();
        // This stops any running spinner and switches off both gestures. Only handlerPage, a
        // failed load or an empty page turn them back on.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setRefreshEnabled(false);
    }

    /**
     * Helper for subclasses. Their getDataListWrapper can pass the item class here to have
     * GsonParser build the wrapper from the JSON.
     */
    @SuppressWarnings("rawtypes")
    protected DataListWrapper<T> getDataListWrapper(String resAll, Class clazz) {
        return new GsonParser<T>(clazz, resAll).fromJsonList();
    }

    /**
     * Called for every successful reply. The returned wrapper must not be null, since handlerPage
     * reads getMsgList on it straight away.
     */
    protected abstract DataListWrapper<T> getDataListWrapper(String resString);

    protected abstract CommonAdapter<T> getAdapter();

    public abstract View getHeadView();

    public abstract View getFootView();

}
