// Stand-in for the picture library's selection settings: how many media to pick, of what kind, and
// whether images are compressed; forResult starts PictureSelectorActivity with them.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int chooseMode;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int minSelectNum = 0;
    private boolean compress;
    private int minimumCompressSize = 100;
    private int recordVideoSecond;
    private int videoMaxSecond;
    private int videoMinSecond;

    PictureSelectionModel(PictureSelector selector, int chooseMode, boolean camera) {
        this.selector = selector;
        this.chooseMode = chooseMode;
        this.camera = camera;
    }

    /** The app's image loader; the stand-in screens load through Glide themselves. */
    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    /** Column count of the library's own grid; Android's picker lays itself out. */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /** Whether the library's grid shows a camera tile; Android's picker has its own. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isCompress(boolean isCompress) {
        this.compress = isCompress;
        return this;
    }

    /** Size in KB under which an image is left uncompressed. */
    public PictureSelectionModel minimumCompressSize(int size) {
        this.minimumCompressSize = size;
        return this;
    }

    /** Rotating in the library's crop screen; there is no crop screen here. */
    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    /** Audio preview in the library's grid; Android's picker has its own preview. */
    public PictureSelectionModel isEnablePreviewAudio(boolean enablePreviewAudio) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        this.recordVideoSecond = recordVideoSecond;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        this.videoMaxSecond = videoMaxSecond;
        return this;
    }

    public PictureSelectionModel videoMinSecond(int videoMinSecond) {
        this.videoMinSecond = videoMinSecond;
        return this;
    }

    public void forResult(int requestCode) {
        if (selector.getActivity() == null) return;
        Intent intent = new Intent(selector.getActivity(), PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_CAMERA, camera);
        intent.putExtra(PictureSelectorActivity.EXTRA_CHOOSE_MODE, chooseMode);
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum);
        intent.putExtra(PictureSelectorActivity.EXTRA_MIN, minSelectNum);
        intent.putExtra(PictureSelectorActivity.EXTRA_COMPRESS, compress);
        intent.putExtra(PictureSelectorActivity.EXTRA_MIN_COMPRESS_KB, minimumCompressSize);
        intent.putExtra(PictureSelectorActivity.EXTRA_RECORD_SECONDS, recordVideoSecond);
        intent.putExtra(PictureSelectorActivity.EXTRA_VIDEO_MAX_SECONDS, videoMaxSecond);
        intent.putExtra(PictureSelectorActivity.EXTRA_VIDEO_MIN_SECONDS, videoMinSecond);
        selector.startForResult(intent, requestCode);
    }
}
