/*
 * Declares the calls a checklist preparation presenter makes for its SheetPrepairView: tool
 * configuration, class-level index content, job and post lookups, attachment saving and cached
 * score submission.
 */
package com.zenbevia.work.checklist.presenter;

import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.view.SheetPrepairView;

public interface SheetPrepairPresenter extends BasePresenter<SheetPrepairView> {
    //    获取补飞信息  获取工具信息
    void getToolsTypeCfgInfo(String toolsType);
//      获取相关内容  一二三级内容
    void getContentData(int firstClassId, int secondClassId, int thirdClassId, int inspectSceneId);
    //保存按钮
    boolean saveItemDetail(IndexEntryInfo mEntry);
    //新接口 building,doorplat,position接口
    void getJobLists(String key, String typename, int type);

    /**
     * Requests post data for post_key and smallid; in SheetPrepairImpl the reply reaches the view
     * through the request callbacks.
     */
    void getPost(String post_key, int smallid);

    // 新接口 点选择分数 通信到服务器
    void submitIndexResultForCache(CtxParamsModel mCtxParamsModel, Integer indexEntryId, int selfLatentDefect);

}
