/*
 * Collects a user's real name, ID document type and number, and sometimes three ID photos, then
 * submits them for identity verification. A sticky EventBus event decides whether the three photo
 * views are shown. When the front photo view is visible, submit requires all three photos and
 * sends their upload results with the form; otherwise it posts only name and number to a separate
 * endpoint. Tapping a photo view records which slot is being filled and opens a source chooser,
 * and the TakePhoto success callback shows the image and uploads it at once, keeping the server's
 * response as that slot's attachment id. One loading dialog is shared by every network call.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.SelLiveClassifyDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.TagMode;
import com.evbelio.iscoding.spacetimetreasure.lib.http.EvenBusCode;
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
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends TakePhotoActivity so that takeSuccess, takeFail and takeCancel below receive the picked
 * or captured image.
 */
public class RealNameRzActivity extends TakePhotoActivity {

    private Context mContext;
    private LoadingDialog loadingDialog;
    @BindView(R.id.llayout_id_card)
    AutoLinearLayout llayout_id_card;
    @BindView(R.id.head_title)
    TextView title;
    /**
     * Builds the photo pick or capture request; created in onCreate from a separately inflated
     * copy of the layout.
     */
    private CustomHelper customHelper;
    /**
     * Most recently chosen image file, replaced on each successful pick and uploaded right away.
     */
    private File headPic;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.account_id_tv)
    TextView accountIdTv;
    /**
     * Which photo slot the next picked image belongs to: 1 front, 2 back, 3 hand-held; it stays 0
     * until a photo view is tapped, and takeSuccess then ignores the result.
     */
    private int type = 0;
    @BindView(R.id.card_z_icon)
    ImageView cardZIcon;
    @BindView(R.id.card_f_icon)
    ImageView cardFIcon;
    @BindView(R.id.card_sc_icon)
    ImageView cardScIcon;
    @BindView(R.id.input_truename_edit)
    EditText inputTruenameEdit;
    @BindView(R.id.zj_tv)
    TextView zjTv;
    @BindView(R.id.input_card_edit)
    EditText inputCardEdit;
    @BindView(R.id.tishi_card_number_tv)
    TextView tishiTv;
    /**
     * Document type choices for the selector dialog, filled in initData.
     */
    private List<TagMode> tagList;


    // 各证件照片是否已选择且未上传失败(0 否,1 是)
    private int frontPhotoUploaded = 0;
    private int backPhotoUploaded = 0;
    private int handPhotoUploaded = 0;

    /**
     * Raw response bodies of the photo uploads, sent as photo-x, photo-y and photo-hand; each
     * stays empty until its upload returns.
     */
    private String frontAttachmentId = "";
    private String backAttachmentId = "";
    private String handAttachmentId = "";
    /**
     * Name and number as read from the inputs at the moment of submitting.
     */
    private String nameStr = "";
    private String cardNumStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_rz);
        // Views are bound before registering because the event is sticky: an EvenBusCode posted
        // earlier is delivered during register, and its handler changes the photo views'
        // visibility.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mContext = this;
        loadingDialog = new LoadingDialog(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        // A second inflation of the same layout, not attached to the window, is what
        // CustomHelper.of receives.
        View root = inflater.inflate(R.layout.activity_real_name_rz, null);
        customHelper = CustomHelper.of(root, this);

        initView();
        initData();
    }

    public void initView() {
        title.setText(R.string.truename_rz);

    }

    public void initData() {
        save.setVisibility(View.VISIBLE);
        save.setText("提交");
        // The account id comes from shared preferences under user_name, shown with an empty id if
        // none is stored.
        accountIdTv.setText("您的账号ID:" + SharedPrefsUtil.getValue(mContext, "user_name", ""));

        tagList = new ArrayList<>();
        // Five fixed entries; this order is the order handed to SelLiveClassifyDialog.
        for (int i = 0; i < 5; i++) {
            TagMode tagMode = new TagMode();
            if (i == 0) {
                tagMode.setTagName("身份证");
            } else if (i == 1) {
                tagMode.setTagName("护照");
            } else if (i == 2) {
                tagMode.setTagName("军官证");
            } else if (i == 3) {
                tagMode.setTagName("台湾居民通行证");
            } else if (i == 4) {
                tagMode.setTagName("港澳居民通行证");
            }
            tagList.add(tagMode);
        }

    }

    @OnClick({R.id.llayout_id_card, R.id.card_z_icon, R.id.card_f_icon, R.id.card_sc_icon, R.id.save, R.id.head_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llayout_id_card://选择哪个证件
                // The dialog is given zjTv, whose text check() compares with the placeholder to
                // tell whether a type was chosen.
                new SelLiveClassifyDialog(mContext, tagList, zjTv).show();
                break;
            case R.id.card_z_icon://正面照
                // Each photo view sets type before opening the chooser so takeSuccess knows which
                // slot to fill; all three request 800 by 800.
                type = 1;
                showChoosePicDialog(800, 800);
                break;
            case R.id.card_f_icon://反面照
                type = 2;
                showChoosePicDialog(800, 800);
                break;
            case R.id.card_sc_icon://手持
                type = 3;
                showChoosePicDialog(800, 800);
                break;
            case R.id.head_back://返回
                finish();
                break;
            case R.id.save://提交认证
                if (check()) {
                    // The front photo view's visibility, set by the sticky event, selects the
                    // flow: visible means photos are required and commit sends them, gone means
                    // bindCard posts name and number only.
                    if (cardZIcon.getVisibility() == View.VISIBLE) {
                        if (frontPhotoUploaded == 1 && backPhotoUploaded == 1 && handPhotoUploaded == 1) {
                            commit("1");
                        } else {
                            // Only the first missing photo is reported, checked in the order
                            // front, back, hand-held.
                            if (frontPhotoUploaded == 0) {
                                ToastUtils.showShort(mContext, "请上传证件正面照片在进行认证!");
                                return;
                            }
                            if (backPhotoUploaded == 0) {
                                ToastUtils.showShort(mContext, "请上传证件反面照片在进行认证!");
                                return;
                            }
                            if (handPhotoUploaded == 0) {
                                ToastUtils.showShort(mContext, "请上传手持证件照片在进行认证!");
                                return;
                            }
                        }

                    } else {
                        bindCard();
                    }
                }
                break;

        }
    }

    /**
     * Returns false at the first failed rule with one toast: empty name, placeholder still in
     * zjTv, then empty number. Input is not trimmed, so text of only spaces is not empty to
     * TextUtils.isEmpty and passes.
     */
    private boolean check() {
        boolean validate = false;
        if (TextUtils.isEmpty(inputTruenameEdit.getText().toString())) {
            ToastUtils.showShort(mContext, "真实姓名不能为空");
            return validate;
        }
        if (zjTv.getText().toString().equals("请选择您的证件")) {
            ToastUtils.showShort(mContext, "请选择您的证件!");
            return validate;
        }
        if (TextUtils.isEmpty(inputCardEdit.getText().toString())) {
            ToastUtils.showShort(mContext, "证件号码不可为空!");
            return validate;
        }

        validate = true;
        return validate;
    }

    /**
     * 上传图片的选择器
     */
    protected void showChoosePicDialog(final int h, final int w) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("设置头像");
        String[] items = {"选择本地照片", "拍照"};
        // A null listener means the cancel button only closes the dialog.
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // This preference key is separate from the type field, which tracks the ID
                        // photo slot.
                        SPUtils.put(mContext, "type", "0");
                        customHelper.onClick(null, getTakePhoto(), h, w);
                        break;
                    case 1:
                        SPUtils.put(mContext, "type", "1");
                        customHelper.onClick(null, getTakePhoto(), h, w);
                        break;
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // A type of 0, or any value outside 1 to 3, leaves the result unused.
        if (type == 1) {
            showImg(result.getImages(), 1);
        } else if (type == 2) {
            showImg(result.getImages(), 2);
        } else if (type == 3) {
            showImg(result.getImages(), 3);
        }
    }

    /**
     * 根据路径显示图片并上传
     */
    private void showImg(ArrayList<TImage> images, final int type) {
        // Only the first image of the result is used, from its compressed path.
        headPic = new File(images.get(0).getCompressPath());
        if (type == 1) {
            Glide.with(RealNameRzActivity.this).load(headPic).asBitmap().into(cardZIcon);
            // The flag is set as soon as the image is shown, before the upload finishes; only
            // onError sets it back to 0.
            frontPhotoUploaded = 1;
        } else if (type == 2) {
            Glide.with(RealNameRzActivity.this).load(headPic).asBitmap().into(cardFIcon);
            backPhotoUploaded = 1;
        } else if (type == 3) {
            Glide.with(RealNameRzActivity.this).load(headPic).asBitmap().into(cardScIcon);
            handPhotoUploaded = 1;
        }

        Log.e("aa", "头像上传" + images.get(0).getCompressPath());
        // Dismissing first keeps the single dialog instance in a known state before showing it
        // again; commit and bindCard start the same way.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();

        // Multipart POST with the stored token as the x-token header; the file part is named from
        // the current time in milliseconds plus .jpg.
        OkHttpUtils.post()
                .url(UrlConstant.imageHttp_URL)
                .addHeader("x-token", SharedPrefsUtil.getValue(mContext, "token", ""))
                .addFile("file", System.currentTimeMillis() + ".jpg", headPic)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        // The photo counts as missing again, so submit asks for it.
                        if (type == 1) {
                            frontPhotoUploaded = 0;
                        } else if (type == 2) {
                            backPhotoUploaded = 0;
                        } else if (type == 3) {
                            handPhotoUploaded = 0;
                        }
                        ToastUtils.showShort(mContext, "图片上传是失败!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loadingDialog.dismiss();
                        Log.e("aa", "认证图片上传" + response);
                        if (type == 1) {
                            // The whole response body is kept as the attachment id without
                            // parsing.
                            frontAttachmentId = response;
                        } else if (type == 2) {
                            backAttachmentId = response;
                        } else if (type == 3) {
                            handAttachmentId = response;
                        }

                    }
                });

    }


    /**
     * Only the string "1" adds the three photo ids; any other value sends name and card number
     * alone. The inputs are read again here rather than taken from check().
     */
    public void commit(String type) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Log.e("aa", "实名认证" + frontAttachmentId + "\n" + backAttachmentId + "\n" + handAttachmentId);
        nameStr = inputTruenameEdit.getText().toString();
        cardNumStr = inputCardEdit.getText().toString();

        Map<String, String> params = new HashMap<>();
        if (type.equals("1")) {
            params.put("photo-x", frontAttachmentId);
            params.put("photo-y", backAttachmentId);
            params.put("photo-hand", handAttachmentId);
        }
        params.put("full_name", nameStr);
        params.put("card_no", cardNumStr);
        Log.e("aa", "实名认证" + params.toString());

        NetUtils.getInstance().post(mContext, UrlConstant.cardUpload_URL, params, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();
                Gson gson = new Gson();
                // On 200 the activity finishes whenever the body parses to a non-null bean, with
                // the toast only when detail equals success; 400 shows the server's detail; any
                // other code only closes the dialog.
                if (code == 200) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    if (bean != null) {
                        if (bean.getDetail().equals("success")) {
                            ToastUtils.showShort(mContext, "已提交认证请求,请等待处理!");
                        }
                        finish();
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


    /**
     * Same request and response handling as commit without the photo ids, sent to BIND_CARD_URL;
     * used when the photo views are hidden.
     */
    private void bindCard() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();

        nameStr = inputTruenameEdit.getText().toString();
        cardNumStr = inputCardEdit.getText().toString();

        Map<String, String> params = new HashMap<>();
        params.put("full_name", nameStr);
        params.put("card_no", cardNumStr);

        NetUtils.getInstance().post(mContext, UrlConstant.BIND_CARD_URL, params, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();
                Gson gson = new Gson();
                if (code == 200) {
                    ErrorBean bean = gson.fromJson(successStr, ErrorBean.class);
                    if (bean != null) {
                        if (bean.getDetail().equals("success")) {
                            ToastUtils.showShort(mContext, "已提交认证请求,请等待处理!");
                        }
                        finish();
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
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate; unregistering does not remove the sticky event from the
        // bus.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, also at once during register for a sticky event. RealNameCode hides
     * all three photo views, RealNameCodeNo shows them, and any other code changes nothing; submit
     * reads only cardZIcon's visibility.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenBusCode evenBusCode) {
        if (evenBusCode.getRealNameCode() == EvenBusCode.RealNameCode) {
            cardZIcon.setVisibility(View.GONE);
            cardFIcon.setVisibility(View.GONE);
            cardScIcon.setVisibility(View.GONE);

        } else if (evenBusCode.getRealNameCode() == EvenBusCode.RealNameCodeNo) {
            cardZIcon.setVisibility(View.VISIBLE);
            cardFIcon.setVisibility(View.VISIBLE);
            cardScIcon.setVisibility(View.VISIBLE);

        }
    }


}
