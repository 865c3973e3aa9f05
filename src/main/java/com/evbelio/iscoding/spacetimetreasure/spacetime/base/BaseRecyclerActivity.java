/*
 * Abstract activity base for a pull-to-refresh, load-more list of T in a RecyclerView inside a
 * SwipeToLoadLayout. initView wires the views and wraps the subclass adapter in a
 * HeaderAndFooterWrapper with an optional header; initData turns on the refresh state, and the
 * refresh callback asks the subclass for page 1 through getDataByPage. The subclass's network code
 * reports back through onSuccessListener or onFailureListener. On success the response is parsed
 * by getDataListWrapper, and handlerPage merges the items into mList, moves page and requestPage
 * on and switches the two gestures.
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
 * <pre>
 *   利用SwipeToLoadLayout 实现的下拉刷新activity
 *
 * </pre>
 */
public abstract class BaseRecyclerActivity<T> extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, OnNetResultListener {

    /**
     * Looked up in initView; the refresh, load-more and result callbacks all use it, so initView
     * must run before any of them.
     */
    protected SwipeToLoadLayout swipeToLoadLayout;
    protected boolean hiddingListCutline = false;

    DividerItemDecoration dividerItemDecoration;
    protected RecyclerView mRecyclerView;
    protected View headView, footView;
    protected View layout_no_data;

    /**
     * Holds the most recent parsed reply; replaced on every success through handlerResponse.
     */
    protected DataListWrapper<T> dataListWrapper;

    public void setHiddingListCutline(boolean hiddingListCutline) {
        this.hiddingListCutline = hiddingListCutline;
    }

    /**
     * Items shown so far: emptied only when a page-1 reply carries items, and extended by every
     * non-empty page.
     */
    protected List<T> mList = new ArrayList<>();
    protected CommonAdapter<T> mAdapter;
    protected HeaderAndFooterWrapper mHeaderAndFooterWrapper;//这个是必须的

