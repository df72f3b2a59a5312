/*
 * Base class for the PDCA step fragments of the new flow. It sets up the request helper and the
 * video helper, and asks the subclass to load its record before the views are built. It also
 * provides the shared attachment handling: choosing a source, building LocalMedia entries for
 * photos, videos and recordings, uploading a video, and previewing. There are also helpers for
 * Chinese ordinal titles and a one-time hint bubble.
 */
package com.zenbevia.work.problems_xh;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.base.BaseAddFileFragment;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.RecordDialog;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.VideoBean;
import com.zenbevia.work.handwash.dialog.BubblePopupWindow;
import com.zenbevia.work.problems.VideoProcessThread;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.json.JSONObject;

/**
 * PDCA 各步骤页面的基类: 读取记录与设置,附件(拍照、录像、录音)的选择、上传与预览
 */
public abstract class ProblemBaseXhFragment extends BaseAddFileFragment {
    public ProblemSeverXhUtils problemSeverUtils;
    public BottomMenuDialog mBottomMenuDialog;
    public VideoProcessThread mVideoProcessThread;
    public BubblePopupWindow popupWindow;

    /**
     * The index equals the number, so this covers 0 to 10.
     */
    private static final String[] NUMS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public abstract ProblemDataXhVo getProblemDataXhVo();

    public abstract String getFragmentName();

    /**
     * initView 之前先读出记录与设置
     */
    @Override
    protected void initBaseView() {
        // The base setup runs first. The subclass's getProblemDataXhVo then fills its own fields
        // here, before initView uses them.
        super.initBaseView();
        problemSeverUtils = ProblemSeverXhUtils.getInstace();
        mVideoProcessThread = new VideoProcessThread();
        // The return value is ignored. The call is made for its effect of reading the arguments
        // into subclass fields.
        getProblemDataXhVo();
    }

    public View findById(int id) {
        return findView(id);
    }

    /**
     * 打开添加附件的方式选择
     */
    public void addPhoto(List<LocalMedia> list) {
        // Passes the current attachment count, 0 for a null list, to the base picker before it
        // opens.
        setImageSize(list == null ? 0 : list.size());
        mPhoneUtilsDialog.show();
    }

    /**
     * type 0:拍照/相册 1:录像/本地视频 2:录音
     */
    public void selectType(int type, String tag, List<LocalMedia> list, RecordDialog.VoiceRecordingLenter lenter) {
        setTAG(tag);
        setImageSize(list == null ? 0 : list.size());
        // Type 2 opens the voice recorder, which reports back through lenter. Types 0 and 1 select
        // photo or video mode in the take-photo dialog.
        if (type == 2) {
            new RecordDialog(getActivity(), lenter).show();
        } else {
            takePhotoDialog.setTypeVedio(type);
            takePhotoDialog.show();
        }
    }

    /**
     * 新选的附件: 视频用上传得到的 videoId,其它用本地路径(提交时再上传)
     */
    public LocalMedia addAttachment(LocalMedia media, String videoId) {
        // A video that has an uploaded id gets media type "3" and state "2". Anything else gets
        // media type "1" and state "1", with a local path as its id.
        if (videoId != null) {
            media.setMediaId(videoId);
            media.setMediaType("3");
            media.setState("2");
        } else {
            // The edited path takes priority, then the compressed path, then the original path.
            media.setMediaId(media.isEditor() ? media.getEditorPath() : media.isCompressed() ? media.getCompressPath() : media.getPath());
            media.setMediaType("1");
            media.setState("1");
        }
        return media;
    }

    /**
     * 录音附件
     */
    public LocalMedia recordingData(String path, long time) {
        LocalMedia media = new LocalMedia();
        media.setMediaId(path);
        media.setMediaType("2");
        media.setState("1");
        // The recording time is stored as a string in the date field.
        media.setDate(String.valueOf(time));
        return media;
    }

    /**
     * 上传视频文件;失败时抛出异常
     *
     * @param client 视频点播客户端,为空表示不能上传
     */
    public void pushVideoData(VideoBean bean, Object client) throws Exception {
        // Without a client the upload is not attempted, and the caller gets an exception.
        if (client == null) {
            throw new IllegalStateException("video upload client unavailable");
        }
        // Blocks the calling thread, so it must not be called on the main thread.
        JSONObject json = MainBizImpl.getInstance().syncUploadPicture(bean.getVideoPath());
        // A null reply, or one without "data", counts as a failed upload.
        if (json == null || !json.has("data")) {
            throw new IllegalStateException("video upload failed");
        }
    }

    public void perView(List<LocalMedia> list, int position) {
        PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(position, list);
    }

    /**
     * 1 到 10 的中文数字,用于"存在问题一"等标题
     */
    public String getStr(int num) {
        // For example, 3 gives "三" and 11 gives "11"; negative numbers are also returned as
        // digits.
        return num >= 0 && num < NUMS.length ? NUMS[num] : String.valueOf(num);
    }

    /**
     * 首次进入时提示可选择问题描述,关闭后不再显示
     */
    public void showBubblesDialog(Context context, View anchorView) {
        if (popupWindow == null) {
            // The popup is created once and reused on later calls; each call inflates a new bubble
            // view.
            popupWindow = new BubblePopupWindow(context);
        }
        View bubblesView = LayoutInflater.from(context).inflate(R.layout.bubbles_dialog, null);
        TextView textView = bubblesView.findViewById(R.id.tv_content);
        ImageView ivClose = bubblesView.findViewById(R.id.iv_close);
        textView.setText("点击这里,可选择常见问题描述");
        ivClose.setOnClickListener(v -> {
            // Closing the bubble stores "problem_detail" = true. This method does not read that
            // flag itself, so callers must check it before calling.
            tools.putValue("problem_detail", true);
            popupWindow.dismiss();
        });
        popupWindow.setBubbleView(bubblesView);
        // Offset by half the popup's measured width.
        popupWindow.show(anchorView, Gravity.BOTTOM, popupWindow.getMeasuredWidth() / 2);
    }

    @Override
    public void onDestroy() {
        // Dismissed before destruction so the popup does not outlive the fragment's window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }
}
