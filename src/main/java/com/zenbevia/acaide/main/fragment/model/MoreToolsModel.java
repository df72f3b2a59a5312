/*
 * Backs a tools screen that lists tables in three categories (platform, in-hospital, recently
 * used) page by page, and handles favourites, example counts, entry lookups and deletion. Each
 * action shows progress, sends a request with this model as the callback, and handles the reply in
 * onRequestSucesss by request code. Several fields (curTableBean, refeshPosition, startIntentBean,
 * deletTaskId) are set when a request is sent and read when its reply arrives. For that reason
 * each action's reply relies on the field its own request set.
 */
package com.zenbevia.acaide.main.fragment.model;

import android.view.View;

import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.model.SearchManageBean;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreToolsModel implements RequestInterface {

    /**
     * Both list searches reuse this code, so platform, in-hospital and history pages share one
     * reply path.
     */
    public static final int SUCESS = 272;
    public static final int DELETE_SUCESS = 275;
    public static final int REFESH_SUCESS = 279;


    private DataListener mListener;
    private ComPanyLable comPanyLable;
    ToolSeverUtils mUtils;
    List<TheUseBean> dataList = new ArrayList<>();
    /**
     * One-based page number. It moves forward only when a reply carries rows, and going back is
     * left to the caller through setPAGE.
     */
    private int PAGE = 1;
    SearchManageBean bean;
    StartIntentBean startIntentBean;
    TheUseBean curTableBean;
    int refeshPosition;
    int deletTaskId;

    public MoreToolsModel(DataListener listener, ComPanyLable comPanyLable, String hospital) {
        this.mListener = listener;
        this.comPanyLable = comPanyLable;
        mUtils = ToolSeverUtils.getInstace();
        // The first list request starts inside the constructor, so the listener must be ready
        // before construction. It always uses the platform or company search, whatever isSys
        // holds.
        searchPlatformOrCompanyIndexList();

    }

    public int getPAGE() {
        return PAGE;
    }

    public ComPanyLable getComPanyLable() {
        return comPanyLable;
    }

    public void setComPanyLable(ComPanyLable comPanyLable) {
        this.comPanyLable = comPanyLable;
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject dataBean) {

        mListener.dissmisPro();
        mListener.onRefreshComplete();
        switch (requestCode) {
            case 120:
                // Passes along curTableBean, which only the two-argument getIndexEntryInfo sets.
                mListener.toHome(dataBean, curTableBean);
                break;

            case SUCESS:/*** 平台量表 **/
                // A reply without rows sends an empty string and keeps PAGE. With rows, PAGE 1
                // becomes 2, so the next call asks for page 2.
                if (dataBean.optJSONArray("rows") == null) {
                    mListener.loadData("");
                } else {
                    String    modelDara = dataBean.optJSONArray("rows").toString();
                    mListener.loadData(modelDara);
                    PAGE += 1;
                }
                break;
            case 1305: //是否加入我的常用

                // refeshPosition comes from setOrRemoveUserCommonIndex. The local flag flips
                // between 1 and 0 only after the server succeeds, and the new value is reported to
                // the listener.
                if (dataList.get(refeshPosition) instanceof TheUseBean) {
                    TheUseBean bean = ((TheUseBean) dataList.get(refeshPosition));
                    if (bean.getIsCommon() == 1) {
                        mListener.showToast("已从我的常用中移除！");
                        bean.setIsCommon(0);
                    } else {
                        mListener.showToast("已添加到我的常用！");
                        bean.setIsCommon(1);
                    }
                    mListener.nofiell(bean.getIsCommon());
                }


                break;
            case 274: //表格示例

                JSONObject data  = dataBean.optJSONObject("data");
                // startIntentBean was stored by startCh; the count is read from the nested data
                // object.
                int        count = data.optInt("count");
                startIntentBean.setCount(count);
                mListener.startIntentCH(startIntentBean);

                break;
            case DELETE_SUCESS://删除任务

                // Hands over the current list unchanged. The deleted id can be read afterwards
                // through getDeletTaskId.
                mListener.setDeletRes(dataList);


                break;
        }
    }

    public SearchManageBean getBean() {
        return bean;
    }

    public void setBean(SearchManageBean bean) {
        this.bean = bean;
    }

    public List<TheUseBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<TheUseBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Pairs with getKeyArr by position: 0 is platform, 1 is in-hospital, 2 is recently used, which
     * matches the isSys values used in getData.
     */
    public List<Integer> getValueArr() {
        List<Integer> data = new ArrayList<>();
        data.add(0);
        data.add(1);
        data.add(2);

        return data;
    }

    public List<String> getKeyArr() {
        List<String> data = new ArrayList<>();

        data.add("平台表格");
        data.add("院内表格");
        data.add("最近使用");
        return data;
    }

    public void setPAGE(int PAGE) {
        this.PAGE = PAGE;
    }

    @Override
    public void onRequestErro(String errorMessage, int requestCode) {
        mListener.dissmisPro();
        mListener.showToast(errorMessage);
        mListener.onRefreshComplete();
    }

    @Override
    public void onRequestFail(int requestCode) {
        mListener.dissmisPro();
        mListener.showToast("亲,您的网络不顺畅哦!");
        mListener.onRefreshComplete();
    }


    public void getIndexEntryInfo(TheUseBean bean, boolean isToHome) {
        // Remembered so the 120 reply can pass the chosen table to toHome.
        curTableBean = bean;
        mListener.showPro();
        ChecklistSeverUtils.getInstace().getIndexEntryInfo(bean.getToolsId(), bean.getIndexLibId(), 0, 0, this);

    }

    public void getIndexEntryInfo(TheUseBean bean) {
        mListener.showPro();
        ChecklistSeverUtils.getInstace().getIndexEntryInfo(bean.getToolsId(), bean.getIndexLibId(), 0, 0, this);

    }


    public void setOrRemoveUserCommonIndex(TheUseBean bean, int position) {
        refeshPosition = position;
        mListener.showPro();
        ChecklistSeverUtils.getInstace().setOrRemoveUserCommonIndex(bean, this);

    }


    public void getData() {

        // isSys 0 or 1 searches platform or company tables. Any other value loads the user's
        // history.
        if (comPanyLable.getIsSys() == 0 || comPanyLable.getIsSys() == 1) {//平台或院内

            searchPlatformOrCompanyIndexList();
        } else  { //最近使用

            searchHistoryIndexListByUser();

        }


    }

    public void searchPlatformOrCompanyIndexList() {
        mListener.showPro();
        mUtils.searchPlatformOrCompanyIndexList(SUCESS, comPanyLable, PAGE, this);
    }


    public void searchHistoryIndexListByUser() {

        mListener.showPro();
        mUtils.searchHistoryIndexListByUser(SUCESS, comPanyLable, PAGE, this);

    }

    public interface DataListener extends PublicListener {

        void loadData(String modelDara);


        void toHome(JSONObject datda, TheUseBean bean);

        void onRefreshComplete();

        void startIntentCH(StartIntentBean startIntentBean);

        void startToActivity(int titleId);

        void nofiell(int isCommon);

        void setDeletRes(List<TheUseBean> dataList);
    }

    public void onClickTo(View v) {
        mListener.startToActivity(v.getId());

    }


    /*** 查询表格示例数量 **/
    public void startCh(StartIntentBean bean) {
        startIntentBean = bean;
        mListener.showPro();
        // The reply comes back as code 274 and fills in the example count.
        SensoryServer.ReportExampleCount(274, bean.toolsId, this, "report/hasSummaryReportExampleCount");

    }

    public void doDeleteTask(TheUseBean bean, int position) {
        mListener.showPro();
        deletTasks(bean.getIndexLibId());

    }

    public void deletTasks(int id) {
        JSONObject json = new JSONObject();
        try {
            // Stored before the request so the id is still known when the delete reply arrives.
            deletTaskId = id;
            json.put("id", id);
            json.put("comId", MyAppliaction.getTools().getValue("hospital"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The company id comes from the stored hospital value.
        MainBizImpl.getInstance().onComomReq(this, DELETE_SUCESS, json, "index/deleteIndexLibById");
    }


    public int getDeletTaskId() {
        return deletTaskId;
    }

    public void setDeletTaskId(int deletTaskId) {
        this.deletTaskId = deletTaskId;
    }
}
