/*
 * Offers an add-image dialog and opens the PictureSelector camera or gallery for the user's
 * choice. showAddFileDialog records how many images are already chosen and shows a TakePhotoDialog
 * that is built once and reused. The dialog calls back takePhoto or selectloacl, which start
 * capture with request code 189 or the gallery with 188. Results return to the hosting Activity's
 * onActivityResult, so context must be an Activity.
 */
package com.zenbevia.gps;

import android.app.Activity;
import android.content.Context;

import com.zenbevia.base.GlideEngine;
import com.zenbevia.dialog.TakePhotoDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.MyAppliaction;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.config.PictureMimeType;

public class DialogMannager implements MyDialogInterface.PhotoListener {
    TakePhotoDialog bootomSelectDialog;
    int size;
    int maxSize = 8;
    boolean isMuti;
    String fileName = "";
    Context context;

    /**
     * The context is cast to Activity when a picker opens, so any other Context fails inside the
     * try block.
     */
    public DialogMannager(Context context) {
        this.context = context;
    }

    public void showAddFileDialog(boolean isMuti, int size) {
        // Stores the count of images already chosen, which getloacalimg subtracts from maxSize.
        this.size = size;
        if (bootomSelectDialog == null) {
            // The dialog gets this object as its PhotoListener, so its buttons call back into
            // takePhoto and selectloacl.
            bootomSelectDialog = new TakePhotoDialog(context, this);
        }
        bootomSelectDialog.show();
    }

    @Override
    public void takePhoto(int count) {
        takePhotos();
    }

    @Override
    public void selectloacl(int count) {
        getloacalimg();
    }

    public String getFileName() {
        return fileName;
    }


    public void takePhotos() {
        try {
            // The selector needs PictureAppMaster to hold an app context, so it is set up on first
            // use before the picker opens.
            if (PictureAppMaster.getInstance().getAppContext() == null) {
                MyAppliaction.getInstance().initPictureAppMaster();
            }
            PictureSelector.create((Activity) context)
                    .openCamera(PictureMimeType.ofImage())// 单独拍照
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                    .isCompress(true)
                    .rotateEnabled(false)
                    .isEnablePreviewAudio(true)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .recordVideoSecond(30)
                    .forResult(189); //结果回调onActivityResult code

        } catch (Exception e) {
            // Failures are only printed, so the caller gets no result for that request.
            e.printStackTrace();
        }
    }

    public void getloacalimg() {
        try {
            if (PictureAppMaster.getInstance().getAppContext() == null) {
                MyAppliaction.getInstance().initPictureAppMaster();
            }
            PictureSelector.create((Activity) context)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                    .maxSelectNum(maxSize - size)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .isCamera(false)
                    .isCompress(true)
                    .isEnablePreviewAudio(true)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .videoMaxSecond(30)
                    .videoMinSecond(3)
                    .forResult(188); //结果回调onActivityResult code

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
