/*
 * Base screen that gathers images, video and audio for subclasses and lets users pick hospital
 * areas and confirm messages through dialogs. onCreate builds the selection dialogs, which lead
 * through a permission explanation into PictureSelector's camera (request 189) or gallery (request
 * 188). onActivityResult keeps the picked list in the shared images field. A single image is first
 * sent to IMGEditActivity (REQ_SELECT_PHOTO1), and the list finally reaches the AddImgFiles hook.
 * The class also supplies area choice through AreaChoosePop, welcome and two-button dialogs, and
 * an emoji-blocking InputFilter for EditText fields.
 */
package com.zenbevia.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.dialog.AreaChoosePop;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.PermissingDialog;
import com.zenbevia.dialog.PermissingExitDialog;
import com.zenbevia.dialog.PhoneUtilsDialog;
import com.zenbevia.dialog.TakePhotoDialog;
import com.zenbevia.dialog.WelcomeInDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DyShareDialog;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.AbViewUtil;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.kareluo.imaging.IMGEditActivity;

/**
 * Subclasses must implement AddRecordFile and receive results by overriding the empty hooks
 * AddImgFiles, onSelect and onAreaChooseSuc. onCreate must run before the dialogs, options or
 * areaChoosePop are used.
 */
public abstract class BaseAddFileActivity extends BaseFragmentActivity {
    public static final int COMPRESS_IMAGE = 23;
    public static final int REQ_SELECT_PHOTO1 = 3851;
    protected PhoneUtilsDialog mPhoneUtilsDialog;
    protected TakePhotoDialog bootomSelectDialog;
    /**
     * Replaced on each call of showDialog(Context, String, boolean); onDestroy dismisses only the
     * most recent one.
     */
    WelcomeInDialog welcomeInDialog;
    public static final int UPLOAD_SUC = 386;
    /**
     * Message code that baseFileHandler turns into a welcome dialog, with msg.obj inserted into
     * the text as the administrator who will review the request.
     */
    public static final int KNOW = 4132;
    public boolean isMuti;
    /**
     * Count of images already held, subtracted from maxSize to cap a gallery pick; for example,
     * maxSize 8 and size 3 allow up to 5 more.
     */
    int size;
    int maxSize = 8;

