/*
 * Fragment form of the paged list screen: a pull-to-refresh, load-more RecyclerView whose layout,
 * header, row adapter, fetch and parser come from subclasses. The list views are @BindView fields,
 * and initView calls super.initView before it touches them. It then registers this fragment as
 * both listeners and attaches the subclass adapter inside a HeaderAndFooterWrapper. Refresh and
 * load more call getDataByPage, and the result comes back through onSuccessListener or
 * onFailureListener. handlerPage merges parsed rows into mList, while page and requestPage track
 * what to ask for next.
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
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonParser;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.LogUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerNoLayoutFragment<T> extends BaseFragment implements OnRefreshListener,
        OnLoadMoreListener, OnNetResultListener {
    @BindView(R.id.swipeToLoadLayout)
    protected SwipeToLoadLayout swipeToLoadLayout;
    protected CommonAdapter<T> mAdapter;

    @BindView(R.id.swipe_target)
    protected RecyclerView mRecyclerView;
    protected DataListWrapper<T> dataListWrapper;
    protected View headView;
    protected View footView;
    @BindView(R.id.layout_no_data)
    protected View layout_no_data;
    private LoadingDialog loadingDialog;
    protected boolean hiddingListCutline  = false;
    //分割线
    DividerItemDecoration dividerItemDecoration;

    public void setHiddingListCutline(boolean hiddingListCutline) {
        this.hiddingListCutline = hiddingListCutline;
    }

    @Override
    protected int getLayoutId() {
        return getNoLayoutBaseLayout();
    }

    /**
     * Rows of all loaded pages. They are replaced only when a first page with rows arrives.
     */
    protected List<T> mList = new ArrayList<>();
    protected HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * ******************默认的分页数  可以修改**********************
     **********************************************************************************************/
    protected int page = 1;
    /**
     * The next page for load more. The value 1 tells handlerPage the response is a refresh and
     * must replace the list.
     */
    protected int requestPage = page;

    /***********************************************************************************************
     ********************** 初始化数据 *************************
     */

    @Override
    public void initData() {
        // Only shows the spinner: its onRefresh resets requestPage and asks for page 1, so the
        // list opens with one request for the first page.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    protected void initView(View rootView) {
        // The bound views are used only after the super call returns.
        super.initView(rootView);
        loadingDialog = new LoadingDialog(mContext);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);

        LogUtil.i(" ===========swipeToLoadLayout=========== " + swipeToLoadLayout);
        mAdapter = getAdapter();

        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        // getHeadView is called once here, and a null result means no header.
        headView = getHeadView();
        if (headView != null) {
            mHeaderAndFooterWrapper.addHeaderView(headView);
        }
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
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
        // Load more stays off while page 1 loads, so the two requests never overlap. handlerPage,
        // or a failure with pages already shown, turns it on again.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        requestPage = 1;
        getDataByPage(1);

    }

    @Override
    public void onLoadMore() {
        // Refresh stays off while loading more, until handlerPage or a failed load turns it back
        // on.
        swipeToLoadLayout.setRefreshEnabled(false);
        // With two pages shown, requestPage is 3, so page 3 is fetched.
        getDataByPage(requestPage);
    }

    /***********************************************************************************************
     ******************** 解析数据 ********************
     */


    @Override
    public void onSuccessListener(String response, int code) {
        // The response is merged and the list redrawn before either spinner is stopped.
        handlerResponse(response,code);
        // The views are bound before any request starts and never unbound, so this guard only
        // logs.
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
    public void onFailureListener(String errMsg) {
        LogUtil.i("onErrorResponse");
        // A failure only resets the gestures. mList and page stay as they were, and only
        // requestPage may change.
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isRefreshing()) {
                LogUtil.i("===========onSuccessResponse==========isRefreshing");
                // Refresh is turned back on here while the page count is still 1. Otherwise load
                // more goes on from the page after the ones shown.
                if (page == 1) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    // Example: two pages shown gives page=3, while onRefresh had set requestPage
                    // to 1. Restoring 3 lets load more resume at page 3 with the old rows kept.
                    requestPage = page;
                    swipeToLoadLayout.setLoadMoreEnabled(true);
                }

                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                LogUtil.i("===========onSuccessResponse==========setLoadingMore");
                // requestPage is unchanged, so the retry asks for the same page.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshEnabled(true);
            }
        }
    }

    public void handlerResponse(String response, int code) {
        dataListWrapper = getDataListWrapper(response,code);
        handlerPage(dataListWrapper);
    }


    /**
     * When the first page is empty, the no-data view is shown; when a later page is empty, the list
     * stays and load more ends. The counters are left as they were. A page with rows is appended
     * and both counters go up. Example: after a refresh, page=2 and requestPage=2.
     */
    public void handlerPage(DataListWrapper<T> dataListWrapper) {
        // A null list and an empty one both count as no rows.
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
        // Brings the list back if an earlier empty first page had hidden it.
        swipeToLoadLayout.setVisibility(View.VISIBLE);
        layout_no_data.setVisibility(View.GONE);
        if (requestPage == 1) {
            LogUtil.e("===========加载第一页数据=======");
            // Cleared here rather than in onRefresh, so the old rows stay visible until the new
            // first page arrives.
            mList.clear();
            // Reset here and incremented below: after a refresh, page 4 turns into 1, then 2.
            page = 1;
        }
        page++;
        requestPage++;
        mList.addAll(list);
        // Re-enables what onRefresh or onLoadMore switched off.
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        if (mHeaderAndFooterWrapper != null) {
            // The wrapper is what the RecyclerView shows, so it is the one notified.
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }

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


    /********************************************************************************
     *从网络访问后台 json 解析传送过来的 dataListWrapper
     */
    protected abstract DataListWrapper<T> getDataListWrapper(String response, int code);

    /**
     * Gson parses the response as a list of clazz. A subclass can return this from its abstract
     * getDataListWrapper, dropping the code.
     */
    protected DataListWrapper<T> getDataListWrapper(String response, Class clazz){
        return new GsonParser<T>(clazz,response).fromJsonList();
    }

    /**
     * Must start the fetch and end in onSuccessListener or onFailureListener. Otherwise the
     * spinner keeps turning and the other gesture stays off.
     */
    public abstract void getDataByPage(int pageNum);

    /*****************************************************************************************
     ********************************** 填充布局 *********************************************
     */

    protected abstract CommonAdapter<T> getAdapter();
}
