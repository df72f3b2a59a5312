/*
 * Shows a signature pad, anchored to the bottom as a dimmed panel in portrait or full screen in
 * landscape, and returns the saved signature to the caller. Drawing on the pad calls setUi to
 * enable the clear and save buttons, and clearing it disables them again. Saving in portrait
 * writes the image under the public Pictures directory, then puts its path and the checkbox state
 * into the result intent and finishes. On a configuration change, the pad bitmap, checkbox state
 * and the isUi and isVisibility flags are packed into a MyDataObject and restored by findViews in
 * the next instance.
 */
package com.zenbevia.work.problems_xh;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.utils.sign.utils.MyDataObject;
import com.zenbevia.utils.sign.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * 签字界面 功能： 1.保存电子签名 2.是否统一签字 布局： 1.横屏 2.竖屏
 *
 */
public class SignActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private CheckBox checkBox;
    private SignaturePad mSignaturePad;
    private Button mClearButton;
    private Button mSaveButton;
    private ImageView ivFullScreen;
    TextView signaturePadDescription;
    MyDataObject data;
    /**
     * True while the pad holds a signature; it mirrors the button state set by setUi and is kept
     * across rotation.
     */
    boolean isUi;
    /**
     * True means the checkbox is hidden (GONE), as set by the "webView" extra; the meaning is
     * inverted, so keep it in step when restoring.
     */
    boolean isVisibility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current orientation picks the window setup, so a landscape recreation stays full
        // screen and a portrait one stays a bottom panel.
        int orientation = getResources().getConfiguration().orientation;
        setContentView(R.layout.sign_activity);
        setFinishOnTouchOutside(true);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            convertToLandScreen();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            convertToPortScreen();
        }
        // Holds a value only when this instance was recreated after a configuration change; on a
        // first launch data stays null, and findViews reads the intent instead.
        if (getLastCustomNonConfigurationInstance() instanceof MyDataObject) {
            data = (MyDataObject) getLastCustomNonConfigurationInstance();
        }

        findViews(data);
    }

    /**
     * Binds the views and listeners first, then applies either the retained snapshot or the launch
     * extras. Those steps need the views already found.
     */
    private void findViews(MyDataObject savedData) {
        mSignaturePad = (SignaturePad) findViewById(R.id.signature_pad);
        checkBox = findViewById(R.id.checkbox);
        signaturePadDescription = (TextView) findViewById(R.id.signature_pad_description);
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                isUi = true;
                setUi(true);
            }

            @Override
            public void onClear() {
                isUi = false;
                setUi(false);
            }
        });

        mClearButton = (Button) findViewById(R.id.clear_button);
        ivFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        mSaveButton = (Button) findViewById(R.id.save_button);

        mClearButton.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        mSaveButton.setOnClickListener(this);
        // Restored state takes priority over intent extras, so a rotation keeps the user's
        // checkbox choice rather than the launch default.
        if (savedData != null) {
            mSignaturePad.onLoad(savedData);
            this.isUi = savedData.isUi();
            setUi(savedData.isUi());
            checkBox.setChecked(savedData.getCheck() == 1 ? true : false);
            this.isVisibility = savedData.isVisibility();
            checkBox.setVisibility(savedData.isVisibility() ? View.GONE : View.VISIBLE);
        } else {
            // When both extras are present, only "isSignCheck" is honoured, because of the
            // else-if; "webView" hides the checkbox and records that in isVisibility.
            if (getIntent() != null && getIntent().hasExtra("isSignCheck")) {
                int isSign = getIntent().getIntExtra("isSignCheck", 0);
                checkBox.setChecked(isSign == 1 ? true : false);
            } else if (getIntent() != null && getIntent().hasExtra("webView")) {
                checkBox.setVisibility(View.GONE);
                this.isVisibility = true;
            }
        }
    }

    /**
     * With b true, both buttons are enabled with the sharp_but background and the hint is hidden;
     * with b false, the buttons are disabled and the hint shows.
     */
    private void setUi(boolean b) {
        mSaveButton.setEnabled(b);
        mClearButton.setEnabled(b);
        signaturePadDescription.setVisibility(b ? View.GONE : View.VISIBLE);
        mClearButton.setBackgroundResource(b ? R.drawable.sharp_but : R.drawable.button_login_nol);
        mSaveButton.setBackgroundResource(b ? R.drawable.sharp_but : R.drawable.button_login_nol);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return collectMyLoadedData(mSignaturePad);
    }

    private MyDataObject collectMyLoadedData(SignaturePad mySignaturePad) {
        MyDataObject data = new MyDataObject(mySignaturePad.getmSignatureBitmap(),
                mySignaturePad.ismIsEmpty());
        // The check state is stored as 1 or 0 to match the getCheck() == 1 test in findViews.
        data.setCheck(checkBox.isChecked() ? 1 : 0);
        data.setVisibility(isVisibility);
        data.setUi(isUi);
        return data;
    }

    /**
     * Clears full screen, locks portrait, and makes the window full width, wrap-content height,
     * bottom-gravity, with the background dimmed to half.
     */
    private void convertToPortScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WindowManager m = getWindowManager();
        m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;

        p.alpha = 1.0f; // 设置本身透明度
        p.dimAmount = 0.5f; // 设置黑暗度
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p); // 设置生效

    }

    /**
     * Same window setup as portrait but full screen and locked landscape, leaving gravity as it
     * is.
     */
    private void convertToLandScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        WindowManager m = getWindowManager();
        m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;

        p.alpha = 1.0f; // 设置本身透明度
        p.dimAmount = 0.5f; // 设置黑暗度
        getWindow().setAttributes(p); // 设置生效
    }

    /**
     * File.mkdirs also returns false when the directory already exists, so the log line alone does
     * not mean failure; the File is returned either way.
     */
    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                albumName);
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    /**
     * Draws the signature onto a white-filled ARGB_8888 copy of the same size, so transparent
     * pixels come out white. The PNG format ignores the quality value of 80.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
        stream.close();
    }

    /**
     * Builds a file name from the current milliseconds, like Signature_<millis>.jpg. It returns
     * true only after scanMediaFile has already set the result and finished the activity; an
     * IOException makes it return false.
     */
    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        try {
            File photo = new File(getAlbumStorageDir("SignaturePad"),
                    String.format("Signature_%d.jpg", System.currentTimeMillis()));
            saveBitmapToJPG(signature, photo);
            scanMediaFile(photo);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Despite the name, no media scan happens here: the file path and the checkbox state (1 or 0)
     * go back to the caller as RESULT_OK and the activity finishes.
     */
    private void scanMediaFile(File photo) {
        Intent intent = new Intent();
        intent.putExtra("imgUrl", photo.getPath());
        intent.putExtra("isSynSignatureDefault", checkBox.isChecked() ? 1 : 0);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Writes the SVG text in the platform default charset under the same directory, then returns
     * the result the same way as the image path.
     */
    public boolean addSvgSignatureToGallery(String signatureSvg) {
        boolean result = false;
        try {
            File svgFile = new File(getAlbumStorageDir("SignaturePad"),
                    String.format("Signature_%d.svg", System.currentTimeMillis()));
            OutputStream stream = new FileOutputStream(svgFile);
            OutputStreamWriter writer = new OutputStreamWriter(stream);
            writer.write(signatureSvg);
            writer.close();
            stream.flush();
            stream.close();
            scanMediaFile(svgFile);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_button:
                // isUi is reset before clearing so a snapshot taken right after holds the empty
                // state.
                isUi = false;
                mSignaturePad.clear();
                break;
            case R.id.iv_full_screen:
                // Tapping the full-screen icon flips the orientation; an undefined orientation
                // matches neither branch and does nothing.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    convertToPortScreen();
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    convertToLandScreen();
                }
                break;
            case R.id.save_button:
                // In landscape, save only switches to portrait; the user has to press save again
                // in portrait to write the file.
                int ornIsTation = getResources().getConfiguration().orientation;
                if (ornIsTation == Configuration.ORIENTATION_LANDSCAPE) {
                    convertToPortScreen();
                } else if (ornIsTation == Configuration.ORIENTATION_PORTRAIT) {
                    Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap(true, 20);
                    if (addJpgSignatureToGallery(signatureBitmap)) {
                        ToastUtils.showToast(this, "保存成功！");
                    } else {
                        // Any IOException while writing is reported as missing storage permission.
                        ToastUtils.showToast(this, "您还没有开启存储权限，需要开启存储权限才能使用！");
                    }
                }
                break;
        }
    }
}