    public void setImageSize(int size) {
        this.size = size;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void showRecordPopWindow() {

    }

    public boolean getdefultState() {
        return false;
    }

    public MyHandler baseFileHandler;

    /**
     * The handler reaches the activity only through its mactivity reference and drops a message
     * when get() returns null. Only KNOW is handled; other message codes are ignored.
     */
    private void initMyHandler() {
        baseFileHandler = new MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                Activity activity = (Activity) baseFileHandler.mactivity.get();
                if (activity == null) return;
                switch (msg.what) {
                    case KNOW:
                        showDialog(BaseAddFileActivity.this, "申请已提交该医院管理员" + msg.obj + "进行审核\n请你耐心等待", true);
                        break;
                }
            }
        };
    }

    /**
     * Passing null clears the data the area popup was given by onChooseArea.
     */
    public void reset() {
        areaChoosePop.setdata(null);
    }

    public void setIsMuti(boolean isMuti) {
        this.isMuti = isMuti;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate so that baseFileHandler exists before subclass code,
        // which runs after this method, can post to it.
        initMyHandler();
        // The three options map to onSelect(0), onSelect(1) and onSelect(2). The microphone option
        // first requests RECORD_AUDIO, and a refusal or an error leaves onSelect uncalled.
        mPhoneUtilsDialog = new PhoneUtilsDialog(BaseAddFileActivity.this, new MyDialogInterface.PhotoUtilsListener() {
            @Override
            public void crmea() {
                onSelect(0);
            }

            @Override
            public void recording() {
                onSelect(1);
            }

            @Override
            public void microphone() {
                rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            onSelect(2);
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
        });
        // The type chosen in this dialog becomes maxnums, which picks video or image and the
        // selection limit in take and getloacalimg.
        bootomSelectDialog = new TakePhotoDialog(mcontext, new MyDialogInterface.PhotoListener() {
            @Override
            public void takePhoto(int type) {
                takePhotos(type);
            }

            @Override
            public void selectloacl(int type) {
                loacalimgPhotos(type);
            }
        });
        // Glide request options kept public for subclasses to load images with a square default or
        // a centre-cropped, fully disk-cached style.
        optionsSquare = AbViewUtil.getOptions(R.drawable.not_cfmd);
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .fallback(R.drawable.ic_checkimg)
                .error(R.drawable.ic_checkimg)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Both callbacks end in onAreaChooseSuc with display names and ids as strings.
        areaChoosePop = new AreaChoosePop(mcontext, new MyDialogInterface.AreaChoose() {
            @Override
            public void areaChoose(NewDepartVos.DataBean.ChildrenBean dataBean) {
                onAreaChooseSuc(dataBean.getInpatientArea(), dataBean.getId() + "");
            }

            @Override
            public void areaMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> dataBean) {
                // Names and ids are joined with commas, without a trailing one; areas A (id 4) and
                // B (id 9) give "A,B" and "4,9", and an empty list gives two empty strings.
                String name = "";
                String id="";
                for (int i = 0; i < dataBean.size(); i++) {
                    NewDepartVos.DataBean.ChildrenBean bean = dataBean.get(i);
                    if (i == dataBean.size() - 1) {
                        name = name + bean.getInpatientArea();
                        id= id+bean.getId();
                    } else {
                        name = name + bean.getInpatientArea() + ",";
                        id= id+bean.getId()+",";
                    }
                }
                onAreaChooseSuc(name, id + "");
            }
        });
    }

    public RequestOptions options;
    public RequestOptions optionsSquare;
    public AreaChoosePop areaChoosePop;

    protected void onAreaChooseSuc(String areaName, String areaId) {

    }

    protected void onChooseDepartWithWardLis(NewDepartVos.DataBean.ChildrenBean resultData) {

    }

    /**
     * Loads the given wards into the popup before showing it, so it always displays the latest
     * list.
     */
    public void onChooseArea(List<NewDepartVos.DataBean.ChildrenBean> resultData) {
        areaChoosePop.setdata(resultData);
        areaChoosePop.show();
    }

    @Override
    public void showShareDialog(String tit, String inf, String scoreUrl, String Imgurl, boolean nsort) {
        DyShareDialog dialog = new DyShareDialog(BaseAddFileActivity.this, tit, inf, scoreUrl, Imgurl, nsort);
        dialog.show();
    }

    /**
     * Called by subclasses or their recorders with a recorded file path and its duration.
     */
    public abstract void AddRecordFile(String path, double time);

    public void AddImgFiles(List<LocalMedia> images) {

    }

    public void onSelect(int type) {

    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so none stays attached to a window that is
        // going away.
        if (bootomSelectDialog != null)
            bootomSelectDialog.dismiss();
        if (fristDialog != null) {
            fristDialog.dismiss();
        }
        if (welcomeInDialog != null) {
            welcomeInDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Shared between calls: set from the picker result, read by startIMGEdit and passed on when
     * the editor returns.
     */
    List<LocalMedia> images;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // dismissdialog() is called for every result, before the request code is looked at.
        dismissdialog();
        switch (requestCode) {
            // Gallery result: exactly one item goes through the editor first, and two or more go
            // straight to AddImgFiles. A cancel or null data leaves images unchanged.
            case 188://手机相册
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        images = PictureSelector.obtainMultipleResult(data);
                        if (images.size() == 1) {
                            startIMGEdit();
                        } else {
                            AddImgFiles(images);
                        }
                    }
                }
                break;
            // Camera result: the picker result goes to the editor, which opens with the first item
            // and does nothing on an empty list.
            case 189://相机
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        images = PictureSelector.obtainMultipleResult(data);
                        startIMGEdit();
                    }
                }
                break;
            case REQ_SELECT_PHOTO1:
                // The item is marked edited only when the editor reports RESULT_OK, so its editor
                // path is used from then on; on cancel the same list is passed on without the
                // mark.
                if (resultCode == Activity.RESULT_OK && !ListUtils.isEmpty(images)) images.get(0).setEditor(true);
                AddImgFiles(images);
                break;
            case UPLOAD_SUC:

                break;
            default:
                break;
        }

    }

    /**
     * Chooses the file to edit for the first item. An edited item uses its editor path. Otherwise
     * a cut but uncompressed image uses the cut path, any compressed image uses the compress path,
     * and anything else uses the original path.
     */
    private void startIMGEdit() {
        if (ListUtils.isEmpty(images)) {
            return;
        }
        LocalMedia media = images.get(0);
        String path;
        if (media.isEditor()) {
            path = media.getEditorPath();
        } else {
            path = media.isCut() && !media.isCompressed() ? media.getCutPath() : (media.isCompressed() || media.isCut() && media.isCompressed()) ? media.getCompressPath() : media.getPath();
        }
        Intent intent = new Intent(BaseAddFileActivity.this, IMGEditActivity.class);
        // If building the file or launching fails, for example with a null path, the error is only
        // printed and no editor opens, so AddImgFiles is not called for this pick.
        try {
            File file = new File(path);
            Uri imgUri = Uri.fromFile(file);
            System.out.println(imgUri.toString());
            intent.putExtra("IMAGE_URI", imgUri);
            // The editor saves into a new file of the app's cache, never over the picked photo;
            // REQ_SELECT_PHOTO1 marks the item as edited when the editor saved.
            if (!media.isEditor()) media.setEditorPath(new File(getCacheDir(), System.currentTimeMillis() + ".jpg").getPath());
            intent.putExtra("IMAGE_SAVE_PATH", media.getEditorPath());
            startActivityForResult(intent, REQ_SELECT_PHOTO1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The explanation dialog appears when the stored "camera" flag is empty or CAMERA is not
     * granted. Accepting stores the flag and continues to take, while dismissing does nothing.
     */
    public void takePhotos(int maxnums) {
        boolean camera = PermissionUtils.checkPermission(this, Manifest.permission.CAMERA);
        if (AbStrUtil.isEmpty(tools.getValue("camera")) || !camera) {
            new PermissingDialog(this, "权限申请说明", "感控工作间需申请您的摄像头拍摄权限和存储权限，以便您可使用扫描二维码、拍摄照片或上传图片功能", new PermissingDialog.PrivacyLiserter() {
                @Override
                public void enter() {
                    tools.putValue("camera", "true");
                    take(maxnums);
                }

                @Override
                public void exit() {

                }
            }).show();
            return;
        }
        take(maxnums);

    }


    /**
     * Same flow as takePhotos, keyed on the "loacalimg" flag and READ_EXTERNAL_STORAGE, continuing
     * to getloacalimg.
     */
    public void loacalimgPhotos(int maxnums) {
        boolean loacalimg = PermissionUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (AbStrUtil.isEmpty(tools.getValue("loacalimg")) || !loacalimg) {
            new PermissingDialog(this, "权限申请说明", "为了您在使用过程中，上传本地图片举证，或者上传个人认证图片、头像等功能，需要访问您的存储权限，如果您拒绝开启，将无法使用上述功能。", new PermissingDialog.PrivacyLiserter() {
                @Override
                public void enter() {
                    tools.putValue("loacalimg", "true");
                    getloacalimg(maxnums);
                }

                @Override
                public void exit() {

                }
            }).show();
            return;
        }
        getloacalimg(maxnums);

    }

    private void take(int maxnums) {
        // When PermissionUtils.judgePermission reports true for CAMERA, the refusal notice is
        // shown instead of a new request.
        if (PermissionUtils.judgePermission(this, Manifest.permission.CAMERA)) {
            showPermissionCAMRA();
        } else {
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        try {
                            // The picker needs PictureAppMaster's context, so the application
                            // initialises it on first use if it is missing.
                            if (PictureAppMaster.getInstance().getAppContext() == null)
                                MyAppliaction.getInstance().initPictureAppMaster();

                            // A maxnums of 1 records video of up to 30 seconds, and any other
                            // value takes a photo. Files are compressed above the 100 minimum
                            // size, and the result returns as request 189.
                            PictureSelector.create(BaseAddFileActivity.this)
                                    .openCamera(maxnums == 1 ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .isCompress(true)
                                    .isEnablePreviewAudio(true)
                                    .minimumCompressSize(100)
                                    .recordVideoSecond(30)
                                    .forResult(189);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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

    @Override
    public void showPermissionCAMRA() {
        new PermissingExitDialog(BaseAddFileActivity.this, "你拒绝了APP使用相机权限，我们无法使用相机功能，但不影响你正常使用APP", new PermissingExitDialog.PrivacyLiserter() {
            @Override
            public void enter() {
            }
        }).show();
    }


    /**
     * Opens the gallery with result code 188. A maxnums of 1 selects videos from 3 to 30 seconds,
     * and other values select images. Types 1 and 3 allow one item; other types allow maxSize -
     * size, so 8 and 3 give 5.
     */
    public void getloacalimg(int maxnums) {
        try {
            if (PictureAppMaster.getInstance().getAppContext() == null)
                MyAppliaction.getInstance().initPictureAppMaster();


            PictureSelector.create(BaseAddFileActivity.this).openGallery(maxnums == 1 ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(maxnums == 1 || maxnums == 3 ? 1 : maxSize - size)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .isCamera(false)
                    .isCompress(true)
                    .isEnablePreviewAudio(true)
                    .minimumCompressSize(100)
                    .videoMaxSecond(30)
                    .videoMinSecond(3)
                    .forResult(188);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The left button just closes the dialog, while the right one goes to rightClick, which
     * subclasses can override for a confirm action.
     */
    public void showDialog(String title, String userinfo, String contengString) {
        showFirstDialog(this, title, userinfo, contengString, new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                rightClick();
            }
        });
    }

    protected void rightClick() {
        if (fristDialog != null) fristDialog.dismiss();
    }

    /**
     * With sucs true, the cancel button closes the dialog, then either finishes with RESULT_OK
     * after notifying "getuserinfo" when started with the "h5" extra, or opens MainActivity. With
     * sucs false, initDimiss sets up the dialog to dismiss.
     */
    public void showDialog(Context context, String ctx, boolean sucs) {
        welcomeInDialog = new WelcomeInDialog(BaseAddFileActivity.this);
        welcomeInDialog.show();
        welcomeInDialog.setContent(ctx);
        if (sucs) {
            welcomeInDialog.initListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.btn_canel) {
                        welcomeInDialog.dismiss();
                        if (getIntent().getBooleanExtra("h5", false)) {
                            EventManager.getInstance().notify("", "getuserinfo");
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else
                            StartActivity(context, MainActivity.class);

                    }
                }
            });
        } else {
            welcomeInDialog.initDimiss();
        }


    }

    /**
     * If the inserted text contains any character in the pattern's ranges, the whole insertion is
     * dropped by returning an empty string and a toast is shown. Returning null keeps the input
     * unchanged.
     */
    public InputFilter emojiFilter = new InputFilter() {
        private final Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtil.showMessage("不支持输入表情");
                return "";
            }
            return null;
        }
    };

    /**
     * 遍历所有的控件，设置屏蔽掉表情符
     *
     * @param parent 基底容器，当前容器可以使用activity的getWindow().getDecorView()
     */
    public void disableSubControls(ViewGroup parent) {
        // Walks the view tree depth-first, recursing into every ViewGroup. Calling it twice on the
        // same tree adds the filter to each field twice.
        int childCount = parent.getChildCount();
        View child;
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            // 如果容器(ViewGroup)，将disableSubControls
            if (child instanceof ViewGroup) {
                disableSubControls((ViewGroup) child);
            } else {
                // 如果是EditText，则赋InputFilter实例
                if (child instanceof EditText) {
                    // The emoji filter is added after the filters the field already has, such as
                    // a length limit.
                    InputFilter[] oldFilters = ((EditText) child).getFilters();
                    InputFilter[] emojiFilterArray = new InputFilter[oldFilters.length + 1];
                    System.arraycopy(oldFilters, 0, emojiFilterArray, 0, oldFilters.length);
                    emojiFilterArray[oldFilters.length] = emojiFilter;
                    ((EditText) child).setFilters(emojiFilterArray);
                }
            }
        }
    }


    public void updataResult() {

    }
}
