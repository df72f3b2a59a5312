/*
 * Lets a fragment attach media to a form. Two dialogs lead either to the subclass's onSelect or to
 * the picker flows here, which check a stored consent flag and runtime permissions, then open the
 * PictureSelector camera (result code 189) or gallery (188). Both results reach onActivityResult,
 * which keeps the picked list in images. A single photo first goes through IMGEditActivity under
 * REQ_SELECT_PHOTO1, and each path that finishes hands images and TAG to AddImgFiles. Subclasses
 * set TAG, maxSize and size before opening the gallery, and implement onSelect, AddImgFiles and
 * onChooseSuc.
 */
package com.zenbevia.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import androidx.annotation.Nullable;

import com.zenbevia.dialog.PermissingDialog;
import com.zenbevia.dialog.PermissingExitDialog;
import com.zenbevia.dialog.PhoneUtilsDialog;
import com.zenbevia.dialog.TakePhotoDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.vo.NewDepartVos;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import me.kareluo.imaging.IMGEditActivity;

public abstract class BaseAddFileFragment extends BaseServerFragment {
    private static final int REQUEST_SELECT_LOCAL_PHOTO = 2;
    /**
     * Passed to onSelect when the camera entry of mPhoneUtilsDialog is chosen; the other two
     * entries pass 1 and 2 as literals.
     */
    private static final int REQUEST_TAKE_PHOTO = 0;
    /**
     * Request code of the image editor launched by startIMGEdit; onActivityResult uses it to
     * finish an edit and pass the items on.
     */
    public static final int REQ_SELECT_PHOTO1 = 3851;

    public static final int COMPRESS_IMAGE = 23;
    public static final int UPLOAD_SUC = 386;
    public PhoneUtilsDialog mPhoneUtilsDialog;

    public TakePhotoDialog takePhotoDialog;
    public boolean isMuti;

