/*
 * Loads the report template labels and, for each label, pages of templates; it also removes
 * templates from the common list. The label request is sent from the constructor. Searches send
 * templateBean plus PAGE and advance PAGE on success. A delete stores the row position, and its
 * success reply removes that row from dataList.
 */
package com.zenbevia.work.report.viewmodel;

import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.work.report.model.LabelBean;
import com.zenbevia.work.report.model.TemplateBean;
import com.zenbevia.work.report.model.TemplateDataBean;
import com.zenbevia.work.report.model.TemplateLabelBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择报告模板: 模板标签、按标签分页查询模板、移除常用模板
 */
public class SelectTemplateModel implements RequestInterface {
    /**
     * Request codes that come back in the callbacks and tell which request a reply belongs to.
     */
    private static final int GET_LABELS = 0x611;
    private static final int SEARCH = 0x612;
    private static final int DELETE = 0x613;

    private final DataListener listener;
    /**
     * Next page to request. It advances after each successful search, and callers reset it with
     * setPAGE.
     */
    private int PAGE = 1;
    /**
     * Search filter; its Gson JSON is the request body, with the page added.
     */
    private TemplateBean templateBean = new TemplateBean();
    private List<TemplateLabelBean> dataList = new ArrayList<>();
    /**
     * Position from the last delete request, kept until its success reply; -1 when no delete is
     * pending.
     */
    private int deletePosition = -1;

    public SelectTemplateModel(DataListener listener) {
        this.listener = listener;
        listener.showPro();
        // Sent from the constructor, so the listener passed in must already handle showPro and the
        // label callbacks.
        MainBizImpl.getInstance().onComomReq(this, GET_LABELS, new JSONObject(), "reportLabel/getReportLabelList");
    }

    public int getPAGE() {
        return PAGE;
    }

    public void setPAGE(int PAGE) {
        this.PAGE = PAGE;
    }

    public TemplateBean getTemplateBean() {
        return templateBean;
    }

    public void setTemplateBean(TemplateBean templateBean) {
        this.templateBean = templateBean;
    }

    public List<TemplateLabelBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<TemplateLabelBean> dataList) {
        this.dataList = dataList;
    }

    public void selectReportTemplateByLabel() {
        try {
            JSONObject params = new JSONObject(TaskUtils.gson.toJson(templateBean));
            params.put("page", PAGE);
            listener.showPro();
            MainBizImpl.getInstance().onComomReq(this, SEARCH, params, "reportTemplate/selectReportTemplateByLabel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void delCommonTemplate(int commonTemplateId, int position) {
        deletePosition = position;
        JSONObject params = new JSONObject();
        try {
            params.put("commonTemplateId", commonTemplateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.showPro();
        MainBizImpl.getInstance().onComomReq(this, DELETE, params, "reportTemplate/delCommonTemplate");
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        listener.dissmisPro();
        switch (requestCode) {
            case GET_LABELS:
                JSONArray array = json.optJSONArray("data");
                List<LabelBean> labels = array == null ? new ArrayList<>() : GsonUtils.getList(array.toString(), LabelBean.class);
                // An empty reply still yields one "常用" tab with no label id set, so the tab view
                // is never empty.
                if (labels.isEmpty()) {
                    LabelBean common = new LabelBean();
                    common.setReportLabelName("常用");
                    labels.add(common);
                }
                listener.initTabView(labels);
                break;
            case SEARCH:
                listener.onRefreshComplete();
                JSONObject data = json.optJSONObject("data");
                TemplateDataBean bean = data == null ? new TemplateDataBean()
                        : (TemplateDataBean) GsonUtils.JsonToObject(data.toString(), TemplateDataBean.class);
                // Null rows become an empty list, so the listener can iterate without a null
                // check.
                if (bean.getRows() == null) bean.setRows(new ArrayList<>());
                listener.loadData(bean);
                // PAGE advances only on success, so a page that failed is fetched again next time.
                PAGE++;
                break;
            case DELETE:
                // A stale or out-of-range position is ignored instead of throwing.
                if (deletePosition >= 0 && deletePosition < dataList.size()) {
                    dataList.remove(deletePosition);
                }
                deletePosition = -1;
                listener.showToast("已移除");
                listener.nofiell();
                break;
        }
    }

    @Override
    public void onRequestErro(String erro, int requestCode) {
        listener.dissmisPro();
        listener.onRefreshComplete();
        // A failed label request never reaches initTabView, so no tabs are built.
        listener.showToast(erro);
    }

    @Override
    public void onRequestFail(int requestCode) {
        listener.dissmisPro();
        listener.onRefreshComplete();
        listener.showToast("亲,您的网络不顺畅哦!");
    }

    public interface DataListener {
        void showPro();

        void dissmisPro();

        void showToast(String msg);

        void loadData(TemplateDataBean bean);

        void onRefreshComplete();

        void initTabView(List<LabelBean> mList);

        void nofiell();
    }
}
