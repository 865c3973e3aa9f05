/*
 * Lets the user set or update an Alipay account name and its QR-code image, then submit both with
 * a payment password. initData fills the name from stored prefs and, when the intent's "type"
 * extra is "update", also the stored account and image id, whose image is then fetched and shown.
 * Picking a photo compresses it and runs two requests in turn, uploadImage then getImageId, which
 * leave the server id in imageIdStr. Confirm validates the form and opens a password popup, and a
 * completed password sends account, imageIdStr and password through setZfbFinish, which closes the
 * screen on success. All requests share one LoadingDialog.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.payactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.popupwindow.CommonPopupWindow;
import com.evbelio.iscoding.spacetimetreasure.lib.popupwindow.ViewColor;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.views.PayPwdEditText;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.google.gson.Gson;
import com.nanchen.compresshelper.CompressHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ZFBActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate, EasyPermissions.PermissionCallbacks, CommonPopupWindow.ViewInterface {
    @BindView(R.id.zfb_name_tv)
    TextView zfbNameTv;
    @BindView(R.id.et_zfb_user)
    EditText etZfbUser;
    @BindView(R.id.add_info_photos)
    BGASortableNinePhotoLayout addPhotos;
    /**
     * The permission code and the choose-photo code are both 1 without clashing, because
     * permission results arrive through onRequestPermissionsResult and picker results through
     * onActivityResult.
     */
    private final static int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    private final static int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private final static int REQUEST_CODE_PHOTO_PREVIEW = 2;

    /**
     * Shared by every request method. Each one dismisses it if it is already showing and then
     * shows it again, so only one dialog is ever up.
     */
    private LoadingDialog loadingDialog;
    /**
     * Server id of the QR image. It comes from the "alipay_id" pref in update mode, or from
     * getImageId after an upload, and setZfbFinish sends it as "alipayId".
     */
    private String imageIdStr = "";
    /**
     * Full image address built by getCodeImage from the returned name.
     */
    private String url = "";

    @Override
    protected void initView() {
        super.initView();
        initTitleView("支付宝");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zfb;
    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(mContext);
        // A single slot keeps the layout at one image, so onActivityResult can treat index 0 as
        // the picked photo.
        addPhotos.setMaxItemCount(1);
        addPhotos.setEditable(true);
        addPhotos.setPlusEnable(true);
        addPhotos.setSortable(true);
        addPhotos.setDelegate(this);

        zfbNameTv.setText(SharedPrefsUtil.getValue(mContext, "full_name", ""));
        // Only "update" preloads values. In "add" mode the account field and image stay empty and
        // imageIdStr stays "".
        if (getIntent().getStringExtra("type").equals("add")) {

        } else if (getIntent().getStringExtra("type").equals("update")) {
            etZfbUser.setText(SharedPrefsUtil.getValue(mContext, "alipay", ""));
            imageIdStr = SharedPrefsUtil.getValue(mContext, "alipay_id", "");
            getCodeImage(imageIdStr);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the confirm button through the generated
        // ZFBActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_zfb_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_zfb_confirm:
                // showPwdPopup runs only when check passes, so the password step always follows a
                // non-empty account and at least one photo.
                if (check()) {
                    showPwdPopup(view);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsDenied or re-run the
        // @AfterPermissionGranted method choicePhotoWrapper.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            addPhotos.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
            // The upload starts only when the layout holds exactly one image after the picked ones
            // are added, which is the single allowed slot.
            if (addPhotos.getData().size() == 1) {
                try {
                    // Builds a File from the picked path through a file URI. A URISyntaxException
                    // is only printed, so no upload happens.
                    File oldFile = new File(new URI(Uri.fromFile(new File(addPhotos.getData().get(0))).toString()));
                    // 使用CompressHelper压缩图片 - 系统预设值 - 压缩图片
                    File newFile = CompressHelper.getDefault(getApplicationContext()).compressToFile(oldFile);
                    uploadImage(newFile);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            addPhotos.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }

    /**
     * EasyPermissions calls this again with request code 1 once both permissions are granted,
     * which is why onPermissionsGranted has no body.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "FuTongPhoto");
            // 拍照后照片的存放目录，如果不传递该参数的话就没有拍照功能
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, addPhotos.getMaxItemCount() - addPhotos.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }


    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Tapping the plus cell goes through the permission check before opening the picker.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        addPhotos.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Passes the current models as both the full list and the selection, opening at the tapped
        // position. The result comes back as REQUEST_CODE_PHOTO_PREVIEW.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, addPhotos.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            ToastUtils.showShort(mContext, "您拒绝了「图片选择」所需要的相关权限!");
        }
    }

    private CommonPopupWindow popupWindow;
    private PayPwdEditText payPwdEditText;
    private ImageView closeIcon;
    private String payPwdStr = "";

    private TextView errorTv;

    /**
     * Checks the account first, then the photo, and shows the toast for the first failure only. It
     * tests whether a photo is present, not whether imageIdStr is set.
     */
    private boolean check() {
        boolean isCheck = false;
        if (TextUtils.isEmpty(etZfbUser.getText().toString())) {
            ToastUtils.showShort(mContext, "支付宝账号不可为空!");
        } else if (addPhotos.getData().size() == 0) {
            ToastUtils.showShort(mContext, "请上传支付宝的二维码图片");
        } else {
            isCheck = true;
        }

        return isCheck;
    }
    @SuppressLint("WrongConstant")
    public void showPwdPopup(View view) {
        // A new popup is built only when none exists or the last one is closed, so repeated taps
        // while it is open do nothing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            //获取popupwindow需要设置的view的宽高
            View upView = LayoutInflater.from(mContext).inflate(R.layout.input_dialog_pwd, null);
            ViewColor.measureWidthAndHeight(upView);
            //根据场景需要实例化popupwindow对象
            int popupWidth = ViewColor.popupWidth(mContext);
            popupWindow = new CommonPopupWindow.Builder(mContext)
                    //设置PopupWindow布局
                    .setView(R.layout.input_dialog_pwd)
                    //设置popupWindow宽高（必填）
                    .setWidthAndHeight(popupWidth, upView.getMeasuredHeight())
                    //设置背景色渐变深度
                    .setBackGroundLevel(0.5f)
                    //设置popupwindow出来的动画，
                    .setAnimationStyle(R.style.AnimUp)
                    //view 在window加载前，会回掉该方法，并将view对象暴露出来，由用户自己做监听和绑定view和其他相关操作
                    .setViewOnclickListener(this)
                    .create();
            // 设置输入法的模式
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            // 设置SoftInputMode，属性
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //显示PopupWindow
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.input_dialog_pwd:
                errorTv = view.findViewById(R.id.pop_error_tv);
                payPwdEditText = view.findViewById(R.id.dialog_pwd_edit);
                closeIcon = view.findViewById(R.id.dialog_pwd_close);

                payPwdEditText.initStyle(R.drawable.shape_pwd, 6, 0.33f, R.color.grey_bg, R.color.main_tv, 20)
                ;
                payPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                    @Override
                    public void onFinish(String str) {//密码输入完成
                        // Each completed entry submits right away. After a 400 reply the popup
                        // stays open, so entering the password again retries.
                        payPwdStr = str;
                        setZfbFinish(etZfbUser.getText().toString(), imageIdStr, payPwdStr);

                    }
                });

                //调起软键盘
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        payPwdEditText.setFocus();
                    }
                }, 100);

                closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();

                    }
                });
                break;
        }

    }

    /**
     * Upload path taken from the "logoid" field of the upload reply and passed to getImageId.
     */
    private String path = "";

    /**
     * 将支付宝二维码图片上传到服务器
     */
    private void uploadImage(File newFile) {

        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        // Multipart POST carrying the stored "token" pref as the x-token header. The file name is
        // the current millisecond time plus ".jpg".
        OkHttpUtils.post()
                .url(UrlConstant.uploadImage_URL)
                .addHeader("x-token", SharedPrefsUtil.getValue(mContext, "token", ""))

                .addFile("file", System.currentTimeMillis() + ".jpg", newFile)

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort(mContext, "图片上传是失败!");
                        // Clearing the layout empties the photo slot, so check fails until the
                        // user picks and uploads again.
                        addPhotos.setData(new ArrayList<String>());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aa", "支付宝二维码图片上传" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Expects a reply such as {"data":{"logoid":"..."}}. A missing "data"
                            // or "logoid" raises JSONException and takes the same path as a
                            // network error.
                            JSONObject data = jsonObject.getJSONObject("data");

                            path = data.getString("logoid");
                            Log.e("aa", "支付宝二维码图片上传logoid" + path);

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            loadingDialog.dismiss();
                            ToastUtils.showShort(mContext, "图片上传是失败!");
                            addPhotos.setData(new ArrayList<String>());
                            // Returning here keeps getImageId from running with a stale or empty
                            // path.
                            return;
                        }

                        //图片上传完成后获取支付宝图片ID
                        getImageId(path);
                    }

                });
    }

    /**
     * Used only in update mode. It asks the server for the image behind attachId and shows it as
     * the single entry in the photo layout.
     */
    private void getCodeImage(String attachId) {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("attachId", attachId);
        NetUtils.getInstance().get(mContext, params, UrlConstant.imageGets_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                if (code == 200) {
                    if (successStr == null) {
                        ToastUtils.showShort(mContext, "二维码图片获取失败!");
                    } else {
                        ArrayList<String> ll = new ArrayList<>();
                        // The returned body is used as a file name. For a reply of "abc", url
                        // becomes imgUrltwo + "abc.png".
                        url = UrlConstant.imgUrltwo + successStr + ".png";
                        ll.add(url);
                        addPhotos.setData(ll);
                    }
                } else if (code == 400) {
                    ToastUtils.showShort(mContext, "二维码图片获取失败!");
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Second step of a new upload. It turns the uploaded path into the id that setZfbFinish must
     * send.
     */
    private void getImageId(String path) {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("path", path);
        NetUtils.getInstance().post(mContext, UrlConstant.imageId_URL, params, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                if (code == 200) {

                    ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                    if (errorBean != null) {
                        // The id is the "detail" of the reply. When parsing yields null,
                        // imageIdStr keeps its earlier value, which is "" in add mode.
                        imageIdStr = errorBean.getDetail();

                    }
                } else if (code == 400) {
                    ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                    ToastUtils.showShort(mContext, errorBean.getDetail());
                    // On a 400, the server's detail is shown and the photo is cleared, so the form
                    // cannot be submitted with an image that has no id.
                    addPhotos.setData(new ArrayList<String>());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();
                addPhotos.setData(new ArrayList<String>());
            }
        });
    }

    /**
     * Sends the account, image id and password through NetUtils.getParams. The popup and errorTv
     * from getChildView must exist, which holds because only the popup's password listener calls
     * this.
     */
    private void setZfbFinish(String zfbStr, String imageIdStr, String pswStr) {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("aLiPay", zfbStr);
        params.put("alipayId", imageIdStr);
        params.put("password", pswStr);
        NetUtils.getInstance().getParams(mContext, params, UrlConstant.addZfb_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                if (code == 200) {

                    ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                    if (errorBean != null) {
                        // Only a detail of "success" closes the popup and the screen. Any other
                        // 200 detail leaves both open with no message.
                        if (errorBean.getDetail().equals("success")) {
                            popupWindow.dismiss();
                            errorTv.setText("");
                            ToastUtils.showShort(mContext, "支付宝信息设置成功");
                            finish();
                        }
                    }
                } else if (code == 400) {
                    ErrorBean errorBean = gson.fromJson(successStr, ErrorBean.class);
                    // A 400 detail is shown inside the popup, which stays open for another
                    // password entry.
                    errorTv.setText(errorBean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                loadingDialog.dismiss();
            }
        });
    }

}