    /**
     * Builds both dialogs; the fields stay null until this runs, so nothing can show them before
     * then.
     */
    @Override
    protected void initBaseView() {
        mPhoneUtilsDialog = new PhoneUtilsDialog(getContext(), new MyDialogInterface.PhotoUtilsListener() {


            @Override
            public void crmea() {
                onSelect(REQUEST_TAKE_PHOTO);
            }

            @Override
            public void recording() {
                onSelect(1);
            }

            @Override
            public void microphone() {

                // The audio entry asks for the microphone permission first; onSelect(2) runs only
                // when the request emits true, and a refusal or error does nothing.
                rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    onSelect(2);
                                }
                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }
                        });


            }
        });


        // pos is passed through unchanged; in the flows below 1 means video, and in the gallery 3
        // also limits the pick to one item.
        takePhotoDialog = new TakePhotoDialog(getContext(), new MyDialogInterface.PhotoListener() {

            @Override
            public void takePhoto(int pos) {
                takePhotos(pos);
            }

            @Override
            public void selectloacl(int pos) {
                loacalimgPhotos(pos);
            }
        });
    }

    @Override
    public void onRecieveMessage(Message msg) {
        super.onRecieveMessage(msg);


    }

    //打开相机或者录音、或者跳转选择附件方式
    public abstract void onSelect(int type);

    /**
     * Upper bound of attached images; getloacalimg allows maxSize - size more, e.g. 8 - 3 = 5.
     */
    int maxSize = 8;
    /**
     * Count already attached, set by the subclass through setImageSize.
     */
    int size;

    public void setImageSize(int size) {
        this.size = size;
    }

    //selet image max lenght
    public void setImageMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Last picker result, shared between onActivityResult and startIMGEdit; it must still hold the
     * picked list when the editor returns, because that branch passes it on.
     */
    List<LocalMedia> images;

    public abstract void AddImgFiles(List<LocalMedia> images, String TAG);

    /**
     * Passed back unchanged with every AddImgFiles call so a subclass can tell which target the
     * files are for.
     */
    String TAG;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes any progress dialog for every result, cancelled ones included.
        dismissdialog();
        switch (requestCode) {

            // Camera result from take: the captured item always goes through the editor first, so
            // AddImgFiles gets it only after REQ_SELECT_PHOTO1 returns.
            case 189:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    images = PictureSelector.obtainMultipleResult(data);
                    startIMGEdit();
                }
                break;
            // Gallery result from getloacalimg: only a single pick is edited; two or more go
            // straight to AddImgFiles unedited.
            case 188:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    images = PictureSelector.obtainMultipleResult(data);
                    if (images.size() == 1) {
                        startIMGEdit();
                    } else {
                        AddImgFiles(images, TAG);
                    }
                }
                break;
            case REQ_SELECT_PHOTO1:
                // This passes on the list kept in images when the editor was opened. Leaving the
                // editor still hands that list over, unedited.
                if (resultCode == Activity.RESULT_OK && !ListUtils.isEmpty(images)) images.get(0).setEditor(true);
                AddImgFiles(images, TAG);
                break;
        }
    }

    //调用图片编辑
    private void startIMGEdit() {
        // Editing works on the first item only; with no items nothing is launched and AddImgFiles
        // is not called.
        if (ListUtils.isEmpty(images)) return;
        LocalMedia localMedia = images.get(0);

        // Picks the newest version of the file: an earlier edit wins, then a crop without
        // compression, then the compressed file, then the original. Example: a photo both cropped
        // and compressed fails the first test and uses getCompressPath.
        String path = "";
        if (localMedia.isEditor()) {
            path = localMedia.getEditorPath();
        } else {
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                // 裁剪过
                path = localMedia.getCutPath();
            } else {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                    path = localMedia.getCompressPath();
                } else {
                    // 原图
                    path = localMedia.getPath();
                }
            }
        }
        Intent intent = new Intent(getActivity(), IMGEditActivity.class);
        try {
            File file = new File(path);
            Uri uUri = Uri.fromFile(file);
            System.out.println(uUri.toString());
            //把要编辑的图片文件的Uri传过去
            intent.putExtra("IMAGE_URI", uUri);
            //把要储存的图片文件路径传过去: a new file of the app's cache, never the picked photo
            if (!localMedia.isEditor()) localMedia.setEditorPath(new File(getActivity().getCacheDir(), System.currentTimeMillis() + ".jpg").getPath());
            // For an item edited before, this save path equals the source path above, so the new
            // edit replaces the earlier one in the same file.
            intent.putExtra("IMAGE_SAVE_PATH", localMedia.getEditorPath());
            // Its result comes back under REQ_SELECT_PHOTO1, which marks the item as edited when
            // the editor saved.
            startActivityForResult(intent, REQ_SELECT_PHOTO1);
        } catch (Exception e) {
            // A failure here is only printed; the editor does not open and the picked items are
            // not passed on.
            e.printStackTrace();
        }
    }

    ///选择从本地查询图片
    public void loacalimgPhotos(int pos) {
        // Checks the storage permission as it stands now, not just the stored consent.
        boolean b = PermissionUtils.checkPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // The explanation dialog is skipped only when it was accepted before (flag "loacalimg"
        // stored) and the permission is still granted; otherwise it shows again, and declining
        // leaves the gallery closed.
        if (!AbStrUtil.isEmpty(tools.getValue("loacalimg")) && b) {
            getloacalimg(pos);
        } else {
            new PermissingDialog(getActivity(), "权限申请说明", "为了您在使用过程中，上传本地图片举证，或者上传个人认证图片、头像等功能，需要访问您的存储权限，如果您拒绝开启，将无法使用上述功能。",
                    new PermissingDialog.PrivacyLiserter() {
                        @Override
                        public void enter() {
                            // The flag is saved before the gallery opens, so later calls skip the
                            // dialog while the permission stays granted.
                            tools.putValue("loacalimg", "true");
                            getloacalimg(pos);
                        }

                        @Override
                        public void exit() {

                        }
                    }).show();
        }
    }


    //选择拍照还是录制
    public void takePhotos(int pos) {
        boolean b = PermissionUtils.checkPermission(getActivity(), Manifest.permission.CAMERA);
        // Same rule as loacalimgPhotos, with the "camera" flag and the camera permission.
        if (!AbStrUtil.isEmpty(tools.getValue("camera")) && b) {
            take(pos);
        } else {

            new PermissingDialog(getActivity(), "权限申请说明", "感控工作间需申请您的摄像头拍摄权限和存储权限，以便您可使用扫描二维码、拍摄照片或上传图片功能",
                    new PermissingDialog.PrivacyLiserter() {
                        @Override
                        public void enter() {
                            tools.putValue("camera", "true");
                            take(pos);
                        }

                        @Override
                        public void exit() {

                        }
                    }).show();
        }

    }

    private void take(int pos) {

        // When judgePermission reports true for the camera, only the refusal notice is shown and
        // no request is made.
        if (PermissionUtils.judgePermission(getActivity(), Manifest.permission.CAMERA)) {
            showPermissionCAMRA();
        } else {
            // Camera and storage are asked for in one request; the camera opens only on a true
            // emission, and false shows the refusal notice.
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                try {
                                    // The picker library needs an app context; it is set up here
                                    // on demand when missing.
                                    if (PictureAppMaster.getInstance().getAppContext() == null) {
                                        MyAppliaction.getInstance().initPictureAppMaster();
                                    }
                                    // pos 1 records a video of up to 30 seconds, any other value
                                    // takes a photo; images under 100 KB are not compressed, and
                                    // the result returns under code 189.
                                    PictureSelector.create(BaseAddFileFragment.this)
                                            .openCamera(pos == 1 ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                                            .imageEngine(GlideEngine.createGlideEngine())

                                            .isCompress(true)
                                            .rotateEnabled(false)
                                            .isEnablePreviewAudio(true)
                                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                                            .recordVideoSecond(30)
                                            .forResult(189);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                showPermissionCAMRA();
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        }
    }


    /**
     * Informs the user only; its enter callback does nothing, so no retry follows.
     */
    public void showPermissionCAMRA() {
        PermissingExitDialog pDialog = new PermissingExitDialog(getActivity(), "你拒绝了APP使用相机权限，我们无法使用相机功能，但不影响你正常使用APP", new PermissingExitDialog.PrivacyLiserter() {
            @Override
            public void enter() {

            }
        });

        pDialog.show();


    }

    public String getToolsShort() {
        return "";
    }

    /**
     * Selection hooks for subclasses: this one must be implemented, while the area and department
     * variants below default to doing nothing.
     */
    protected abstract void onChooseSuc(String strid, String str);


    protected void onAreaChooseSuc(String strid, String str) {


    }

    protected void onChooseSuc(NewDepartVos.DataBean.ChildrenBean item) {
    }

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    /**
     * Searches with a probe LocalMedia that carries only the media type, so the match depends on
     * LocalMedia.equals; a null or empty list gives -1.
     */
    public int getIndexOf(List<LocalMedia> tempList, String sub) {
        if (ListUtils.isEmpty(tempList)) return -1;
        LocalMedia localMedia = new LocalMedia();
        localMedia.setMediaType(sub);
        int indexOf = tempList.indexOf(localMedia);
        return indexOf;
    }

    //选择本地图片
    public void getloacalimg(int pos) {
        try {
            if (PictureAppMaster.getInstance().getAppContext() == null) {
                MyAppliaction.getInstance().initPictureAppMaster();
            }
            // Opens the gallery without a camera entry; pos 1 lists videos, other values images.
            // pos 1 or 3 allows one pick, others maxSize - size, e.g. 8 - 6 = 2; videos must run 3
            // to 30 seconds, and the result returns as 188.
            PictureSelector.create(this)
                    .openGallery(pos == 1 ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                    .maxSelectNum(pos == 1 || pos == 3 ? 1 : maxSize - size)// 最大选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .isCamera(false)
                    .isCompress(true)
                    .isEnablePreviewAudio(true)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .videoMaxSecond(30)
                    .videoMinSecond(3)
                    .forResult(188);//结果回调onActivityResult code
        } catch (Exception e) {
            // A failure here is only printed, and no gallery result follows.
            e.printStackTrace();
        }
    }
}
