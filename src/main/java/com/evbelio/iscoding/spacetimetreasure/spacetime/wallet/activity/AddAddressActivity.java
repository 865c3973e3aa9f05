/*
 * Lets the user save a labelled withdrawal address for one currency. Tapping save checks that both
 * fields are filled in. addAddress then posts the label, the address and the currencyId extra from
 * the launching Intent. A reply whose detail is "success" closes the screen, and any other reply
 * shows the server's detail text. addAddress uses the loading dialog created in initData, so
 * initData has to have run before a save.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 添加提币地址
 */

public class AddAddressActivity extends BaseActivity {


    @BindView(R.id.activity_add_address_lable)
    EditText addressLable;

    @BindView(R.id.activity_add_address_tibi)
    EditText tibiAddress;

    private LoadingDialog loadingDialog;

    @Override
    protected void initView() {
        super.initView();
        initTitleView(R.string.add_address);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }


    @OnClick({  R.id.activity_add_address_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_add_address_save:   //添加提币地址  当地址和标签都不为空时  才可以 添加
                // Both values are trimmed before the check, so a field holding only spaces counts
                // as empty and gets the toast instead of a request.
                if (!TextUtils.isEmpty(addressLable.getText().toString().trim()) && !TextUtils.isEmpty(tibiAddress.getText().toString().trim())) {
                    addAddress();
                } else {
                    ToastUtils.showShort(mContext,"请输入地址标签或者提币地址!");
                }
                break;
        }
    }


    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(mContext);
    }


    /**
     * Sends the same trimmed values that passed the check in onViewClicked, with the label under
     * "remark".
     */
    private void addAddress() {
        Log.e("aa","添加地址"+getIntent().getStringExtra("currencyId"));
        // Dismissing any open dialog before show keeps a single loading dialog on screen if a
        // second save starts while one is pending.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("remark", addressLable.getText().toString().trim());
        params.put("address", tibiAddress.getText().toString().trim());
        // AddressListActivity passes this extra when it opens this screen, so the address is saved
        // under the currency being listed there.
        params.put("currencyId", getIntent().getStringExtra("currencyId"));
        NetUtils.getInstance().post(mContext, UrlConstant.addtbAddress_URL, params, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson mGson = new Gson();
                loadingDialog.dismiss();
                // Only 200 and 400 are handled; any other code just hides the dialog and leaves
                // the screen open with no message.
                if (code == 200) {
                    ErrorBean errorBean = mGson.fromJson(successStr, ErrorBean.class);
                    if (errorBean != null) {
                        if(errorBean.getDetail().equals("success")){
                            ToastUtils.showShort(mContext,"地址添加成功!");
                            AddAddressActivity.this.finish();
                        } else {
                            ToastUtils.showShort(mContext,errorBean.getDetail());
                        }
                    }
                } else if (code == 400) {
                    ErrorBean bean = mGson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext,bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                // A failed request only hides the dialog; the fields keep their text so the user
                // can tap save again.
                loadingDialog.dismiss();
            }
        });

    }



}
