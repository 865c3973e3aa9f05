/*
 * Runs a deposit screen. It shows the wallet address and currency unit passed in the launching
 * Intent, and lets the user copy the address. The user picks or shoots a proof image, which is
 * uploaded straight away. The upload's reply becomes recharge_card_id and sets proofUploaded.
 * Submitting checks the amount, password and that flag, then posts the form with the currency id
 * and card id. The one loadingDialog covers both the upload and the submit requests.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.CustomHelper;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SPUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Extends TakePhotoActivity so that the takeSuccess, takeFail and takeCancel callbacks below
 * receive the result of the pick that customHelper starts.
 */
public class ChargeMoneyActivity extends TakePhotoActivity {
    @BindView(R.id.sd_chongb_address_edit)
    EditText addressEdit;
    @BindView(R.id.sd_chongb_number_edit)
    EditText numEdit;
    @BindView(R.id.sd_jy_pwd_edit)
    EditText pwdEdit;
    @BindView(R.id.sd_remark_tv)
    TextView sdRemarkTv;
    @BindView(R.id.tv_qr_url_sd)
    TextView tvQrUrlSd;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.cz_icon)
    ImageView czIcon;
    /**
     * Compressed image from the most recent successful pick; it is shown in czIcon and sent as the
     * upload file.
     */
    private File proofPic;
    private int proofUploaded = 0;
    private LoadingDialog loadingDialog;
    private Context mContext;
    private CustomHelper customHelper;
    /**
     * Raw body of the last successful upload reply, sent unchanged with the deposit; it is null
     * until an upload succeeds.
     */
    private String recharge_card_id;
    public void initView() {
        title.setText(R.string.cz);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_money);
        // Binding has to follow setContentView so the @BindView fields resolve; initView and
        // initData run after it because they write to bound views.
        ButterKnife.bind(this);
        mContext = this;
        loadingDialog=new LoadingDialog(this);
        // This second inflation of the same layout is never attached to the window, so
        // customHelper works with its own copy of the views rather than those bound above.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_charging_money, null);
        customHelper = CustomHelper.of(contentView, this);
        initView();
        initData();
    }

    public void initData() {
        // Reads the "unit" extra twice and the "ptaddress" extra once; a missing extra is
        // concatenated or shown as the text "null".
        sdRemarkTv.setText("这是您的" + getIntent().getStringExtra("unit") + "钱包地址,请您的" + getIntent().getStringExtra("unit") + "转入此地址:");
        tvQrUrlSd.setText(getIntent().getStringExtra("ptaddress"));
    }

    /**
     * One handler serves four views, switching on the clicked view's id.
     */
    @OnClick({R.id.sd_btn_copy, R.id.cz_icon, R.id.sd_chongb_finish_btn,R.id.head_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sd_btn_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever address text is currently displayed, using the older
                // android.text ClipboardManager API.
                cm.setText(tvQrUrlSd.getText().toString());
                ToastUtils.showShort(mContext,"复制成功");
                break;
            case R.id.cz_icon:
                // The 800 and 800 arrive as h and w and are forwarded unchanged to customHelper.
                showChoosePicDialog(800,800);
                break;
            case R.id.head_back:
                finish();
                break;
            case R.id.sd_chongb_finish_btn:
                // Checks run in order: amount, then password, then upload. The first failure shows
                // a toast and returns, so no request is made. The address field is not checked and
                // is sent as typed.
                if (TextUtils.isEmpty(numEdit.getText().toString())){
                    ToastUtils.showShort(mContext,"充值数量不可为空!");
                    return;
                }
                if (TextUtils.isEmpty(pwdEdit.getText().toString())){
                    ToastUtils.showShort(mContext,"交易密码不可为空!");
                    return;
                }
                // proofUploaded acts as a 0/1 flag for whether the proof image last chosen has
                // been uploaded; submission is refused until the upload's reply sets it to 1.
                if (proofUploaded == 0){
                    ToastUtils.showShort(mContext,"请上传您的转账凭证图片!");
                    return;
                }
                Cb();
                break;
        }
    }


    /**
     * Builds the form from the edit texts, the "currencyId" extra and recharge_card_id, then posts
     * it through NetUtils. On success it closes the activity.
     */
    public void Cb() {
        Log.e("aa","充币"+getIntent().getStringExtra("currencyId"));
        // Dismiss and re-show the single dialog instance, which showImg also uses, so only one
        // copy is ever visible.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String,String> params = new HashMap<>();
        params.put("num",numEdit.getText().toString());
        params.put("address",addressEdit.getText().toString());
        params.put("currencyId",getIntent().getStringExtra("currencyId"));
        params.put("trade_pwd", pwdEdit.getText().toString());
        params.put("recharge_card_id", recharge_card_id);
        NetUtils.getInstance().post(mContext, UrlConstant.jcCb_URL, params, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                // A 200 reply whose detail equals "success" closes the screen, and any other
                // detail is shown as a toast. A 400 reply's detail is shown too. Any other code
                // only closes the dialog.
                if (code == 200) {
                    ErrorBean jsonBean = gson.fromJson(successStr, ErrorBean.class);
                    if (jsonBean==null){
                        ToastUtils.showShort(mContext, "请求失败！");
                        return;
                    }
                    if (jsonBean.getDetail().equals("success")) {
                        ToastUtils.showShort(mContext, "充币成功!");
                        finish();
                    } else {
                        ToastUtils.showShort(mContext, jsonBean.getDetail());
                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, bean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                // A failed request only closes the dialog; the form keeps its contents so the user
                // can submit again.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 选择上传照片的方式
     */
    protected void showChoosePicDialog(final int h, final int w) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传凭证");
        final String[] items = {"选择本地照片", "拍照"};
        // A null listener means Cancel just closes the dialog.
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        //从相册选择照片
                        SPUtils.put(mContext, "type", "0");
                        customHelper.onClick(null, getTakePhoto(), h, w);
                        break;
                    case 1:
                        //拍照
                        SPUtils.put(mContext, "type", "1");
                        customHelper.onClick(null, getTakePhoto(), h, w);
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * A cancelled pick does not reach showImg, so the previous image, proofUploaded and
     * recharge_card_id are kept.
     */
    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    /**
     * A failed pick likewise leaves the earlier proof and upload state untouched.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Every successful pick, from the album or the camera, goes to showImg, which starts the
        // upload.
        showImg(result.getImages(), 1);
    }

    private void showImg(ArrayList<TImage> images, int type) {
        //无论是选择照片还是摄像完成后都会到这个回调中来，所以在这里做上传
        proofPic = new File(images.get(0).getCompressPath());
        Glide.with(this).load(proofPic).asBitmap().into(czIcon);
        // A new pick needs its own upload: until its reply arrives, submitting is refused rather
        // than sent with no card id or with an older upload's.
        proofUploaded = 0;
        Log.e("aa","转账凭证上传"+(images.get(0).getCompressPath()));
        //调用上传转账凭证方法
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        // Multipart POST carrying the stored "token" as the x-token header (empty if none is
        // saved). The file is named from the current millisecond time plus ".jpg".
        OkHttpUtils
                .post()
                .url(UrlConstant.UPLOAD_COIN_IMAGE)
                .addHeader("x-token", SharedPrefsUtil.getValue(mContext, "token", ""))
                .addFile("file", System.currentTimeMillis() + ".jpg", proofPic)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Upload errors only close the dialog; proofUploaded stays 0, so a submit
                        // is told the proof is missing.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loadingDialog.dismiss();
                        Log.e("aa","转账凭证图片上传recharge_card_id"+response);
                        // The whole response string is stored as the card id, with no parsing. For
                        // example, a reply body of 57 is later posted as recharge_card_id=57.
                        recharge_card_id = response;
                        proofUploaded = 1;
                    }
                });
    }

}
