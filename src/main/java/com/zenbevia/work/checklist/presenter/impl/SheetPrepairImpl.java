/*
 * Forwards the preparation screen's requests to the ChecklistSeverUtils singleton, taken once in
 * the constructor, with itself as the callback. It relays each reply to the attached
 * SheetPrepairView after dismissing the progress dialog. The callbacks use the view without a null
 * check, so the view must still be attached when a reply arrives.
 */
package com.zenbevia.work.checklist.presenter.impl;

import com.zenbevia.server.RequestInterface;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.presenter.SheetPrepairPresenter;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.checklist.view.SheetPrepairView;

import org.json.JSONObject;

public class SheetPrepairImpl implements SheetPrepairPresenter, RequestInterface {
    SheetPrepairView sheetPrepairView;
    ChecklistSeverUtils checklistSeverUtils;

    public  SheetPrepairImpl(){
        checklistSeverUtils = ChecklistSeverUtils.getInstace();
    }

    @Override
    public void attachView(SheetPrepairView view) {
        this.sheetPrepairView = view;
    }

    @Override
    public void detachView() {
        this.sheetPrepairView = null;
    }

    @Override
    public void getToolsTypeCfgInfo(String toolsType) {
        // Unlike the other request methods, this opens no dialog before the call, though the reply
        // still triggers dismissDialog.
        checklistSeverUtils.getToolsTypeCfgInfo(  toolsType,   this);
    }

    @Override
    public void onRequestSucesss(int res, JSONObject object) {
        // Dismisses the dialog before the view handles the reply; onRequestErro and onRequestFail
        // follow the same order.
        sheetPrepairView.dismissDialog();
        sheetPrepairView.onRequestSucesss( res,object);
    }

    @Override
    public void getContentData(int firstClassId, int secondClassId, int thirdClassId, int inspectSceneId) {
        sheetPrepairView.showDialog();
        checklistSeverUtils.getIndexEntryInfo( firstClassId, secondClassId, thirdClassId, inspectSceneId,this);
    }

    @Override
    public boolean saveItemDetail(IndexEntryInfo mEntry) {
     // Returns whatever uploadAttachments reports for the entry's file list, without showing a
     // dialog.
     return checklistSeverUtils.uploadAttachments(mEntry.getFileObjList());
    }

    @Override
    public void getJobLists(String key, String typename, int type) {
        sheetPrepairView.showDialog();
        // Like getContentData, getPost and submitIndexResultForCache, this opens the dialog before
        // sending; the matching callback closes it.
        checklistSeverUtils.getJobLists(  key,      typename,      type,  this);
    }

    @Override
    public void getPost(String post_key, int smallid) {
        sheetPrepairView.showDialog();
        checklistSeverUtils.getPost(post_key,  smallid,  this);
    }

    // 新接口 点选择分数 通信到服务器
    @Override
    public void submitIndexResultForCache(CtxParamsModel mCtxParamsModel, Integer indexEntryId, int selfLatentDefect) {
        sheetPrepairView.showDialog();
        checklistSeverUtils.submitIndexResultForCache( mCtxParamsModel, indexEntryId,  selfLatentDefect,  this);
    }
    @Override
    public void onRequestErro(String _msg, int requestCode) {
        sheetPrepairView.dismissDialog();
        sheetPrepairView.onRequestErro( _msg,  requestCode);
    }

    @Override
    public void onRequestFail(int requestCode) {
        sheetPrepairView.dismissDialog();
        sheetPrepairView.onRequestFail(requestCode);
    }
}
