/*
 * Builds the home screen from several independent network requests: the wallet total, the carousel
 * items, the currency tabs with their filtered market list, and the newest notice's titles for a
 * vertical ticker. Replies land in shared fields: beanTitle holds the tabs and beanMoney holds the
 * full market list, and both the tab listener and homeMoneyList filter beanMoney into dataList,
 * which the adapter shows. Two chains need order: homeTitleList must build the tabs before
 * homeMoneyList filters by the first tab's unit, and xinDynamic must find a notice id before
 * noticeList can fetch its titles. Each reply returns early once the view is gone. Tapping a
 * market row makes a further request that checks the user's verification before opening the trade
 * screen.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.ToolTipDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.FormatterUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.LogUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.views.VerticalTextview;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.currency.activity.TransactionCenterActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.activity.MineWinTreasureActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.activity.XinDynamicActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.adapter.HomeMoneyAdapter;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean.HomeBallBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean.HomeMoneyBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean.HomeTitleBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean.NoticeIndexesBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean.XinDynamicBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.viewpager.CarouselViewPager;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.viewpager.ImagePagerAdapter;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.viewpager.ScalePageTransformer;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.SetActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.bean.LoginUserBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.bean.WalletBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * @描述       主页
 */
public class HomeFragment extends BaseFragment {

    /**
     * Plain-text titles of the current notice, rebuilt on each noticeList reply and handed to the
     * vertical ticker.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_viewpager)
    CarouselViewPager carouselViewPager;
    @BindView(R.id.main_tab_layout)
    protected TabLayout tabLayout;
    @BindView(R.id.rlayout_home_money_price)
    RecyclerView rlayout_home_money_price;
    @BindView(R.id.item_home_header_gonggao)
    VerticalTextview noticeText;
    @BindView(R.id.bb)
    TextView bb;
    @BindView(R.id.tv_home_people_money)
    TextView tvHomePeopleMoney;
    @BindView(R.id.head_background)
    RelativeLayout headBackground;
    @BindView(R.id.home_play_line)
    AutoLinearLayout homePlayLine;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    /**
     * Shows dataList; its row positions are the indexes yLogin uses to read dataList.
     */
    private HomeMoneyAdapter homeMoneyAdapter;
    /**
     * The whole market list from the last successful homeMoneyList reply, unfiltered, so a tab
     * change can refilter it without a new request.
     */
    private HomeMoneyBean beanMoney;
    /**
     * Currency categories from homeTitleList; its detail order matches the tab order, so entry 0
     * is the tab that homeMoneyList filters by.
     */
    private HomeTitleBean beanTitle;
    /**
     * Id of the newest notice found by xinDynamic; the ticker click passes it to
     * XinDynamicActivity, and it stays null until the first reply with entries.
     */
    private String ids;
    private String bz = "B";
    private String name;
    /**
     * Rows of beanMoney whose trade currency unit matches the selected tab; it is cleared and
     * refilled in place, never replaced.
     */
    private List<HomeMoneyBean.DetailBean> dataList = new ArrayList<>();

    /**
     * Carousel entries, refilled on every successful homeBallList reply before being passed to the
     * pager adapter.
     */
    private List<HomeBallBean.DetailBean.DataBean> ballList = new ArrayList();
    private ImagePagerAdapter adapter;
    /**
     * One dialog is shared by xinDynamic, noticeList and yLogin, so each of them dismisses it
     * before showing it again.
     */
    private LoadingDialog loadingDialog;//加载圈

