/*
 * Declares what a checklist entry detail presenter offers its SheetDetailView: uploading a
 * checkpoint image, building score option lists and the scoring layout for an entry, saving its
 * attachments, fetching and submitting results, and showing the newbie guide.
 */
package com.zenbevia.work.checklist.presenter;

import android.app.Activity;
import android.content.Context;

import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.model.TaskListBean;
import com.zenbevia.work.checklist.view.SheetDetailView;

public interface SheetDetailPresenter extends BasePresenter<SheetDetailView> {
    //检查点图片上传服务器
    void commonUpload(Context context, String file, int type);

    //根据方式获取相应集合： 设置检查项分值的list
    void getmHobbyNameList(IndexEntryInfo detailed);

    //根据方式获取相应集合： 默认获取不为list
    void getmHobbyNameNotList(IndexEntryInfo detailed, boolean isDafuIndex);

    // 布局展示 方式选择 设置 条目信息  ,yesScore,unknowScord
    void layoutDisplay(IndexEntryInfo detailed, String yesScore, String unknowScord, String name1);

    //提取出来的方法 保存条目说明信息 此方法调用子类一定要实现
    boolean saveItemDetail(IndexEntryInfo mDetailed);

    /**
     * Loads the stored check result for a task, using its result id and index library id.
     */
    void getIndexBaseResult(TaskListBean mChceck);
    // 新接口 点选择分数 通信到服务器
    void submitIndexResultForCache(CtxParamsModel mCtxParamsModel, Integer indexEntryId, int selfLatentDefect);

    /**
     * A type of 0 or 1 picks one guide page; any other value shows both.
     */
    void guideNewbie(Activity activity, String mTag, int type);
}
