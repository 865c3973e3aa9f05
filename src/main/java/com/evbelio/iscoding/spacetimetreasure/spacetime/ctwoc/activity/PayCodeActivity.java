/*
 * Shows a payment code image and lets the user save it to the gallery. initData reads a "type"
 * extra and, for "0" or "1", passes the "wechat_ids" or "alipay_ids" extra as an attach id to
 * getCodeImage, which asks the server for a file name and loads the built image URL into codeImage
 * with Glide. The save button goes through requestPermission, which on Android 6.0 and up asks for
 * storage permissions through EasyPermissions. saveImage is reached directly, from
 * onPermissionsGranted, or after the app settings screen returns, and copies the image view's
 * drawing cache into the gallery.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbelio.iscoding.spacetimetreasure.R;
import com.evbelio.iscoding.spacetimetreasure.lib.dialog.LoadingDialog;
import com.evbelio.iscoding.spacetimetreasure.lib.http.NetUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.http.OnNetResultListener;
import com.evbelio.iscoding.spacetimetreasure.lib.http.UrlConstant;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ImgUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @类名: 收款码
 */

public class PayCodeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code passed to EasyPermissions; the callbacks below do not check it, so this screen
     * makes only this one kind of request.
     */
    private static final int REQUEST_CODE_SAVE_IMG = 10;
    @BindView(R.id.code_icon)
    ImageView codeImage;

    /**
     * Starts empty and is set only after a successful lookup.
     */
    private String url = "";
    private LoadingDialog loadingDialog;

    @Override
    protected void initView() {
        super.initView();
        initTitleView(R.string.pay_code);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_code;
    }

    /**
     * A "type" other than "0" or "1" loads nothing and leaves the image empty.
     */
    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(mContext);
        if (getIntent().getStringExtra("type").equals("0")) {
            getCodeImage(getIntent().getStringExtra("wechat_ids"));
        } else if (getIntent().getStringExtra("type").equals("1")) {
            getCodeImage(getIntent().getStringExtra("alipay_ids"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView field and the @OnClick method; codeImage is null until this line has
        // run.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.confirm_save_code_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_save_code_btn:
                requestPermission();
                break;
            default:
                break;
        }
    }

    /**
     * Both read and write storage permissions must be held before saving; if either is missing,
     * both are requested together.
     */
    private void requestPermission() {
        // Below API 23 permissions are granted at install time, so the image is saved straight
        // away.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, mPermissionList)) {
                saveImage();
            } else {
                EasyPermissions.requestPermissions(this, "保存图片需要读取sd卡的权限", REQUEST_CODE_SAVE_IMG, mPermissionList);
            }
        } else {
            saveImage();
        }
    }

    /**
     * Saves whatever codeImage currently shows, which is the error drawable if the load failed or
     * nothing if it has not finished.
     */
    private void saveImage() {
        // The drawing cache is switched on only long enough to read it; createBitmap makes a copy,
        // so the bitmap stays usable after the cache is turned off again.
        codeImage.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(codeImage.getDrawingCache());
        codeImage.setDrawingCacheEnabled(false);
        // The toast reports only the boolean result returned by ImgUtils.
        boolean isSaveSuccess = ImgUtils.saveImageToGallery(this, bitmap);
        if (isSaveSuccess) {
            ToastUtils.showShort(mContext, "保存图片成功");
        } else {
            ToastUtils.showShort(mContext, "保存图片失败，请稍后重试");
        }

    }

    /**
     * Called by EasyPermissions once the requested permissions are granted, continuing the save
     * the user asked for.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        saveImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Shows the settings dialog only when a permission was denied with "don't ask again"; a
        // plain denial leaves the screen as it is, and the user can tap save again to be asked
        // again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the settings screen opened by AppSettingsDialog, saveImage runs again
        // without checking whether the permissions were granted there.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            saveImage();
        }
    }

    /*
     * 根据attachId获取付款码图片
     * */
    private void getCodeImage(String attachId) {
        Log.e("aa","attachId"+attachId);
        // Dismiss before showing, so a second call while a request is pending leaves one dialog on
        // screen, not two.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("attachId", attachId);
        // The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
        // fails.
        NetUtils.getInstance().get(mContext, params, UrlConstant.imageGets_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String successStr, int code) {
                loadingDialog.dismiss();
                // Only 200 and 400 are handled; with any other code the dialog closes with no
                // message and no image.
                if (code == 200) {
                    if (successStr.equals(""))
                        ToastUtils.showShort(mContext, "付款码获取失败!");
                    else {
                        // The file name from the server is placed between imgUrltwo and ".png";
                        // for example a response "abc" gives imgUrltwo + "abc.png", and if that
                        // fails to load Glide shows icon_error in codeImage.
                        url = UrlConstant.imgUrltwo + successStr + ".png";
                        Glide.with(mContext).load(url).error(R.drawable.icon_error).crossFade().into(codeImage);
                    }
                } else if (code == 400) {
                    ToastUtils.showShort(mContext, "付款码获取失败!");
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                // A failed request closes the dialog without a message.
                loadingDialog.dismiss();
            }
        });
    }
}
