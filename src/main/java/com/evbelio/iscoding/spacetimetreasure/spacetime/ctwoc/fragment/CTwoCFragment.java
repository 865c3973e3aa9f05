/*
 * Shows the currency-to-CNY trading screen: two tabbed child lists, a currency picker, and buttons
 * to post buy or sell adverts or open order and advert management. When data is first loaded it
 * fetches the currency tag list, keeps the reply in tagList, makes its first entry the current
 * bid/bz selection and shows that entry on the label. Picking another currency in the dialog
 * changes bid/bz and posts it as a sticky EventBus event. The buy and sell buttons first fetch the
 * current user and cache its fields in SharedPrefs. Those cached values then decide whether
 * ReleaseOrderActivity opens or a prompt dialog is shown instead. Both requests share one
 * loadingDialog, which onCreate creates.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.CTwoDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.CTwoDialogAdapter;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.ToolTipDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.EvenBusCode;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.LogUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseTabFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity.AdvertOrderActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity.OrderManageActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity.ReleaseOrderActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.bean.CtcTagModeBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.bean.LoginUserBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment takes its starting bid and bz through a constructor instead of arguments, so after
 * the system recreates it (through the no-argument constructor) they start empty until the tag
 * list loads.
 */
@SuppressLint("ValidFragment")
public class CTwoCFragment extends BaseTabFragment {


    /**
     * Shared by getTagList and yLogin. Each call dismisses the dialog if it is already showing and
     * then shows it again, and both the success and failure callbacks dismiss it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Only index 0 is ever read. Each successful tag reply is appended and nothing here clears the
     * list, so if getTagList runs again the list grows while index 0 stays the first reply.
     */
    private List<CtcTagModeBean> tagList = new ArrayList<CtcTagModeBean>();
    private Intent intent;
    /**
     * The currently selected currency id and unit. Both start as "" unless the two-argument
     * constructor sets them, and they change on a tag reply or a picker click.
     */
    private String bid = "";
    private String bz = "";

    public CTwoCFragment(String bids,String bzs) {
        bid = bids;
        bz = bzs;
    }

    public CTwoCFragment() {
    }

