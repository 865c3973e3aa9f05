/*
 * Gives an activity a paged pull-to-refresh, load-more list. onRefresh and onLoadMore pass a page
 * number to the subclass's getDataByPage. The network callbacks parse the reply through the
 * subclass, merge it into mList in handlerPage and re-enable the gestures. The subclass supplies
 * the whole layout through getNoLayoutBaseLayout, and initView finds the swipe layout, the no-data
 * view and the RecyclerView in it by id. autoRefresh lets a subclass start the spinner from code.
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

    /**
     *  带底部导航栏的 列表的 基类
     * @param <T>
     */
public abstract class BaseRecyclerFooterNoLayoutActivity<T> extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, OnNetResultListener {
    /**
     * These three views are null until initView finds them. Every method that uses
     * swipeToLoadLayout without a check assumes initView has already run.
     */
    protected RecyclerView mRecyclerView;
    protected SwipeToLoadLayout swipeToLoadLayout;
    protected View layout_no_data;
    protected boolean hiddingListCutline = false;
    DividerItemDecoration dividerItemDecoration;

    protected List<T> mList = new ArrayList<>();
    protected CommonAdapter<T> mAdapter;
    protected HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    protected DataListWrapper<T> dataListWrapper;
    protected View headView;
    protected View footView;


    /**
     * Next page after the last successful load. It starts at 1, and a first-page result resets it
     * to 1 before the increment, so it is 2 once page 1 has arrived.
     */
    protected int page = 1;
    /**
     * Page requested by the next load more. onRefresh alone sets it to 1, and handlerPage treats a
     * result as a first page while it is 1.
     */
    protected int requestPage = page;

    public BaseRecyclerFooterNoLayoutActivity() {
    }

    public void setHiddingListCutline(boolean hiddingListCutline) {
        this.hiddingListCutline = hiddingListCutline;
    }

    @Override
    public void initData() {
        // Only shows the spinner: its onRefresh resets requestPage and asks for page 1, so the
        // list opens with one request for the first page. The callbacks below turn it off.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    protected void initView() {
        LogUtil.i(" ===========initView=========== ");

        // These lookups come first because every later line uses the three views.
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        layout_no_data = findViewById(R.id.layout_no_data);
        mRecyclerView = findViewById(R.id.swipe_target);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        LogUtil.i(" ===========swipeToLoadLayout=========== " + swipeToLoadLayout);

        // The RecyclerView gets the header/footer wrapper rather than mAdapter itself, which is
        // why handlerPage notifies the wrapper.
        mAdapter = getAdapter();
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        headView = getHeadView();
        if (headView != null) {
            headView = getHeadView();
            mHeaderAndFooterWrapper.addHeaderView(headView);
        }
        footView = getFootView();
        if (footView != null) mHeaderAndFooterWrapper.addFootView(footView);


        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    /**
     * Delegates to the subclass, whose layout must contain the swipeToLoadLayout, layout_no_data
     * and swipe_target ids.
     */
    @Override
    protected int getLayoutId() {
        LogUtil.i("==================super==getLayoutID======================");
        return getNoLayoutBaseLayout();
    }

    /**
     * Asks for page 1 with load more switched off, so the two gestures cannot send requests at the
     * same time.
     */
    @Override
    public void onRefresh() {
        swipeToLoadLayout.setLoadMoreEnabled(false);
        requestPage = 1;
        getDataByPage(1);
    }

    /**
     * Requests requestPage, the page after the last one received. Refresh stays off until a reply
     * or a failure comes back.
     */
    @Override
    public void onLoadMore() {
        swipeToLoadLayout.setRefreshEnabled(false);
        getDataByPage(requestPage);
    }

    /**
     * 自动加载
     */
    public void autoRefresh(){
        // post queues the Runnable on the view's thread, so setRefreshing runs later rather than
        // inside the caller.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    public abstract void getDataByPage(int page);


    /**
     * Unlike the fragment base, swipeToLoadLayout is not null-checked here, so this must only be
     * called after initView.
     */
    @Override
    public void onSuccessListener(String jsonData, int requestCode) {
        handlerResponse(jsonData);
        //关闭进度条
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
    public void onFailureListener(String errorMsg) {
        LogUtil.i("onErrorResponse");

        // A failed refresh with page 1 leaves only refresh on. With pages already loaded,
        // requestPage goes back to page (3 after two pages, for example) and load more is enabled
        // again.
        if (swipeToLoadLayout.isRefreshing()) {
            LogUtil.i("===========onSuccessResponse==========isRefreshing");
            //当第一页出现错误时可以继续尝试重新刷新重新加载
            if (page == 1)
                swipeToLoadLayout.setRefreshEnabled(true);
            else {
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

    /**
     * Stops whichever spinner is running, and does nothing while the layout has not been found.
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
        // This stops the spinners and disables both gestures until handlerPage or a failed load
        // enables them again.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setRefreshEnabled(false);
    }

    /**
     * Parsing goes through the subclass, and the wrapper is both kept in dataListWrapper and
     * passed on.
     */
    public void handlerResponse(String jsonData) {
        dataListWrapper = getDataListWrapper(jsonData);
        handlerPage(dataListWrapper);
    }


    public void handlerPage(DataListWrapper<T> dataListWrapper) {

        //添加数据
        List<T> tList = dataListWrapper.getMsgList();

        // An empty or null first page shows layout_no_data, a later one keeps the list and ends
        // load more; both return without changing mList or the page counters.
        if (requestPage == 1) {
            if (tList == null || tList.size() == 0) {
                swipeToLoadLayout.setRefreshEnabled(true);
                swipeToLoadLayout.setVisibility(View.GONE);
                layout_no_data.setVisibility(View.VISIBLE);

                LogUtil.e("===========onSuccessResponse=======dataListWrapper 为空===");

                return;
            }
        } else {
            // An empty later page switches load more off but keeps the loaded items shown. Load
            // more is turned back on only by a later non-empty result or a failed refresh.
            if (tList == null || tList.size() == 0) {
                swipeToLoadLayout.setRefreshEnabled(true);
                swipeToLoadLayout.setLoadMoreEnabled(false);

                LogUtil.e("===========onSuccessResponse=======dataListWrapper 为空===");

                return;
            }
        }
        swipeToLoadLayout.setVisibility(View.VISIBLE);
        layout_no_data.setVisibility(View.GONE);


        // page is reset here, so the counters below start again from a first-page result.
        if (requestPage == 1) {
            LogUtil.e("===========加载第一页数据=======");
            mList.clear();
            page = 1;
        }

        // Every page's items are added: a first-page result replaces the cleared list, a later
        // page extends it.
        mList.addAll(tList);
        // Worked example: after a first page of 10 items and a second of 10, mList holds 20 items
        // and both counters are 3.
        page++;
        requestPage++;

        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setLoadMoreEnabled(true);

        if (mHeaderAndFooterWrapper != null) {
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Helper a subclass can call from its getDataListWrapper, passing its item class on to
     * GsonParser.
     */
    @SuppressWarnings("rawtypes")
    protected DataListWrapper<T> getDataListWrapper(String resAll, Class clazz) {
        return new GsonParser<T>(clazz, resAll).fromJsonList();
    }

    /**
     * Must return a non-null wrapper, since handlerPage reads getMsgList from it at once.
     */
    protected abstract DataListWrapper<T> getDataListWrapper(String resString);

    protected abstract CommonAdapter<T> getAdapter();

    public abstract View getHeadView();

    public abstract View getFootView();

    /**
     * Layout id that getLayoutId returns. It has to contain the three views initView looks up.
     */
    public abstract int getNoLayoutBaseLayout();
}
