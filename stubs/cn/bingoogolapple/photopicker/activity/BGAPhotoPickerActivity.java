// Stand-in for the BGAPhotoPicker library (cn.bingoogolapple.photopicker), written from the app's
// calls: a small screen that offers "拍照" (the system camera, saving into the given photo
// directory) and "从相册选择" (the system gallery, the picked image copied under the app's cache
// dir). The first image obtained ends the screen with RESULT_OK and the selected paths, the ones
// passed in followed by the new one; getSelectedImages reads them from the result.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class BGAPhotoPickerActivity extends Activity {
    private static final String EXTRA_IMAGE_DIR = "EXTRA_IMAGE_DIR";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_SELECTED_IMAGES = "EXTRA_SELECTED_IMAGES";
    private static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";
    private static final String STATE_CAPTURE_FILE = "STATE_CAPTURE_FILE";

    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_PICK = 2;

    private File mImageDir;
    private File mCaptureFile;

    /**
     * imageDir is where taken photos go (null: no camera); maxChooseCount and pauseOnScroll are
     * passed along but one image is taken at a time here.
     */
    public static Intent newIntent(Context context, File imageDir, int maxChooseCount,
                                   ArrayList<String> selectedImages, boolean pauseOnScroll) {
        Intent intent = new Intent(context, BGAPhotoPickerActivity.class);
        intent.putExtra(EXTRA_IMAGE_DIR, imageDir);
        intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
        intent.putStringArrayListExtra(EXTRA_SELECTED_IMAGES, selectedImages);
        intent.putExtra(EXTRA_PAUSE_ON_SCROLL, pauseOnScroll);
        return intent;
    }

    public static ArrayList<String> getSelectedImages(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageDir = (File) getIntent().getSerializableExtra(EXTRA_IMAGE_DIR);
        if (savedInstanceState != null) {
            mCaptureFile = (File) savedInstanceState.getSerializable(STATE_CAPTURE_FILE);
        }

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        root.addView(title);
        if (mImageDir != null) {
            Button capture = new Button(this);
            capture.setText("拍照");
            capture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    capture();
                }
            });
            root.addView(capture);
        }
        Button pick = new Button(this);
        pick.setText("从相册选择");
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK);
            }
        });
        root.addView(pick);
        setContentView(root);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_CAPTURE_FILE, mCaptureFile);
    }

    private void capture() {
        mImageDir.mkdirs();
        mCaptureFile = new File(mImageDir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCaptureFile));
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery leaves this screen open for another try.
        if (resultCode != RESULT_OK) {
            return;
        }
        File image;
        if (requestCode == REQUEST_CAPTURE) {
            image = mCaptureFile;
        } else if (requestCode == REQUEST_PICK) {
            File dir = new File(getCacheDir(), "photopicker");
            dir.mkdirs();
            image = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try {
                copy(data.getData(), image);
            } catch (IOException e) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            return;
        }
        ArrayList<String> selected = new ArrayList<>();
        ArrayList<String> before = getIntent().getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
        if (before != null) {
            selected.addAll(before);
        }
        selected.add(image.getPath());
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_SELECTED_IMAGES, selected);
        setResult(RESULT_OK, result);
        finish();
    }

    private void copy(Uri from, File to) throws IOException {
        InputStream in = getContentResolver().openInputStream(from);
        if (in == null) {
            throw new IOException("无法读取 " + from);
        }
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
