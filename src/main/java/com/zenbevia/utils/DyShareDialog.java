/*
 * A bottom sheet that shares a web link with a title, text and thumbnail through the social share
 * SDK, copies the link to the clipboard, or opens a QR-code dialog for it. The constructor
 * inflates the layout and wires every button to onClick. onClick chooses the action by view id and
 * then closes the sheet. The title, text and link are read only when a button is tapped, so
 * setShareDialog changes what the next tap sends.
 */
package com.zenbevia.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.work.problems.QrCodeSharingDialog;

/**
 * The share sheet: a link with its title and text goes to WeChat, Moments or QQ, can be copied,
 * or (when the QR entry is on) shown as a QR code.
 */
public class DyShareDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Kept for the clipboard, resources, the QR dialog and the Activity cast in share.
     */
    private final Context context;
    /**
     * Local file path of the thumbnail; when empty, a bundled image is used instead.
     */
    private final String imgPath;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    public DyShareDialog(Context context, String imgPath, String shareTitle, String shareContent, String shareUrl, boolean isShowQrcode) {
        super(context);
        this.context = context;
        this.imgPath = imgPath;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
        // The layout must be set before findView can reach the buttons.
        setContentView(R.layout.dialog_dy_share);
        Window window = getWindow();
        if (window != null) {
            // The window is pinned to the bottom and spans the full width, so the sheet rises from
            // the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        findView(R.id.tv_wechat).setOnClickListener(this);
        findView(R.id.tv_circle).setOnClickListener(this);
        findView(R.id.tv_qq).setOnClickListener(this);
        findView(R.id.tv_copy).setOnClickListener(this);
        findView(R.id.tv_ercode).setOnClickListener(this);
        // The QR entry is wired in every case and is only hidden when isShowQrcode is false.
        findView(R.id.tv_ercode).setVisibility(isShowQrcode ? View.VISIBLE : View.GONE);
        findView(R.id.btn_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * The video variant: the video title is what is shared as the title.
     */
    public DyShareDialog(Context context, String imgPath, String shareTitle, String videoTitle, String shareUrl, String shareContent, boolean isShowQrcode) {
        // Maps the video arguments onto the main constructor: videoTitle becomes the title, and
        // content and url are reordered into its parameter order.
        this(context, imgPath, videoTitle, shareContent, shareUrl, isShowQrcode);
    }

    public void setShareDialog(String shareTitle, String shareContent, String shareUrl) {
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
    }

    public void setShareDialog(String shareTitle, String videoTitle, String shareUrl, String shareContent) {
        // The same mapping as the video constructor: videoTitle is stored as the title.
        setShareDialog(videoTitle, shareContent, shareUrl);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_wechat) {
            share(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.tv_circle) {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (id == R.id.tv_qq) {
            share(SHARE_MEDIA.QQ);
        } else if (id == R.id.tv_copy) {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setPrimaryClip(ClipData.newPlainText("url", AbStrUtil.getNotNullStr(shareUrl)));
                ToastUtils.showToast(context, "链接已复制");
            }
        } else if (id == R.id.tv_ercode) {
            // The QR dialog is its own window, so the dismiss after this branch closes only the
            // sheet.
            QrCodeSharingDialog qr = new QrCodeSharingDialog(context, "让同事“扫一扫”或直接截屏分享给同事", shareTitle);
            qr.show();
            qr.setQRImage(shareUrl);
        }
        // Every branch ends here, so any option closes the sheet, including a share that returned
        // early.
        dismiss();
    }

    private void share(SHARE_MEDIA media) {
        // ShareAction needs an Activity; with any other context nothing is shared and no toast
        // appears.
        if (!(context instanceof Activity)) {
            return;
        }
        UMWeb web = new UMWeb(AbStrUtil.getNotNullStr(shareUrl));
        web.setTitle(shareTitle);
        web.setDescription(shareContent);
        // With an empty path the bundled share_img_bg is decoded; otherwise the file at imgPath is
        // decoded.
        web.setThumb(AbStrUtil.isEmpty(imgPath)
                ? new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.share_img_bg))
                : new UMImage(context, BitmapFactory.decodeFile(imgPath)));
        new ShareAction((Activity) context)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtil.showMessage("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtil.showMessage("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtil.showMessage("分享取消");
                    }
                })
                .setPlatform(media)
                .withMedia(web)
                .share();
    }
}