    @Override
    public void initData() {
        // Only turns on the refresh state at startup; the first data request comes from the
        // refresh callback, not from here.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    protected void initView() {
        LogUtil.i(" ===========initView=========== ");
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        layout_no_data = findViewById(R.id.layout_no_data);
        mRecyclerView = findViewById(R.id.swipe_target);
        //=====设置监听==========
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        //======创建布局管理器======
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);// LinearLayout
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (!hiddingListCutline) {
        }
        LogUtil.i(" ===========swipeToLoadLayout=========== " + swipeToLoadLayout);
        //====== 设置Header===========
        mAdapter = getAdapter();
        // 如果想创建Adapter的话 复写它的getAdapter();
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);// 必须有的
        // 如果想创建Headview的话 复写它的getHeadview也可以
        headView = getHeadView();
        // A null header view means the list has no header.
        if (headView != null) {
            headView = getHeadView();
            mHeaderAndFooterWrapper.addHeaderView(headView);
        }
        // The wrapper, not mAdapter, is the RecyclerView's adapter, so list changes are announced
        // through it in handlerPage.
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    @Override
    protected int getLayoutId() {
        LogUtil.i("==================super==getLayoutID======================");
        return R.layout.base_refresh_recycler_title;
    }

    /* **************************************************************************************************
     *                        swipeToLoadLayout  刷新  开始
     ****************************************************************************************************/
    protected int page = 1;
    /**
     * Both counters start at 1. Example: page 1 arrives with items, so page and requestPage become
     * 2; page 2 arrives, so both become 3 and the next load more asks for page 3.
     */
    protected int requestPage = page;

    @Override
    public void onRefresh() {
        // Load more stays off until the reply is handled, so a load-more request cannot start
        // while the refresh request is out.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        // Reset before the request so handlerPage treats the reply as the first page and clears
        // mList.
        requestPage = 1;
        getDataByPage(1);//刷新等同于拿到第一页的数据
    }

    /**
     * 新数据需要在这里设置是否能加载更多  通过  swipeToLoadLayout.setLoadMoreEnabled()
     * 当没有更多数据的时候 这里会一直加载 需要调用它
     */
    @Override
    public void onLoadMore() {
        swipeToLoadLayout.setRefreshEnabled(false);// 加载更多的时候 不需要能刷新
        // handlerPage has already moved requestPage past the last page shown, so this asks for the
        // next one.
        getDataByPage(requestPage);// 加载更多 => 需要拿到下一页的数据
    }

    public abstract View getHeadView();

    /**
     * 通过一个回调来拿到不同的页面 然后add
     */
    public abstract void getDataByPage(int page);

    /**
     * 由子类提供列表适配器
     */
    protected abstract CommonAdapter<T> getAdapter();

    // 自动刷新
    public void autoRefresh() {
        // Posted to the view's message queue, so the refresh state is set later on the UI thread
        // rather than at once.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    /* **************************************************************************************************
     *                           swipeToLoadLayout 刷新 结束
     ****************************************************************************************************/


    /* **************************************************************************************************
     *                           response 回调    开始
     ****************************************************************************************************/
    @Override
    public void onSuccessListener(String response, int requestCode) {
        // 成功后
        // 1.解析
        handlerResponse(response, requestCode);
        // 2.设置 是否刷新状态 和 加载更多状态
        if (swipeToLoadLayout.isRefreshing()) {
            //SwipeToLoadLayout 关闭刷新状态
            LogUtil.i("===========onSuccessResponse==========isRefreshing");
            // Stopped only after handlerResponse, so the list and page counters are settled when
            // the spinner ends.
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            //SwipeToLoadLayout 关闭加载更多状态
            LogUtil.i("===========onSuccessResponse==========setLoadingMore");
            swipeToLoadLayout.setLoadingMore(false);
        }
        LogUtil.i("===========onSuccessResponse====结束======");
    }

    @Override
    public void onFailureListener(String errMsg) {
        LogUtil.i("onErrorResponse");
        if (swipeToLoadLayout.isRefreshing()) {
            //SwipeToLoadLayout 关闭刷新状态
            LogUtil.i("===========onSuccessResponse==========isRefreshing");
            // This checks page, not requestPage: with no page loaded refresh is turned back on,
            // else load more goes on from the page after the ones shown.
            if (page == 1) {
                swipeToLoadLayout.setRefreshEnabled(true);// 刷新失败后仍能再次下拉刷新
            } else {
                // Example: pages 1 and 2 are shown, so page is 3; a refresh set requestPage to 1
                // and failed, and this puts it back to 3 so load more continues where the list
                // ends.
                requestPage = page;
                swipeToLoadLayout.setLoadMoreEnabled(true);
            }
            swipeToLoadLayout.setRefreshing(false);
        }
        // A failed load more leaves requestPage unchanged, so the next pull up asks for the same
        // page again.
        if (swipeToLoadLayout.isLoadingMore()) {
            //SwipeToLoadLayout 关闭加载更多状态
            LogUtil.i("===========onSuccessResponse==========setLoadingMore");
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setRefreshEnabled(true);// 加载失败后仍能下拉刷新
        }
    }

    /**
     * 将response解析完成后 集合用作适配
     */
    public void handlerResponse(String response, int requestCode) {
        //======解析数据========
        dataListWrapper = getDataListWrapper(response, requestCode);//{"success":true,"msgList":[],"message":null}
        // The subclass hook must return a non-null wrapper, because handlerPage reads its list at
        // once.
        handlerPage(dataListWrapper);
    }

    // 分页处理
    public void handlerPage(DataListWrapper<T> dataListWrapper) {
        // The list may be null or empty; both count as no data.
        List<T> list = dataListWrapper.getMsgList();
        // An empty or null first page hides the whole list and shows the no-data view; an empty or
        // null later page keeps the list and ends load more.
        if (requestPage == 1) {
            if (list == null || list.size() == 0) {// 因为 dataListWrapper不能为null
                swipeToLoadLayout.setRefreshEnabled(true);// 空数据后也能刷新
                swipeToLoadLayout.setVisibility(View.GONE);// 隐藏列表和刷新等
                layout_no_data.setVisibility(View.VISIBLE);
                LogUtil.e("===========onSuccessResponse=======dataListWrapper 为空===");
                return;
            }
        } else if (list == null || list.size() == 0) {// requestPage != 1
            swipeToLoadLayout.setRefreshEnabled(true);// 空数据后也能刷新
            swipeToLoadLayout.setLoadMoreEnabled(false);// 没有更多数据 列表保持显示
            LogUtil.e("===========onSuccessResponse=======dataListWrapper 为空===");
            return;
        }
        // Shows the list again in case an earlier empty first page hid it.
        swipeToLoadLayout.setVisibility(View.VISIBLE);
        layout_no_data.setVisibility(View.GONE);
        //========添加数据==============
        // 如果是第一页即刷新的时候 先清空已有数据 不然第一页的数据会与后面页的数据叠加
        if (requestPage == 1) {
            LogUtil.e("===========加载第一页数据=======");
            mList.clear();
            // Reset so the increment below leaves page at 2 after a refresh, however many pages
            // were shown before it.
            page = 1;
        }
        page++;
        requestPage++; // 两套page: requestPage 用于请求下一页
        mList.addAll(list);
        //======释放可加载更多===
        swipeToLoadLayout.setRefreshEnabled(true);
        // A later page that comes back empty turns load more off in the branch above; only a page
        // with items turns it on here.
        swipeToLoadLayout.setLoadMoreEnabled(true);
        //========刷新列表===============
        if (mHeaderAndFooterWrapper != null) {
            // Notifying the wrapper also redraws the header along with the items.
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }
    /* **************************************************************************************************
     *                        response 回调    结束
     ****************************************************************************************************/


    /* **************************************************************************************************
     *                        数据处理    开始
     ****************************************************************************************************/
    protected abstract DataListWrapper<T> getDataListWrapper(String response, int requestCode);

    /**
     * 解析数据的方法
     */
    protected DataListWrapper<T> getDataListWrapper(String response, int requestCode, Class clazz) {
        // Passes clazz and the response to GsonParser and returns its fromJsonList result; the
        // abstract two-argument overload can delegate here with the item class.
        return new GsonParser(clazz, response).fromJsonList();
    }
/* **************************************************************************************************
 *                        数据处理    结束
 ****************************************************************************************************/
}
