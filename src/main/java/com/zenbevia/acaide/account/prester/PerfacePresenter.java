/*
 * Declares the calls the profile completion screen makes on its presenter: uploading the badge
 * photo, loading the hospital's posts, roles and department tree, loading user info, and sizing
 * the photo once it is shown. The presenter is bound to a PerfaceView through BasePresenter.
 */
package com.zenbevia.acaide.account.prester;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.acaide.account.view.PerfaceView;
import com.zenbevia.work.checklist.presenter.BasePresenter;

public interface PerfacePresenter extends BasePresenter<PerfaceView> {
    /**
     * 上传工牌照片
     */
    void upImage(Context context, String url);

    /**
     * 医院的岗位及岗位性质
     */
    void getPost(String Hospital_Id);

    /**
     * 角色列表
     */
    void getJobLists(String JobId, String pid);

    /**
     * 已上传照片后的显示尺寸
     */
    void setLayoutParams(Context mContext, ImageView image, TextView imagess);

    /**
     * 医院的科室单元树
     */
    void getForDept(String postId, String hospitalId);

    void getUserInfo(String userId, String iid);
}
