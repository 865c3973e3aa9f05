/*
 * Shows the currency trading screen as a TabLayout over a ViewPager whose tabs come from the
 * server. Each onResume fetches the title list, builds one tab per entry labelled with its unit,
 * and installs a new pager adapter. Each page is a CurrencyFragment that receives the matching
 * entry's id under "type". beanTitle is shared between the response handler and getFragment, and
 * the adapter is created only after beanTitle is set, so getFragment can index it. Two header
 * buttons open the entrust management and deal history screens.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.currency.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.LogUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.currency.activity.CurrencyEntrustMangerTabActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.currency.activity.DealHistoryActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean.HomeTitleBean;
import com.google.gson.Gson;

/**
 * 币币页
 */

public class CurrencyTabFragment extends BaseFragment {

    @BindView(R.id.main_tab_layout)
    protected TabLayout tabLayout;
    @BindView(R.id.main_vp)
    protected ViewPager viewPager;

    protected BaseFragment[] fragments;
    /**
     * Filled with one unit per title entry on each successful load, then handed to the pager
     * adapter.
     */
    protected String[] titles;
    Unbinder unbinder;
    private int index = 0;
    /**
     * Replaced on each 200 reply. getFragment reads its entries by page position.
     */
    private HomeTitleBean beanTitle;
    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        loadingDialog=new LoadingDialog(mContext);
        // The start index is checked against the pager's child view count before it is selected.
        if (index >= 0 && index < viewPager.getChildCount()) {
            viewPager.setCurrentItem(index);
        }
        // The tabs are linked to the pager before any adapter exists; they are filled once
        // homeTitleList sets one.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The guard skips pages that have no matching entry in fragments, including when
                // the array was never filled.
                if (fragments != null && position < fragments.length && fragments[position] != null) {
                    fragments[position].onFragmentShow();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_currency;
    }

    /**
     * Called from the adapter's getItem. Position indexes beanTitle's entries in the same order as
     * titles, so if entry 1 has id "5", page 1 lists only the rows whose trade currency id is "5".
     */
    protected Fragment getFragment(int position) {
        //根据首页分类数量切换fragment
        Bundle bundle = new Bundle();
        BaseFragment fragment = new CurrencyFragment();
        bundle.putString("type", beanTitle.getDetail().get(position).getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The binder is kept so the views can be released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);


        return rootView;
    }



    @Override
    public void onResume() {
        super.onResume();
        // The titles are fetched again on every resume, so returning to this screen rebuilds the
        // pager adapter.
        homeTitleList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_manage, R.id.tv_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_manage:
                startActivity(new Intent(mContext, CurrencyEntrustMangerTabActivity.class));
                break;
            case R.id.tv_history:
                startActivity(new Intent(mContext, DealHistoryActivity.class));
                break;
        }
    }
    class BaseTabPagerAdapter extends FragmentPagerAdapter {
        protected String[] titles;

        /**
         * The title array is fixed at construction and sets both the page count and the labels.
         */
        public BaseTabPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }


        @Override
        public Fragment getItem(int position) {
            LogUtil.i("getItem======" + position);
            // FragmentPagerAdapter calls getItem only when it holds no fragment yet for that
            // position.
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
    private void homeTitleList(){
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        NetUtils.getInstance().get(mContext, UrlConstant.HOME_ClASS_LIST_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();
                // The tab's view may be gone by the time the titles arrive.
                if (getView() == null) return;
                Gson gson= GsonSingle.getGson();
                // 400 shows the server's message and 200 builds the tabs; other codes leave them.
                if(code== 400){
                    ErrorBean mErrorBean=gson.fromJson(successStr,ErrorBean.class);
                    ToastUtils.showShort(mContext,mErrorBean.getDetail());
                }else if (code == 200) {
                    beanTitle=gson.fromJson(successStr,HomeTitleBean.class);
                    // One title per entry, taken from the entry's unit, so the tab count always
                    // equals the entry count.
                    titles = new String[beanTitle.getDetail().size()];
                    for (int i=0;i<beanTitle.getDetail().size();i++){
                        titles[i]=beanTitle.getDetail().get(i).getUnit();
                    }
                    // The child fragment manager nests the pages inside this fragment. A new
                    // adapter replaces the old one on every successful load.
                    viewPager.setAdapter(new BaseTabPagerAdapter(getChildFragmentManager(), titles));
                }
                LogUtil.i(successStr);
            }
            @Override
            public void onFailureListener(String errMsg) {
                // On failure the dialog is dismissed and any existing tabs stay as they were.
                loadingDialog.dismiss();
            }
        });
    }
}
