/*
 * Screen for adding or updating the user's WeChat account and its QR-code image, then saving both
 * after a payment-password check. initData fills the form, and in "update" mode it loads the
 * stored account and image id and fetches the image URL. Picking a photo runs a permission check,
 * the photo picker, compression, a multipart upload and a second request that turns the uploaded
 * path into imageIdStr. The confirm button validates the form and opens a password popup, and
 * finishing the password submits account, imageIdStr and password together. All requests share one
 * loadingDialog, which each request resets before it starts and each callback dismisses.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.activity.payactivity;

import android.Manifest;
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

/**
 * 修改微信信息
 */
public class VXActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate, EasyPermissions.PermissionCallbacks, CommonPopupWindow.ViewInterface {


    @BindView(R.id.vx_name_tv)
    TextView vxNameTv;
    @BindView(R.id.et_vx_user)
    EditText etVxUser;
    @BindView(R.id.add_info_photos)
    BGASortableNinePhotoLayout addPhotos;
    private LoadingDialog loadingDialog;
    /**
     * errorTv, payPwdEditText and closeIcon are found in getChildView, so they stay null until the
     * password popup has been built once.
     */
    private TextView errorTv;
    private PayPwdEditText payPwdEditText;
    private ImageView closeIcon;
    private CommonPopupWindow popupWindow;

    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;

    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    /**
     * This has the same value as REQUEST_CODE_CHOOSE_PHOTO, but there is no clash: permission
     * results arrive through onRequestPermissionsResult and picker results through
     * onActivityResult.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;

    /**
     * imageIdStr comes from preferences in update mode or from getImageId after an upload, and it
     * is what setWxFinish sends as wechatId.
     */
    private String imageIdStr = "";
    private String url = "";
    /**
     * path holds the "logoid" returned by the upload and is passed on to getImageId.
     */
    private String path = "";
    private String payPwdStr = "";

