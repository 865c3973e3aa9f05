// Stand-in for the EasyPermissions library (pub.devrel.easypermissions), written from the app's
// calls: a dialog that sends the user to this app's system settings page to grant what was
// permanently denied. The settings page is started for result with DEFAULT_SETTINGS_REQ_CODE,
// so the activity hears in onActivityResult when the user comes back.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 7534;

    private final Activity mActivity;

    private AppSettingsDialog(Activity activity) {
        mActivity = activity;
    }

    public void show() {
        // Texts are fixed in this stub; the library's Builder lets them be set.
        new AlertDialog.Builder(mActivity)
                .setTitle("需要权限")
                .setMessage("此功能所需的权限已被拒绝，请在应用设置中打开。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mActivity.getPackageName(), null));
                        mActivity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static class Builder {
        private final Activity mActivity;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(mActivity);
        }
    }
}
