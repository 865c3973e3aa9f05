/*
 * Shows the user's invite code with a QR image and lets them copy the code or save the image to
 * the gallery. initData creates the loading dialog and fetches the code; a 200 reply sets
 * inviteCode, the label, and a QR bitmap combined with the app logo. Saving goes through a
 * storage-permission check on Android M and later, with EasyPermissions routing the system result
 * back to onPermissionsGranted or onPermissionsDenied. It then snapshots the ImageView into a
 * bitmap.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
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
import com.evbelio.iscoding.spacetimetreasure.lib.utils.EncodingUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ImgUtils;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.ToastUtils;
import com.evbelio.iscoding.spacetimetreasure.spacetime.base.BaseActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.google.gson.Gson;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 我的--邀请好友
 */
public class InviteFriendActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tj_code_icon)
    ImageView tjCodeIcon;
    @BindView(R.id.tv_qr_url)
    TextView tvQrUrl;

    /**
     * Holds its initial value until a 200 reply arrives, so copying before then puts that value on
     * the clipboard.
     */
    private String inviteCode = "";
    private static final int REQUEST_CODE_SAVE_IMG = 10;
    /**
     * Created in initData. loadInviteCode shows it, and each reply path, success or failure,
     * closes it.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void initView() {
        super.initView();
        initTitleView(R.string.invite_friend);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    public void initData() {
        // The dialog is created here because loadInviteCode shows it straight away.
        loadingDialog = new LoadingDialog(mContext);
        loadInviteCode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_copy, R.id.save_code_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(inviteCode);
                ToastUtils.showShort(mContext, "复制成功");
                break;
            case R.id.save_code_btn:
                requestPermission();
                break;
        }
    }

    /**
     * 请求权限
     */

    private void requestPermission() {
        // Before Android M, storage permissions are granted at install time, so the image is saved
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            if (EasyPermissions.hasPermissions(this, mPermissionList)) {

                saveImage();
            } else {
                // Shows the system prompt with this rationale; the answer comes back through
                // onRequestPermissionsResult.
                EasyPermissions.requestPermissions(this, "保存图片需要读取sd卡的权限",
                        REQUEST_CODE_SAVE_IMG, mPermissionList);
            }
        } else {
            saveImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        saveImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A plain denial does nothing. Only a permanent one opens the app-settings dialog, which
        // reports back through onActivityResult.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // Coming back from the settings screen tries the save again.
            saveImage();
        }
    }


    private void saveImage() {
        // The drawing cache gives a bitmap of whatever the ImageView currently shows, and the new
        // bitmap is made before the cache is switched off again.
        tjCodeIcon.setDrawingCacheEnabled(true);
        Bitmap qrBitmap = Bitmap.createBitmap(tjCodeIcon.getDrawingCache());
        tjCodeIcon.setDrawingCacheEnabled(false);
        // saveImageToGallery reports success as a boolean, which picks the toast.
        boolean isSaveSuccess = ImgUtils.saveImageToGallery(this, qrBitmap);
        if (isSaveSuccess) {
            ToastUtils.showShort(mContext, "保存图片成功");
        } else {
            ToastUtils.showShort(mContext, "保存图片失败，请稍后重试");
        }
    }

    private void loadInviteCode() {
        // A dialog still showing from an earlier call is closed before being shown again.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        NetUtils.getInstance().get(mContext, UrlConstant.inviteCodes_URL, new OnNetResultListener() {
            @Override
            public void onSuccessListener(String json, int code) {
                Gson gson = new Gson();
                loadingDialog.dismiss();
                // code is the response status: 200 fills in the invite code, 400 shows the server's
                // message, and any other status only closes the dialog.
                if (code == 200) {
                    ErrorBean bean = gson.fromJson(json, ErrorBean.class);
                    if (bean != null) {
                        inviteCode = bean.getDetail();
                        tvQrUrl.setText("邀请码:" + inviteCode);
                        // The QR code encodes the registration page URL with this invite code as
                        // the invite_code parameter, at 280 × 280. addLogo then combines it with
                        // the btn_logoy_nor image.
                        Bitmap qrCode = EncodingUtils.createQRCode(UrlConstant.BASE_IP_register + "/registe?invite_code=" + inviteCode, 280, 280, null);
                        Bitmap logoBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.btn_logoy_nor);
                        Bitmap codeLogo = EncodingUtils.addLogo(qrCode, logoBmp);
                        tjCodeIcon.setImageBitmap(codeLogo);
                    }
                } else if (code == 400) {
                    ErrorBean bean = gson.fromJson(json, ErrorBean.class);
                    // As in the 200 branch, an empty body shows nothing.
                    if (bean != null) {
                        ToastUtils.showShort(mContext, bean.getDetail());
                    }
                }
            }

            @Override
            public void onFailureListener(String errMsg) {
                // A failure closes the dialog without any message, leaving the code and QR image
                // as they were.
                loadingDialog.dismiss();
            }
        });
    }
}
