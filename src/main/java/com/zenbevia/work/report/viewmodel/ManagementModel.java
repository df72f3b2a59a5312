/*
 * Holds the filter state and paging for the management report list and sends its server requests.
 * The constructor builds the fixed inspection-type filter and the period options, then requests
 * report labels. The label reply, or its failure, sets up the filter pop-up once and runs the
 * first search. Each successful search passes the page to the listener and advances PAGE. A delete
 * then updates the list, and a rebuild reloads it from the first page. All replies arrive through
 * the RequestInterface callbacks, told apart by the request codes below.
 */
package com.zenbevia.work.report.viewmodel;

import android.view.View;

import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.vo.SpinnerBean;
import com.zenbevia.work.report.model.LabelSuperBean;
import com.zenbevia.work.report.model.ManagementReportBean;
import com.zenbevia.work.report.model.ReportDataBean;
import com.zenbevia.work.report.model.SearchManageBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理报告列表的数据: 时间类型标签、筛选条件、分页查询、删除与重新生成
 */
public class ManagementModel implements RequestInterface {
    /**
     * Request codes that come back in the callbacks and tell which request a reply belongs to.
     */
    private static final int GET_LABELS = 0x601;
    private static final int SEARCH = 0x602;
    private static final int DELETE = 0x603;
    private static final int REBUILD = 0x604;

    private final DataListener listener;
    private final int type;
    private final String postId;
    /**
     * Next page to request. It advances after each successful search and resets to 1 when labels
     * arrive or a rebuild finishes.
     */
    private int PAGE = 1;
    /**
     * getSearchTimeType reads null as 0.
     */
    private Integer searchTimeType = 0;
    /**
     * Filter fields sent with every search; their JSON form is the base of the request body.
     */
    private SearchManageBean bean = new SearchManageBean("1");
    private List<ManagementReportBean> dataList = new ArrayList<>();
    /**
     * Label filter options, rebuilt on each label reply with "全部" (null id) first. The list stays
     * empty if the label request fails before any success.
     */
    private final List<LabelSuperBean> reportList = new ArrayList<>();
    /**
     * Fixed inspection-type filter. The null id means no restriction, and ids 2, 1 and 3 follow
     * the order shown.
     */
    private final List<LabelSuperBean> checkList = new ArrayList<>();
    private List<SpinnerBean> beans = new ArrayList<>();
    /**
     * Position from the last delete request, held until its success reply; -1 when no delete is
     * pending.
     */
    private int deletePosition = -1;
    /**
     * Ensures initPop runs only once, even if labels are loaded again.
     */
    private boolean popInited;

    /**
     * 报告时间类型: 全部、月度、专项、季度、年度
     */
    private final List<String> keyArr = Arrays.asList("全部", "月度报告", "专项报告", "季度报告", "年度报告");
    /**
     * Parallel to keyArr: the option at index i sends valueArr[i]. For example, "专项报告" sends 5 and
     * "季度报告" sends 2.
     */
    private final List<Integer> valueArr = Arrays.asList(0, 1, 5, 2, 3);

    public ManagementModel(DataListener listener, int type, String postId) {
        this.listener = listener;
        this.type = type;
        this.postId = postId;
        checkList.add(label(null, "全部"));
        checkList.add(label(2, "抽查"));
        checkList.add(label(1, "自查"));
        checkList.add(label(3, "暗访"));
        setBeans();
        getLabels();
    }

    private void getLabels() {
        listener.showPro();
        MainBizImpl.getInstance().onComomReq(this, GET_LABELS, new JSONObject(), "reportLabel/getReportLabelList");
    }

    public void onClickTo(View view) {
        listener.startToActivity(view.getId());
    }

    public List<String> getKeyArr() {
        return keyArr;
    }

    public List<Integer> getValueArr() {
        return valueArr;
    }

    public int getSearchTimeType() {
        return searchTimeType == null ? 0 : searchTimeType;
    }

    public void setSearchTimeType(Integer searchTimeType) {
        this.searchTimeType = searchTimeType;
        // Period options depend on the time type, so they are rebuilt whenever it changes.
        setBeans();
    }

    public int getPAGE() {
        return PAGE;
    }

    public void setPAGE(int PAGE) {
        this.PAGE = PAGE;
    }

    public SearchManageBean getBean() {
        return bean;
    }

    public void setBean(SearchManageBean bean) {
        this.bean = bean;
    }