    @Override
    protected void initView() {
        super.initView();
        initTitleView("微信");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vx;
    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(mContext);
        // Only one image is allowed, so the picker is asked for max minus current, which is 1 when
        // empty and 0 when full.
        addPhotos.setMaxItemCount(1);
        addPhotos.setEditable(true);                             // 设置图片是否可编辑
        addPhotos.setPlusEnable(true);                           // 设置是否可以添加图片
        addPhotos.setSortable(true);
        addPhotos.setDelegate(this);        // 九宫格代理 →→→ 响应 按钮点击、删除图片、图片排序等回调
        vxNameTv.setText(SharedPrefsUtil.getValue(mContext, "full_name", ""));
        // The "type" extra is read without a null check, so callers must supply it; "update"
        // pre-fills the form, while "add" and any other value leave it empty apart from the name.
        if (!getIntent().getStringExtra("type").equals("add")) {
            if (getIntent().getStringExtra("type").equals("update")) {
                etVxUser.setText(SharedPrefsUtil.getValue(mContext, "wechat", ""));
                imageIdStr = SharedPrefsUtil.getValue(mContext, "wechat_id", "");
                // This displays the stored QR image; imageIdStr already holds its id, so
                // confirming without re-picking resubmits the same id.
                getCodeImage(imageIdStr);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_vx_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_vx_confirm:
                // The popup opens only when check() passes, so a password is never asked for with
                // an empty account or no photo.
                if (check()) {
                    showPwdPopup(view);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding lets EasyPermissions call onPermissionsGranted/Denied and rerun the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照或从图片选择控件中选择了图片
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            Log.i("aa", "00");
            addPhotos.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
            // With a maximum of one item, size 1 means the just-picked image is the only entry; it
            // is compressed before upload to shrink the request.
            if (addPhotos.getData().size() == 1) {
                File oldFile = null;
                try {
                    // The path is turned into a Uri and back into a File; a URISyntaxException
                    // skips the upload while the photo stays displayed.
                    oldFile = new File(new URI(Uri.fromFile(new File(addPhotos.getData().get(0))).toString()));
                    File newFile = CompressHelper.getDefault(getApplicationContext()).compressToFile(oldFile);
                    uploadImage(newFile);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

            }
        }
        // 预览时点击了删除按钮，或拖拽排序了图片
        else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            // The preview returns the list left after deletions or reordering, and it replaces the
            // layout's data.
            addPhotos.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }

    /**
     * When permission code 1 is granted, EasyPermissions calls this method again, so the picker
     * opens without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "FuTongPhoto");

            // The photo count comes from the layout: for example max 1 minus 0 current items lets
            // the picker return one image.
            Intent photoPickerIntent = BGAPhotoPickerActivity.newIntent(this, takePhotoDir, addPhotos.getMaxItemCount() - addPhotos.getItemCount(), null, false);
            startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }


    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removal only changes the displayed list; no request is sent.
        addPhotos.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The same list is passed as both the full and the selected images, and preview starts at
        // the tapped position.
        Intent photoPickerPreviewIntent = BGAPhotoPickerPreviewActivity.newIntent(this, addPhotos.getMaxItemCount(), models, models, position, false);
        startActivityForResult(photoPickerPreviewIntent, REQUEST_CODE_PHOTO_PREVIEW);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            // Only a toast is shown; the picker is not retried until the user taps add again.
            ToastUtils.showShort(mContext, "您拒绝了「图片选择」所需要的相关权限!");
        }
    }

    //判断输入的内容是否满足条件
    private boolean check() {
        // The account is checked before the photo, so only the first failure is reported.
        if (TextUtils.isEmpty(etVxUser.getText().toString())) {
            ToastUtils.showShort(mContext, "微信账号不可为空!");
            return false;
        } else if (addPhotos.getData().size() == 0) {
            ToastUtils.showShort(mContext, "请上传微信的二维码图片");
            return false;
        }
        return true;
    }

    /**
     * 弹出popwindow
     *
     * @param view
     */
    @SuppressLint("WrongConstant")
    public void showPwdPopup(View view) {
        // A popup is built only when none exists or the last one is closed, so repeated taps do
        // not stack popups.
        if (popupWindow == null || !popupWindow.isShowing()) {
            // This view is inflated only to measure its height; the popup inflates its own copy
            // from the same layout id.
            View upView = LayoutInflater.from(mContext).inflate(R.layout.input_dialog_pwd, null);
            //测量View的宽高
            ViewColor.measureWidthAndHeight(upView);
            int popupWidth = ViewColor.popupWidth(mContext);
            popupWindow = new CommonPopupWindow.Builder(mContext)
                    .setView(R.layout.input_dialog_pwd)
                    .setWidthAndHeight(popupWidth, upView.getMeasuredHeight())
                    .setBackGroundLevel(0.5f)
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .create();
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }


    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.input_dialog_pwd:
                // This runs through the ViewInterface passed to setViewOnclickListener, once per
                // popup build, for the popup's inflated view.
                errorTv = view.findViewById(R.id.pop_error_tv);
                payPwdEditText = view.findViewById(R.id.dialog_pwd_edit);
                closeIcon = view.findViewById(R.id.dialog_pwd_close);
                payPwdEditText.initStyle(R.drawable.shape_pwd, 6, 0.33f, R.color.grey_bg, R.color.main_tv, 20);
                payPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                    @Override
                    public void onFinish(String str) {
                        // Finishing the password entry submits at once; there is no separate
                        // submit button in the popup.
                        payPwdStr = str;
                        setWxFinish(etVxUser.getText().toString(), imageIdStr, payPwdStr);
                    }
                });
                // Focus is requested 100 ms later so the popup's edit field is on screen before it
                // takes focus.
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
     * 将二维码图片上传
     *
     * @param newFile
     */
    private void uploadImage(File newFile) {
        // Dismissing first means a dialog left open by an earlier request is restarted rather than
        // shown twice.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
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
                        // Clearing the photo makes check() fail until the user picks and uploads
                        // again.
                        addPhotos.setData(new ArrayList<String>());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aa", "二维码图片上传" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            // A response that cannot be parsed counts as a failed upload.
                            path = jsonData.getString("logoid");
                            Log.e("aa", "二维码图片上传logoid" + path);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            ToastUtils.showShort(mContext, "图片上传是失败!");
                            addPhotos.setData(new ArrayList<String>());
                            return;
                        }
                        // This is reached only when a logoid was parsed; the second request
                        // converts it into the id sent on save.
                        getImageId(path);
                    }
                });
    }

    /**
     * 二维码图片获取
     *
     * @param attachId
     */
    private void getCodeImage(String attachId) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("attachId", attachId);
        NetUtils.getInstance().get(mContext, map, UrlConstant.imageGets_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String result, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                // On 200 the result is an image name, for example "abc" becomes
                // UrlConstant.imgUrltwo + "abc.png" and is shown as the single photo.
                if (code == 200) {
                    if (result == null) {
                        ToastUtils.showShort(mContext, "二维码图片获取失败!");
                    } else {
                        ArrayList<String> ll = new ArrayList<>();
                        url = UrlConstant.imgUrltwo + result + ".png";
                        ll.add(url);
                        addPhotos.setData(ll);
                    }
                } else if (code == 400) {
                    ToastUtils.showShort(mContext, "二维码图片获取失败!");
                }
            }

            @Override
            public void onFailureListener(String msg) {
                // On network failure the form stays as it is with no image shown.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 将图片转换成二维码imageId
     *
     * @param path
     */
    private void getImageId(String path) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("path", path);
        NetUtils.getInstance().post(mContext, UrlConstant.imageId_URL, map, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String result, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                // On 200 the response detail is taken as the image id.
                if (code == 200) {
                    ErrorBean errorBean = gson.fromJson(result, ErrorBean.class);
                    if (errorBean != null) {
                        imageIdStr = errorBean.getDetail();
                    }
                } else if (code == 400) {
                    // On 400 the detail is shown as the error message and the photo is cleared, so
                    // the user has to upload again.
                    ErrorBean errorBean = gson.fromJson(result, ErrorBean.class);
                    ToastUtils.showShort(mContext, errorBean.getDetail());
                    addPhotos.setData(new ArrayList<String>());
                }
            }

            @Override
            public void onFailureListener(String msg) {
                loadingDialog.dismiss();
                // A failed id request also clears the photo, so check() blocks saving until a new
                // upload succeeds.
                addPhotos.setData(new ArrayList<String>());
            }
        });
    }

    /**
     * 完成微信信息设置
     *
     * @param wxStr
     * @param imageIdStr
     * @param pswStr
     */
    private void setWxFinish(String wxStr, String imageIdStr, String pswStr) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        // The server expects the keys weChat, wechatId and password for the account, image id and
        // payment password.
        Map<String, String> map = new HashMap<>();
        map.put("weChat", wxStr);
        map.put("wechatId", imageIdStr);
        map.put("password", pswStr);

        NetUtils.getInstance().getParams(mContext, map, UrlConstant.addWx_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String result, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                if (code == 200) {
                    ErrorBean errorBean = gson.fromJson(result, ErrorBean.class);
                    // Only a detail of exactly "success" closes the popup and the screen; any
                    // other 200 reply leaves the popup open.
                    if (errorBean != null && errorBean.getDetail().equals("success")) {
                        popupWindow.dismiss();
                        errorTv.setText("");
                        ToastUtils.showShort(mContext, "微信信息设置成功");
                        finish();
                    }
                } else if (code == 400) {
                    ErrorBean errorBean = gson.fromJson(result, ErrorBean.class);
                    // The 400 message appears inside the popup, so the user can re-enter the
                    // password without reopening it.
                    errorTv.setText(errorBean.getDetail());
                }
            }

            @Override
            public void onFailureListener(String msg) {
                loadingDialog.dismiss();
            }
        });
    }
}