    /**
     * Runs before initData, so the adapter exists before any tab or list reply calls setData on
     * it.
     */
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Makes the ticker view focusable and gives it focus when the screen opens.
        noticeText.setFocusable(true);
        noticeText.setFocusableInTouchMode(true);
        noticeText.requestFocus();
        // The list is vertical and starts empty; rows arrive through setData.
        homeMoneyAdapter = new HomeMoneyAdapter(mContext);
        rlayout_home_money_price.setLayoutManager(new LinearLayoutManager(mContext));
        rlayout_home_money_price.setAdapter(homeMoneyAdapter);
    }

    /**
     * Starts every request and then wires the listeners. The reply handlers run later, so the
     * adapter set by viewPager3d and the listeners below are in place before the first reply uses
     * them.
     */
    @Override
    protected void initData() {
        // Must be created before xinDynamic, which shows it at once.
        loadingDialog = new LoadingDialog(mContext);
        homeBallList();
        homeMoneyNumber();
        //轮播图、商品类表
        viewPager3d();
        homeTitleList();
        xinDynamic();

        // Ticker styling and timing, passed to VerticalTextview in its own units: each title holds
        // for 4000 and the slide takes 300.
        noticeText.setText(15.0F, 26, Color.parseColor("#161616"));
        noticeText.setTextStillTime(4000);
        noticeText.setAnimTime(300);
        // Every ticker line opens the same notice, the one whose id xinDynamic last stored,
        // whatever the position tapped.
        noticeText.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mContext, XinDynamicActivity.class);
                intent.putExtra("id", ids);
                startActivity(intent);

            }
        });
        noticeText.startAutoScroll();//开始轮播
        // Pull to refresh repeats the start-up requests. The spinner is stopped by whichever of
        // homeMoneyNumber or homeMoneyList replies first, since both check isRefreshing.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                homeMoneyNumber();
                xinDynamic();
                homeBallList();
                // When tabs already exist, tab 0 is selected first so the visible tab matches
                // homeMoneyList, which always filters by the first category's unit.
                if (beanTitle != null && beanTitle.getDetail() != null && beanTitle.getDetail().size() > 0) {
                    tabLayout.getTabAt(0).select();
                    homeMoneyList();
                }
                // Rebuilds the tabs; its success reply calls homeMoneyList again, so the list is
                // refilled once more after the categories are reloaded.
                homeTitleList();
            }
        });
        // A tap goes through yLogin, which checks the user's status on the server before any trade
        // screen opens.
        homeMoneyAdapter.setOnItemClickListener(new HomeMoneyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                yLogin(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Also fires when homeTitleList adds the first tab to an empty TabLayout, which selects it
        // automatically; at that point beanMoney may still hold the previous reply.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtil.i(tab.getText());
                // Cleared before the checks so that a missing list or missing categories shows an
                // empty list and the no-data view, not stale rows.
                dataList.clear();
                if (beanMoney != null && beanMoney.getDetail() != null && beanMoney.getDetail().size() != 0 && beanTitle != null && beanTitle.getDetail() != null && beanTitle.getDetail().size() != 0) {
                    for (int i = 0; i < beanMoney.getDetail().size(); i++) {
                        // A tab's text is a category unit, so for example a tab reading the same
                        // unit as a row's trade currency unit keeps that row; comparison is exact
                        // and case-sensitive.
                        if (beanMoney.getDetail().get(i).getTrade_currency().getUnit().equals(tab.getText())) {
                            dataList.add(beanMoney.getDetail().get(i));
                        }
                    }
                }
                // The placeholder covers the empty case so the user sees "no data" instead of a
                // blank list.
                if (dataList.size() == 0) {
                    layout_no_data.setVisibility(View.VISIBLE);
                } else {
                    layout_no_data.setVisibility(View.GONE);
                }
                homeMoneyAdapter.setData(dataList);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * First half of the ticker chain: it fetches the notice list, takes the last entry as the
     * current notice and passes its id to noticeList.
     */
    private void xinDynamic() {
        // If the dialog is already up from another request it is dismissed and shown again, so one
        // dismiss from any reply hides it.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        NetUtils.getInstance().get(mContext, UrlConstant.dynamicList_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                // Dismissed before the view check so the dialog never stays up after the screen
                // has closed.
                loadingDialog.dismiss();
                // The screen may have closed while the request was under way.
                if (getView() == null) return;
                Gson gson = new Gson();
                if (code == 200) {
                    NoticeIndexesBean noticeIndexesBean = gson.fromJson(successStr, NoticeIndexesBean.class);
                    if (noticeIndexesBean != null) {
                        // The newest notice is taken as the last element; with 3 entries s is 3
                        // and index 2 is read. An empty list leaves ids and the ticker unchanged.
                        int s = noticeIndexesBean.getDetail().size();
                        if (s != 0) {
                            name = noticeIndexesBean.getDetail().get(s - 1).getName();//标题
                            ids = noticeIndexesBean.getDetail().get(s - 1).getId();
                            Log.e("aa", "ids" + ids);
                            noticeList(ids);
                        }
                    }
                }  else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Second half of the ticker chain: it fetches page 1 of the chosen notice's items, up to 50,
     * and turns their titles into the ticker lines.
     */
    private void noticeList(String id) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pageSize", "50");
        // The notice id is appended as a path segment, and paging goes in the query map.
        NetUtils.getInstance().getParams(mContext, map, UrlConstant.dynamicDetails_URL + "/" + id, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();
                if (getView() == null) return;
                Gson gson = new Gson();
                if (code == 200) {
                    XinDynamicBean xinDynamicBean = gson.fromJson(successStr, XinDynamicBean.class);
                    if (xinDynamicBean != null) {
                        titleList.clear();
                        for (int i = 0; i < xinDynamicBean.getDetail().getData().size(); i++) {
                            // Html.fromHtml drops the markup and String.valueOf keeps only the
                            // plain text, so tags never appear in the ticker.
                            titleList.add(String.valueOf(Html.fromHtml(xinDynamicBean.getDetail().getData().get(i).getTitle())));
                        }
                        // Replaces all ticker lines at once; titleList was cleared first, so lines
                        // from an older notice are not kept.
                        noticeText.setTextList(titleList);
                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("aa", "home zoul");
    }

    /**
     * Loads the carousel items; failures are ignored and leave the current pages and timer as they
     * are.
     */
    private void homeBallList() {

        NetUtils.getInstance().post(mContext, UrlConstant.HOME_BALL_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                LogUtil.i(code);
                if (getView() == null) return;
                Gson gson = GsonSingle.getGson();
                if (code == 200) {
                    HomeBallBean homeBallBean = gson.fromJson(successStr, HomeBallBean.class);
                    // Cleared before the refill so a refresh replaces the items instead of
                    // appending to them.
                    ballList.clear();
                    for (int i = 0; i < homeBallBean.getDetail().getData().size(); i++) {
                        ballList.add(homeBallBean.getDetail().getData().get(i));
                    }
                    adapter.setList(ballList);
                    // The pager is marked as having data before its timer starts, so it only
                    // starts turning pages once items are present.
                    carouselViewPager.setHasData(true);
                    carouselViewPager.startTimer();
                } else {
                    // Any code other than 200 is treated as an error body and its detail is shown
                    // as a toast.
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
                LogUtil.i(successStr);
            }

            @Override
            public void onFailureListener(String errMsg) {
            }
        });
    }

    /**
     * Rebuilds the currency tabs, then starts homeMoneyList so the list is filtered against the
     * new categories.
     */
    private void homeTitleList() {

        NetUtils.getInstance().get(mContext, UrlConstant.HOME_ClASS_LIST_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                if (getView() == null) return;
                Gson gson = GsonSingle.getGson();
                if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                } else if (code == 200) {
                    // All tabs are removed before re-adding; otherwise every refresh would append
                    // a second set.
                    tabLayout.removeAllTabs();
                    // Assigned before the tabs are added, because adding the first tab fires
                    // onTabSelected, which reads beanTitle.
                    beanTitle = gson.fromJson(successStr, HomeTitleBean.class);
                    for (int i = 0; i < beanTitle.getDetail().size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setText(beanTitle.getDetail().get(i).getUnit()));
                    }
                    // Runs only after beanTitle is set, since its filter needs the first
                    // category's unit.
                    homeMoneyList();
                }
                LogUtil.i(successStr);
            }


            @Override
            public void onFailureListener(String errMsg) {
            }
        });
    }

    /**
     * Fetches the full market list, stores it in beanMoney and shows only the rows of the first
     * category, which matches tab 0.
     */
    private void homeMoneyList() {
        NetUtils.getInstance().get(mContext, UrlConstant.HOME_LIST_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                if (getView() == null) return;
                // Finishes the refresh or load-more spinner whatever the reply code, so a failed
                // load does not leave it spinning.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                if (refreshLayout.isLoading()) {
                    LogUtil.i("===========onSuccessResponse==========setLoadingMore");
                    refreshLayout.finishLoadMore();
                }
                // Cleared for every reply, so a 400 leaves the list data empty while the adapter
                // still holds its last rows.
                dataList.clear();

                Gson gson = GsonSingle.getGson();
                if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                } else if (code == 200) {
                    beanMoney = gson.fromJson(successStr, HomeMoneyBean.class);
                    if (beanMoney != null && beanMoney.getDetail() != null && beanMoney.getDetail().size() != 0 && beanTitle != null && beanTitle.getDetail() != null && beanTitle.getDetail().size() != 0) {
                        for (int i = 0; i < beanMoney.getDetail().size(); i++) {
                            // Filters by category entry 0, not by the selected tab, which is why
                            // the refresh handler selects tab 0 before calling this.
                            if (beanMoney.getDetail().get(i).getTrade_currency().getUnit().equals(beanTitle.getDetail().get(0).getUnit())) {
                                dataList.add(beanMoney.getDetail().get(i));
                            }
                        }
                    }
                    if (dataList.size() == 0) {
                        layout_no_data.setVisibility(View.VISIBLE);
                    } else {
                        layout_no_data.setVisibility(View.GONE);
                    }
                    homeMoneyAdapter.setData(dataList);
                    LogUtil.i(successStr);
                }
                LogUtil.i(successStr);
            }


            // Ends any spinner on network failure too; beanMoney and the list keep their previous
            // contents.
            @Override
            public void onFailureListener(String errMsg) {
                if (getView() == null) return;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                if (refreshLayout.isLoading()) {
                    LogUtil.i("===========onSuccessResponse==========setLoadingMore");
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Fetches the user's wallet and shows its total in the header; a non-200 reply is read as an
     * error body and shown as a toast.
     */
    private void homeMoneyNumber() {
        NetUtils.getInstance().get(mContext, UrlConstant.USER_WALLET_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                if (getView() == null) return;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                if (refreshLayout.isLoading()) {
                    LogUtil.i("===========onSuccessResponse==========setLoadingMore");
                    refreshLayout.finishLoadMore();
                }
                Gson gson = GsonSingle.getGson();
                if (code == 200) {
                    Log.e("aa", "个人资产" + FormatterUtils.Format("0.00000123"));
                    WalletBean bean = gson.fromJson(successStr, WalletBean.class);
                    // A zero total is shown as its plain string form; any other value is passed
                    // through FormatterUtils.Format as a string first.
                    if (bean.getDetail().getTotalRmb() == 0) {
                        tvHomePeopleMoney.setText("" + String.valueOf(bean.getDetail().getTotalRmb()));
                    } else {
                        tvHomePeopleMoney.setText("" + FormatterUtils.Format(String.valueOf(bean.getDetail().getTotalRmb())));
                    }

                } else {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
                LogUtil.i(successStr);
            }


            // Only stops the spinners; the shown total keeps its last value.
            @Override
            public void onFailureListener(String errMsg) {
                if (getView() == null) return;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                if (refreshLayout.isLoading()) {
                    LogUtil.i("===========onSuccessResponse==========setLoadingMore");
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Sets up the carousel pager once. The adapter it creates is the one homeBallList fills later.
     */
    private void viewPager3d() {
        adapter = new ImagePagerAdapter(mContext, carouselViewPager);
        // Keeps three pages on each side alive, so the scaled neighbour pages stay drawn beside
        // the current one.
        carouselViewPager.setOffscreenPageLimit(3);
        carouselViewPager.setAdapter(adapter);
        carouselViewPager.setTimeOut(5);
        // The true flag draws pages in reverse order while ScalePageTransformer scales them.
        carouselViewPager.setPageTransformer(true, new ScalePageTransformer());

    }

    //==================================界面点击==========================================

    @OnClick({R.id.tv_album, R.id.iv_set})
    public void onViewClicked(View view) {
        // One handler serves both bound clicks: one opens MineWinTreasureActivity, the other opens
        // SetActivity.
        switch (view.getId()) {
            case R.id.tv_album:
                startActivity(new Intent(mContext, MineWinTreasureActivity.class));
                break;
            case R.id.iv_set:
                startActivity(new Intent(mContext, SetActivity.class));
                break;

            default:
                break;
        }
    }

    //butter
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding right after gives initView and initData
        // access to the @BindView fields.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, which is why every reply checks getView() before it
        // touches them.
        unbinder.unbind();
    }

    Unbinder unbinder;

    /**
     * Fetches the current user, saves their payment and verification fields to shared preferences,
     * then decides from panda_verified and trade_pwd whether to open the trade screen or show a
     * prompt. A panda_verified value outside 0 to 3 does nothing.
     */
    private void yLogin(int pos) {
        // The row tapped, kept for the reply: the list may change before it arrives.
        final HomeMoneyBean.DetailBean row = dataList.get(pos);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        NetUtils.getInstance().get(mContext, UrlConstant.CURRENT_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();
                if (getView() == null) return;
                Gson gson = new Gson();
                if (code == 200) {
                    LoginUserBean userBean = gson.fromJson(successStr, LoginUserBean.class);
                    if (userBean != null) {
                        // The values are saved first and then read back, so the checks below use
                        // the freshly stored status.
                        SharedPrefsUtil.putValue(mContext, "wechat", userBean.getDetail().getWechat());
                        SharedPrefsUtil.putValue(mContext, "fail_reason", userBean.getDetail().getFail_reason());
                        SharedPrefsUtil.putValue(mContext, "alipay", userBean.getDetail().getAlipay());
                        SharedPrefsUtil.putValue(mContext, "bank_card", userBean.getDetail().getBank_card());
                        SharedPrefsUtil.putValue(mContext, "wechat_id", userBean.getDetail().getWechat_id());
                        SharedPrefsUtil.putValue(mContext, "alipay_id", userBean.getDetail().getAlipay_id());

                        SharedPrefsUtil.putValue(mContext, "panda_verified", userBean.getDetail().getPanda_verified());
                        // Appending an empty string stores trade_pwd as text, so it can be
                        // compared with "0" the same way as panda_verified.
                        SharedPrefsUtil.putValue(mContext, "trade_pwd", userBean.getDetail().getTrade_pwd() + "");
                        if (SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("1")) {
                            // The user is verified but has no trading password, so the dialog
                            // offers the way to set one instead of opening the trade screen.
                            if (SharedPrefsUtil.getValue(mContext, "trade_pwd", "").equals("0")) {//去完成开启
                                new ToolTipDialog(mContext, "请先去个人中心-安全中心设置交易密码才可进行交易!", "前往设置", "取消", "温馨提示", "0").show();
                            } else {
                                Intent intent = new Intent(mContext, TransactionCenterActivity.class);
                                // Four extras are passed to TransactionCenterActivity: bz1 is the
                                // trade currency unit, id the row id, bid the trade currency id,
                                // and bz the row's own unit.
                                intent.putExtra("bz1", row.getTrade_currency().getUnit());
                                intent.putExtra("id", row.getId());
                                intent.putExtra("bid", row.getTrade_currency().getId());
                                intent.putExtra("bz", row.getUnit());
                                startActivity(intent);
                            }
                        } else if (SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("2")) {//失败
                            // The stored failure reason is put into the message; this dialog has
                            // no go-to button, only cancel.
                            new ToolTipDialog(mContext, "认证失败原因:" + SharedPrefsUtil.getValue(mContext, "fail_reason", "") + ",请重新认证!", "", "取消", "温馨提示").show();
                        } else if (SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("3")) {//审核
                            // Verification is still under review, so only an informational dialog
                            // with cancel is shown.
                            new ToolTipDialog(mContext, "实名认证审核中，暂不能进行交易!", "", "取消", "温馨提示").show();
                        } else if (SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("0")) {//完成开启
                            // Not yet verified; like the missing-password case, the dialog has a
                            // go-to button and the extra "0" argument.
                            new ToolTipDialog(mContext, "请先去个人中心-安全中心实名认证才可进行交易!", "前往设置", "取消", "温馨提示", "0").show();
                        }
                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();
            }
        });
    }

}