    public List<ManagementReportBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ManagementReportBean> dataList) {
        this.dataList = dataList;
    }

    public List<LabelSuperBean> getReportList() {
        return reportList;
    }

    public List<LabelSuperBean> getCheckList() {
        return checkList;
    }

    public List<SpinnerBean> getBeans() {
        return beans;
    }

    /**
     * 按当前时间类型生成起止时间的选项(近两年),type 为可比较的数字串
     */
    public void setBeans() {
        // A new list is built each time, so a list obtained earlier from getBeans is not changed.
        beans = new ArrayList<>();
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        switch (getSearchTimeType()) {
            case 2:
                for (int y = year - 1; y <= year; y++) {
                    for (int q = 1; q <= 4; q++) {
                        // (month - 1) / 3 + 1 is the current quarter. Month 5 gives 4 / 3 + 1 = 2,
                        // so the current year stops at quarter 2 and the list has 4 + 2 = 6
                        // entries.
                        if (y == year && q > (month - 1) / 3 + 1) break;
                        beans.add(new SpinnerBean("" + y + q, y + "年第" + q + "季度"));
                    }
                }
                break;
            case 3:
                // Three entries, from two years back through the current year.
                for (int y = year - 2; y <= year; y++) {
                    beans.add(new SpinnerBean("" + y, y + "年"));
                }
                break;
            // Time types other than 2 and 3 (0, 1, 5 and any other value) get monthly options.
            default:
                for (int y = year - 1; y <= year; y++) {
                    for (int m = 1; m <= 12; m++) {
                        if (y == year && m > month) break;
                        // The month is zero-padded so every value has the same width and compares
                        // as a number. In month 5 the list has 12 + 5 = 17 options.
                        beans.add(new SpinnerBean(y + (m < 10 ? "0" : "") + m, y + "年" + m + "月"));
                    }
                }
                break;
        }
    }

    public void searchManagementReport() {
        try {
            // The bean is turned into JSON through Gson. Then "maps" is dropped and the paging and
            // scope fields are added.
            JSONObject params = new JSONObject(TaskUtils.gson.toJson(bean));
            params.remove("maps");
            params.put("searchTimeType", getSearchTimeType());
            params.put("type", type);
            params.put("postId", postId);
            params.put("page", PAGE);
            listener.showPro();
            MainBizImpl.getInstance().onComomReq(this, SEARCH, params, "reportApply/searchManagementReport");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void delManagementReport(int id, int position) {
        // Saved so that the success reply knows which row to remove.
        deletePosition = position;
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.showPro();
        MainBizImpl.getInstance().onComomReq(this, DELETE, params, "reportApply/delManagementReport");
    }

    public void reBuildReport(int id, int position) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.showPro();
        MainBizImpl.getInstance().onComomReq(this, REBUILD, params, "reportApply/reBuildReport");
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        listener.dissmisPro();
        switch (requestCode) {
            case GET_LABELS:
                reportList.clear();
                reportList.add(label(null, "全部"));
                JSONArray array = json.optJSONArray("data");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        reportList.add(label(item.optInt("reportLabelId"), item.optString("reportLabelName")));
                    }
                }
                initPopAndSearch();
                break;
            case SEARCH:
                listener.onRefreshComplete();
                JSONObject data = json.optJSONObject("data");
                ReportDataBean reportBean = data == null ? new ReportDataBean()
                        : (ReportDataBean) GsonUtils.JsonToObject(data.toString(), ReportDataBean.class);
                listener.loadData(reportBean);
                // PAGE advances only on success, so a page that failed is requested again on the
                // next load.
                PAGE++;
                break;
            case DELETE:
                // The range check ignores a stale or out-of-range position instead of throwing.
                if (deletePosition >= 0 && deletePosition < dataList.size()) {
                    dataList.remove(deletePosition);
                }
                deletePosition = -1;
                listener.showToast("删除成功");
                listener.nofiell();
                break;
            case REBUILD:
                listener.showToast("已重新生成,请稍后查看");
                // After a rebuild, the list is reloaded from the first page.
                PAGE = 1;
                searchManagementReport();
                break;
        }
    }

    private void initPopAndSearch() {
        if (!popInited) {
            popInited = true;
            listener.initPop();
        }
        PAGE = 1;
        searchManagementReport();
    }

    @Override
    public void onRequestErro(String erro, int requestCode) {
        listener.dissmisPro();
        listener.onRefreshComplete();
        listener.showToast(erro);
        // A failed label request still opens the pop-up and runs the first search, so the list
        // loads even without server labels.
        if (requestCode == GET_LABELS) initPopAndSearch();
    }

    @Override
    public void onRequestFail(int requestCode) {
        listener.dissmisPro();
        listener.onRefreshComplete();
        listener.showToast("亲,您的网络不顺畅哦!");
        if (requestCode == GET_LABELS) initPopAndSearch();
    }

    /**
     * Builds a filter label; a null id stands for "all".
     */
    private static LabelSuperBean label(Integer id, String name) {
        LabelSuperBean bean = new LabelSuperBean();
        bean.setId(id);
        bean.setName(name);
        return bean;
    }

    public interface DataListener {
        void loadData(ReportDataBean reportBean);

        void startToActivity(int viewId);

        void onRefreshComplete();

        void nofiell();

        void initPop();

        void showPro();

        void dissmisPro();

        void showToast(String txt);
    }
}
