/*
 * Base activity for choosing, editing and uploading pictures. showPhotoDialog shows a one-time
 * explanation dialog, remembered by the stored "camera" flag, then photo requests camera and
 * storage permission and opens the add-file dialog. onActivityResult handles three codes: 188
 * passes the picked media to AddImgFiles, 189 opens the first pick in IMGEditActivity, and 3851
 * returns the images kept from 189 after editing. uploadAttachment sends one file and returns its
 * fileId, or "" if that fails.
 */
package com.zenbevia.base;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.zenbevia.dialog.PermissingDialog;
import com.zenbevia.gps.DialogMannager;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.kareluo.imaging.IMGEditActivity;

import org.json.JSONObject;

//调用系统相册-选择图片
public abstract class DyPhotoActivity extends BaseActivity {
    /**
     * Created in onCreate; photo needs it to open the add-file dialog after permission is granted.
     */
    DialogMannager dialogMannager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogMannager = new DialogMannager(mcontext);
    }

    public void showPhotoDialog(final boolean isMuti, final int sumSize) {
        boolean check = PermissionUtils.checkPermission(this, Manifest.permission.CAMERA);
        // The explanation dialog appears only when the flag was never stored and camera permission
        // is missing; choosing enter stores the flag so it is skipped next time, while exit does
        // nothing.
        if (AbStrUtil.isEmpty(tools.getValue("camera")) && !check) {
            new PermissingDialog(this, "权限申请说明", "感控工作间需申请您的摄像头拍摄权限和存储权限，以便您可使用扫描二维码、拍摄照片或上传图片功能", new PermissingDialog.PrivacyLiserter() {
                @Override
                public void enter() {
                    tools.putValue("camera", "true");
                    photo(isMuti, sumSize);
                }

                @Override
                public void exit() {

                }
            }).show();
        } else {
            photo(isMuti, sumSize);
        }
    }

    private void photo(boolean isMuti, int sumSize) {
        // When judgePermission returns true, showPermissionCAMRA is shown instead of a new
        // request.
        boolean b = PermissionUtils.judgePermission(this, Manifest.permission.CAMERA);
        if (b) {

            showPermissionCAMRA();
        } else {
            rxPermissions
                    .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean result) {
                            if (result) {
                                // Earlier results are cleared before the dialog opens so they do
                                // not mix with the new pick.
                                resullist.clear();
                                dialogMannager.showAddFileDialog(isMuti, sumSize);
                            } else {
                                showPermissionCAMRA();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 拨打电话
     */
    public void onCallPhone(final String callnumber) {
        onTell(callnumber);
    }

    /**
     * 上传图片到服务器
     */
    public String uploadAttachment(String path) {
        // 获取返回文件地址
        String fileId = null;
        try {
            // If "data" exists but is not an object, optJSONObject gives null and the call throws;
            // the catch below then leaves fileId null and "" is returned. A missing "fileId" gives
            // "" from optString.
            JSONObject loadimg = MainBizImpl.getInstance().syncUploadPicture(path);
            if (loadimg != null && loadimg.has("data"))
                fileId = loadimg.optJSONObject("data").optString("fileId");
        } catch (Exception e) {
            Log.e("upload", e.getMessage() + "");
            e.printStackTrace();
        }

        if (fileId == null)
            return "";
        return fileId;
    }





    /**
     * Cleared each time permission is granted, just before the add-file dialog opens.
     */
    List<String> resullist = new ArrayList<>();

    /**
     * 添加多个
     *
     * @param attachmentsObject
     */
    public abstract void AddImgFiles(List<LocalMedia> attachmentsObject);

    /**
     * Kept as a field because the 3851 result does not carry the images back; it is read there.
     */
    List<LocalMedia> images;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 图片选择
            case 188:
                // 图片选择结果回调
                if (resultCode == RESULT_OK && data != null) {
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    AddImgFiles(list);
                }
                break;

            // 选择图片后进入编辑
            case 189:
                if (resultCode == RESULT_OK && data != null) {
                    images = PictureSelector.obtainMultipleResult(data);

                    // An empty result stops here, so images.get(0) below always has an item.
                    if (ListUtils.isEmpty(images)) {
                        return;
                    }
                    LocalMedia media = images.get(0);
                    // Only the first picked item is edited. In the third branch isCompressed alone
                    // is enough: an item both cut and compressed skips the second branch and uses
                    // the compressed path.
                    String path;
                    // 路径优先级: 编辑 > 裁剪(未压缩) > 压缩 > 原图
                    if (media.isEditor()) {
                        path = media.getEditorPath();
                    } else if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        path = media.getCutPath();
                    } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = media.getCompressPath();
                    } else {
                        path = media.getPath();
                    }
                    //编辑图片
                    Intent intent = new Intent(this, IMGEditActivity.class);
                    try {
                        // The editor gets the image as a file Uri built from the chosen path.
                        Uri uri = Uri.fromFile(new File(path));
                        System.out.println(uri.toString());
                        intent.putExtra("IMAGE_URI", uri);
                        // The editor saves into a new file of the app's cache, never over the picked
                        // photo; 3851 marks the item as edited when the editor saved.
                        if (!media.isEditor()) media.setEditorPath(new File(getCacheDir(), System.currentTimeMillis() + ".jpg").getPath());
                        intent.putExtra("IMAGE_SAVE_PATH", media.getEditorPath());
                        startActivityForResult(intent, 3851);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                break;

            // 编辑图片返回
            case 3851:
                // Uses images kept from request 189, not data; leaving the editor keeps the photo
                // unedited.
                if (images != null) {
                    if (resultCode == RESULT_OK) images.get(0).setEditor(true);
                    AddImgFiles(images);
                }
                break;
        }
    }
}
