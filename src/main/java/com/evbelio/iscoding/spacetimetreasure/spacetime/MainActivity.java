/*
 * Main screen that switches among five tab fragments from a RadioGroup, keeping each fragment
 * alive and only hiding or showing it. On each tab change, every fragment already registered under
 * its string tag is hidden in one transaction, and the chosen one is either shown or created and
 * added into main_frameLayout. At start, an asynchronous request fetches the C2C tag list and
 * keeps the first entry's id and unit in bids and bz; the C2C fragment receives these values when
 * it is first created. onResume shows a network-type toast, using flags so that each toast appears
 * once per change. The back key needs two presses within 2000 ms to finish. The update library is
 * configured and started here and released in onDestroy.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.NetworkStateUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.bean.CtcTagModeBean;
import com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.fragment.CTwoCFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.currency.fragment.CurrencyTabFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.home.fragment.HomeFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.mine.fragment.MineFragment;
import com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.fragment.WalletFragment;
import com.google.gson.Gson;
import com.melrenia.myupdateapklibrary.UpdateApk;
import com.melrenia.myupdateapklibrary.UpdateKey;
import com.melrenia.myupdateapklibrary.listener.AppUpdateListener;
import com.melrenia.myupdateapklibrary.model.AppInfoModel;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.radiogroup)
    RadioGroup radioGroup;
    @BindView(R.id.btn_home)
    RadioButton btnHome;
    @BindView(R.id.btn_c_two_c)
    RadioButton btnCTwoC;
    @BindView(R.id.btn_currency)
    RadioButton btnCurrency;
    @BindView(R.id.btn_wallet)
    RadioButton btnWallet;
    @BindView(R.id.btn_mine)
    RadioButton btnMine;


    /**
     * Both are replaced on every tab change; ft holds the most recent transaction, which
     * onCheckedChanged commits at its end.
     */
    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * onCheckedChanged declares locals with these same names, so it never writes these fields;
     * only processExtraData assigns currencyFragment.
     */
    private HomeFragment  homeFragment; //首页
    private CTwoCFragment cTwoCFragment; //C2C
    private CurrencyTabFragment currencyFragment;
    private WalletFragment walletFragment; //钱包
    private MineFragment mineFragment; //我的
    /**
     * The FragmentManager looks up existing fragments by these tags; if a tag changes, a second
     * fragment is added instead of the existing one being shown.
     */
    private String homeFragmentTag = "homeFragmentTag";
    private String cTwocFragmentTag = "cTwocFragmentTag";
    private String currencyFragmentTag = "currencyFragmentTag";
    private String walletFragmentTag = "walletFragmentTag";
    private String mineFragmentTag = "mineFragmentTag";
    /**
     * Both start empty and are filled by the getTagLists callback. CTwoCFragment copies whatever
     * they hold when its tab is first opened, so a later response does not reach a fragment that
     * already exists.
     */
    private String bids="";
    private String bz="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        // The request is started first and runs asynchronously, so bids and bz may be set before
        // the user opens the C2C tab.
        getTagLists();
        // The listener must be registered before setChecked(true); otherwise checking the home
        // button fires no callback and no home fragment is added.
        radioGroup.setOnCheckedChangeListener(this);
        btnHome.setChecked(true);
        updateApp();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        HomeFragment homeFragment = (HomeFragment) fm.findFragmentByTag(homeFragmentTag);
        CTwoCFragment cTwoCFragment = (CTwoCFragment) fm.findFragmentByTag(cTwocFragmentTag);
        CurrencyTabFragment currencyFragment = (CurrencyTabFragment) fm.findFragmentByTag(currencyFragmentTag);
        WalletFragment walletFragment = (WalletFragment) fm.findFragmentByTag(walletFragmentTag);
        MineFragment mineFragment = (MineFragment) fm.findFragmentByTag(mineFragmentTag);

        // Hiding every existing fragment first leaves only the selected one visible after the
        // commit.
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (cTwoCFragment != null) {
            ft.hide(cTwoCFragment);
        }
        if (currencyFragment != null) {
            ft.hide(currencyFragment);
        }
        if (walletFragment != null) {
            ft.hide(walletFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }

        // The first selection of a tab adds its fragment with its tag, and later selections only
        // show it. For example, home then wallet then home: home is added, then home is hidden and
        // wallet added, then both are hidden and home is shown.
        switch (checkedId) {
            case R.id.btn_home:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.main_frameLayout, homeFragment,homeFragmentTag);
                } else {
                    ft.show(homeFragment);
                }
                break;
            case R.id.btn_c_two_c:
                if (cTwoCFragment == null) {
                    cTwoCFragment = new CTwoCFragment(bids,bz);
                    ft.add(R.id.main_frameLayout, cTwoCFragment,cTwocFragmentTag);
                } else {
                    ft.show(cTwoCFragment);
                }
                break;
            case R.id.btn_currency:
                if (currencyFragment == null) {
                    currencyFragment = new CurrencyTabFragment();
                    ft.add(R.id.main_frameLayout, currencyFragment,currencyFragmentTag);
                } else {
                    ft.show(currencyFragment);
                }
                break;
            case R.id.btn_wallet:
                if (walletFragment == null) {
                    walletFragment = new WalletFragment();
                    ft.add(R.id.main_frameLayout, walletFragment,walletFragmentTag);
                } else {
                    ft.show(walletFragment);
                }
                break;
            case R.id.btn_mine:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    ft.add(R.id.main_frameLayout, mineFragment,mineFragmentTag);
                } else {
                    ft.show(mineFragment);
                }
                break;
        }
        // All hide, add and show operations from this call are applied together.
        ft.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in processExtraData would return the intent that first
        // started the activity, not this new one.
        setIntent(intent);
        processExtraData();
    }
    private Intent homeIntent;
    private void processExtraData(){
        homeIntent=getIntent();
        if(homeIntent!=null){
            Log.e("aa1",homeIntent.getIntExtra("id",0)+"");
            // Only an "id" extra equal to 100 switches to the currency tab. A missing extra
            // defaults to 0, so nothing happens.
            if(homeIntent.getIntExtra("id",0)==100){
                Log.e("aa1",homeIntent.getIntExtra("id",0)+"");
                if (currencyFragment == null) {
                    currencyFragment = new CurrencyTabFragment();
                    ft.add(R.id.main_frameLayout, currencyFragment,currencyFragmentTag);
                } else {
                    ft.show(currencyFragment);
                }
                // Checking this button also fires onCheckedChanged, which builds and commits its
                // own transaction for the currency tab.
                btnCurrency.setChecked(true);
            }
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
    /**
     * isWiFI remembers that the last check found wifi, and showWiFI and showMobile allow each
     * connection toast only once per change. Trace: resume on wifi shows a toast and clears
     * showWiFI; resume again on wifi stays silent; resume on mobile, with isWiFI set, shows the
     * switch warning and sets showWiFI; resume on wifi shows the toast again.
     */
    boolean isWiFI=false,showWiFI=true,showMobile=true;
    @Override
    protected void onResume() {
        super.onResume();
        if (NetworkStateUtil.isWifiConnected(mContext)){
            isWiFI=true;
            if(showWiFI) {
                ToastUtils.showShort(mContext,"检测到手机已连接到wifi网络");
            }
            showWiFI=false;
            showMobile=true;
        }else if (NetworkStateUtil.isMobileConnected(mContext)){
            // Coming from wifi, only the switch warning is shown; it stands for the mobile toast,
            // and wifi is told again when it comes back.
            if(isWiFI){
                isWiFI=false;
                ToastUtils.showShort(mContext,"检测到手机已由WIFI切换到到移动网络！,请注意流量使用情况！");
                showMobile=false;
                showWiFI=true;
            }else {
                if(showMobile) {
                    ToastUtils.showShort(mContext,"检测到手机已连接到移动网络");
                }
                showMobile=false;
                showWiFI=true;
            }
        }else if (!NetworkStateUtil.isNetWorkConnected(mContext)){
            ToastUtils.showShort(mContext,"检测到手机未连接到网络，请检查网络设置！");
        }


    }

    public void getCameraPermission() {
        // The request code passed here is 3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            requestPermission(new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    3);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 1 is handled; any other code returns without action.
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                return;
            }
        }
    }

    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    public void getTagLists() {
        NetUtils.getInstance().get(mContext, UrlConstant.CTC_TITLE_UP, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String response, int code) {
                Gson gson = GsonSingle.getGson();
                // A 400 body is parsed as ErrorBean and its detail is shown; any other code is
                // parsed as the tag list.
                if (code == 400) {
                    ErrorBean errorBean = gson.fromJson(response, ErrorBean.class);
                    ToastUtils.showShort(mContext, errorBean.getDetail());
                } else {
                    CtcTagModeBean tagBean = gson.fromJson(response, CtcTagModeBean.class);
                    // A null or empty list leaves bids and bz at their previous values.
                    if (tagBean.getDetail() != null && tagBean.getDetail().size() > 0) {
                        bids=tagBean.getDetail().get(0).getId();
                        bz=tagBean.getDetail().get(0).getUnit();
                    }
                }
            }

            @Override
            public void onFailureListener(String errMsg) {

            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // exitTime starts at 0, so the first press always shows the toast. A second press
            // within 2000 ms of that press finishes the activity; a later one shows the toast
            // again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default handling does not close the
            // activity on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private long exitTime = 0;
    private void updateApp(){
        //初始化更新apk的官网给的两个值，初始化方法一定要调用不然不能使用
        UpdateKey.API_TOKEN="YOUR_API_TOKEN";
        UpdateKey.APP_ID="YOUR_APP_ID";
        //初始化更新apk对话框显示或者在状态栏显示进度条
        UpdateKey.WITH_DIALOG=true;
        UpdateKey.WITH_NOTIFITION=true;
        UpdateApk.init(this);
        //开启手动更新apk监听
        UpdateApk.setmManualUpdateFlg(true);
        //apk更新监听对象
        AppUpdateListener appUpdateListener = new AppUpdateListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.d("AppUpdateListener", e.toString());
            }

            @Override
            public void onNext(AppInfoModel appInfoModel) {
                Log.d("AppUpdateListener", appInfoModel.toString());

            }

            @Override
            public void onNext(AppInfoModel appInfoModel,int statu) {
                // The status value is not acted on; the switch has only an empty default.
                switch (statu){
                    default:
                }
            }
        };
        //设置apk更新监听对象
        UpdateApk.setAppUpdateListener(appUpdateListener);
        // init runs a second time here, after the update listener has been registered.
        UpdateApk.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the update library's state together with the activity.
        UpdateApk.destory();
    }
}