    /**
     * Builds the loading dialog before initData can call getTagList, which shows it right away.
     */
    @Override
    @Nullable
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
    }

    @Override
    protected void initData() {
        // Starts loading the currency list as soon as the base class asks for data, so the picker
        // and the first selection depend on this reply.
        getTagList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_c_two_c;
    }

    @Override
    protected String[] getiTitles() {
        // Tab order must match getFragment: position 0 is the waiting-to-buy list with type 0, and
        // position 1 is the waiting-to-sell list with type 1.
        return titles = new String[]{"等待买入", "等待卖出"};

    }


    /**
     * Every tab is a CTCBusinessFragment. Only position 1 gets type 1, and any other position
     * falls back to type 0.
     */
    @Override
    protected Fragment getFragment(int position) {
        BaseFragment fragment;
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                fragment = new CTCBusinessFragment();
                bundle.putInt("type", 0);
                break;
            case 1:
                fragment = new CTCBusinessFragment();
                bundle.putInt("type", 1);
                break;
            default:
                fragment = new CTCBusinessFragment();
                bundle.putInt("type", 0);
                break;
        }
        // Copies bid/bz as they are at creation time, so a tab built before the tag reply gets
        // empty strings. Later selections reach the tabs only through the sticky event posted by
        // the picker.
        bundle.putString("bid",bid);
        bundle.putString("bz",bz);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds the ButterKnife binding made in onCreateView. Unbinding it in onDestroyView clears
     * ctcBzTv, which is why the tag callback checks that field for null.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds ctcBzTv and the @OnClick handler to the view the base class returns. Without this,
        // the label and every button below stay unbound.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.ctc_bz_line,R.id.ctwoc_buy_line, R.id.ctwoc_sell_line, R.id.ctwoc_order_line, R.id.ctwoc_advert_line})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ctc_bz_line:

                // 币种列表尚未加载
                if (tagList.isEmpty()) {
                    break;
                }

                // The dialog lists the detail entries of the first tag reply, so the clicked
                // position indexes straight into that same getDetail() list.
                final CTwoDialog cTwoDialog = new CTwoDialog(mContext, tagList.get(0).getDetail());
                cTwoDialog.show();

                cTwoDialog.adapter.setOnItemClickListener(new CTwoDialogAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        cTwoDialog.dismiss();
                        LogUtil.i("====================aaaaaaaaaaaaaaaaaaaaa");
                    // tagList is known to be non-empty here, because the outer click handler
                    // returns early when it is empty.
                    if(tagList !=null && tagList.size() !=0){
                        // Updates the label and the selection together, so what is shown always
                        // matches the bid and bz that are about to be posted.
                        ctcBzTv.setText(tagList.get(0).getDetail().get(position).getUnit()+"/CNY");
                        bid = tagList.get(0).getDetail().get(position).getId();
                        bz = tagList.get(0).getDetail().get(position).getUnit();
                    }

                        LogUtil.i("==========bid==========" +bid);

                        // Carries CTCTabCode together with the id in content and the unit in bz.
                        // Posting it as sticky lets a subscriber that registers later still
                        // receive the last selection.
                        EvenBusCode evenBusCode = new EvenBusCode();
                        evenBusCode.setRealNameCode(EvenBusCode.CTCTabCode);
                        evenBusCode.setContent(bid);
                        evenBusCode.setBz(bz);
                        EventBus.getDefault().postSticky(evenBusCode);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
                break;

            case R.id.ctwoc_buy_line:     //发布买入广告

                // "1" is the buy advert and "2" the sell advert. The same string is later passed
                // to ReleaseOrderActivity as its "type" extra.
                yLogin("1");
                break;
            case R.id.ctwoc_sell_line:     //发布卖出广告

                yLogin("2");
                break;
            case R.id.ctwoc_order_line:     //订单管理

                startActivity(new Intent(mContext, OrderManageActivity.class));
                break;
            case R.id.ctwoc_advert_line:     //广告管理

                startActivity(new Intent(mContext, AdvertOrderActivity.class));
                break;
        }
    }

    @BindView(R.id.ctc_bz_tv)
    TextView ctcBzTv;

    /**
     * 获得币种标签列表
     */
    public void getTagList() {
        // Dismissing a dialog that is already showing before showing it again keeps one loading
        // dialog on screen when calls overlap.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();

        NetUtils.getInstance().get(mContext, UrlConstant.CTC_TITLE_UP, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();
                Gson gson = GsonSingle.getGson();
                // A 400 reply is read as an ErrorBean and only shows a toast. Any other code that
                // reaches this callback is parsed as the tag list.
                if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                } else {
                    CtcTagModeBean bean = gson.fromJson(successStr, CtcTagModeBean.class);
                    // The reply is stored even when its detail list is empty, so the picker can
                    // open with no entries.
                    tagList.add(bean);
                    // An empty or missing detail list keeps the previous bid/bz, such as values
                    // from the constructor.
                    if(bean.getDetail() != null && bean.getDetail().size() != 0){
                        bid = bean.getDetail().get(0).getId();
                        bz = bean.getDetail().get(0).getUnit();
                        Log.e("aa", "b" + bid);

                        // The label reads as unit per CNY, so a unit of "X" shows "X/CNY". It is
                        // gone once the view is destroyed before the reply.
                        if (ctcBzTv != null) {
                            ctcBzTv.setText(bean.getDetail().get(0).getUnit()+"/CNY");
                        }
                    }
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                // On failure nothing is stored, so tagList can stay empty and the picker click
                // then does nothing.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 获得个人信息
     */
    private void yLogin(String type) {

        // Fetches the current user, caches the profile fields, then checks verification, payment
        // accounts (for sell only) and trade password before opening the advert form. type is "1"
        // for buy and "2" for sell.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        NetUtils.getInstance().get(mContext, UrlConstant.CURRENT_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();

                Gson gson = new Gson();
                // Only 200 is treated as a user profile and 400 as an error toast. Any other code
                // just closes the loading dialog.
                if (code == 200) {

                    LoginUserBean userBean = gson.fromJson(successStr, LoginUserBean.class);
                    if (userBean != null) {
                        // The checks below read these values back from SharedPrefs rather than
                        // from userBean, so each decision uses the keys written here.
                        SharedPrefsUtil.putValue(mContext, "wechat", userBean.getDetail().getWechat());
                        SharedPrefsUtil.putValue(mContext, "fail_reason", userBean.getDetail().getFail_reason());
                        SharedPrefsUtil.putValue(mContext, "alipay", userBean.getDetail().getAlipay());
                        SharedPrefsUtil.putValue(mContext, "bank_card", userBean.getDetail().getBank_card());
                        SharedPrefsUtil.putValue(mContext, "wechat_id", userBean.getDetail().getWechat_id());
                        SharedPrefsUtil.putValue(mContext, "alipay_id", userBean.getDetail().getAlipay_id());
                        SharedPrefsUtil.putValue(mContext, "panda_verified", userBean.getDetail().getPanda_verified());

                        // Appending "" turns the value into a string, for example 0 becomes "0",
                        // which is the value the checks below treat as having no trade password.
                        SharedPrefsUtil.putValue(mContext, "trade_pwd", userBean.getDetail().getTrade_pwd() + "");

                        // The user has left the screen before the reply: nothing is shown or opened.
                        if (!isAdded()) {
                            return;
                        }

                        // panda_verified "1" allows posting, while "2", "3" and "0" each show
                        // their own dialog. Any other value shows nothing.
                        if (SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("1")) {
                            // Selling also needs at least one of bank card, Alipay or WeChat. It
                            // is blocked only when all three cached values are "".
                            if (type.equals("2")) {

                                if (SharedPrefsUtil.getValue(mContext, "bank_card", "").equals("") && SharedPrefsUtil.getValue(mContext, "alipay", "").equals("") && SharedPrefsUtil.getValue(mContext, "wechat", "").equals("")) {
                                    new ToolTipDialog(mContext, "在发布广告前请先去个人中心填写微信账号，或者支付宝账号或者银行卡账号!", "前往设置", "取消", "温馨提示", "1").show();

                                } else {
                                    Log.e("aa", "交易密码1" + SharedPrefsUtil.getValue(mContext, "trade_pwd", ""));


                                    // After the account check, selling is blocked when trade_pwd
                                    // is "0"; any other value opens ReleaseOrderActivity.
                                    if (SharedPrefsUtil.getValue(mContext, "trade_pwd", "").equals("0")) {
                                        new ToolTipDialog(mContext, "请先去个人中心-安全中心设置交易密码才可发布广告!", "前往设置", "取消", "温馨提示", "0").show();
                                    } else {
                                        intent = new Intent();
                                        intent.setClass(mContext, ReleaseOrderActivity.class);
                                        intent.putExtra("type", type);
                                        startActivity(intent);
                                    }

                                }
                            } else {
                                // Buying skips the payment-account check and is gated only by the
                                // trade password.
                                if (SharedPrefsUtil.getValue(mContext, "trade_pwd", "").equals("0")) {
                                    new ToolTipDialog(mContext, "请先去个人中心-安全中心设置交易密码才可发布广告!", "前往设置", "取消", "温馨提示", "0").show();
                                } else {
                                    intent = new Intent();
                                    intent.setClass(mContext, ReleaseOrderActivity.class);
                                    intent.putExtra("type", type);
                                    startActivity(intent);
                                }

                            }

                        } else if (SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("2")) {
                            // The cached fail_reason is placed into the message, so an empty
                            // reason still shows the rest of the text.
                            new ToolTipDialog(mContext, "认证失败原因:" + SharedPrefsUtil.getValue(mContext, "fail_reason", "") + ",请重新认证!", "", "取消", "温馨提示").show();
                        } else if (SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("3")) {
                            new ToolTipDialog(mContext, "实名认证审核中，暂不能发布广告!", "", "取消", "温馨提示").show();
                        } else if (SharedPrefsUtil.getValue(mContext, "panda_verified", "").equals("0")) {
                            new ToolTipDialog(mContext, "请先去个人中心-安全中心实名认证才可发布广告!", "前往设置", "取消", "温馨提示", "0").show();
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
