/*
 * Lists improvement-reminder records page by page in a pull-to-refresh list, and lets the user
 * filter, open or delete them. Every load goes through getTaskList, which turns the shared
 * filterVo plus user, hospital and page values into a "pdcaFlow/searchPage" request. onGetDataSuc
 * then appends the returned rows to dataBeanList. The filter screen, the two top radio buttons and
 * initChildView each change filterVo and reload from page 1. A delete runs from the adapter's
 * remove callback through a confirm dialog to a request whose reply drops the matching row.
 */
package com.zenbevia.work.problems_xh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.adapter.HospitalSteeringXhAdapter;
import com.zenbevia.adapter.OnItemClick;
import com.zenbevia.base.BasepulltorefreshFilterActivity;
import com.zenbevia.dialog.DeletDialog2;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemRemindXhActivity extends BasepulltorefreshFilterActivity<ProblemDataXhVo>implements RequestInterface, OnItemClick, CommonTopView.RadioLinenter {


    /**
     * Shared confirm dialog: OnremoveUserByQccenter stores the row position in it, and its confirm
     * callback reads that position back.
     */
    DeletDialog2 deletDialog;

    HospitalSteeringXhAdapter adapter;


    /**
     * Id of the last record sent for deletion, which setDeletRes matches when the reply arrives; a
     * second delete before that reply replaces it.
     */
    private long deletTaskId;
    int  toolsId;
    String[] status2 = {"全部", "发现问题", "问题分析", "院感确认", "建议/管理要求", "单元确认", "改进评价", "结束", "强制结束"};
    /**
     * Filter state sent with every list request; initChildView seeds it, onActivityResult replaces
     * it and radioLinenter changes its search tag.
     */
    ComonFilterVo filterVo = new ComonFilterVo();
    long problemId;



    /**
     * The parameter hides the field, but onActivityResult assigns the field first, so getTaskList
     * sends the new filter. Resetting page to 1 and clearing the rows makes the result replace the
     * old list instead of being appended to it.
     */
    protected void onFilterConfirm(ComonFilterVo filterVo) {
        adapter.notifyDataSetChanged();
        page = 1;
        dataBeanList.clear();
        getListData();
        adapter.notifyDataSetChanged();

    }

    @Override
    public void resetData() {

    }

    void refreshData(){
        page = 1;
        dataBeanList.clear();
        getListData();
    }

    /**
     * filterVo and the adapter must exist before the closing refreshData, because getTaskList
     * serializes filterVo and onGetDataSuc notifies this adapter.
     */
    @Override
    protected void initChildView() {
        if (getIntent().hasExtra("toolsId")){
            toolsId = getIntent().getIntExtra("toolsId",0);
        }
        CommonTopView topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);
        topView.setTitle("改进提醒");
        topView.setRigtext("筛选");
        topView.setRadioCenterVisibity(true,this);
        filterVo.setSearchTag("TAG_NOT_CLOSE");
        filterVo.setStatus2(status2);
        filterVo.setStatusTxt("改进状态");
        filterVo.setShowTools(false);
        filterVo.setWs(true);
        filterVo.setXH(true);
        listView = (PullToRefreshListView) findView(R.id.listView);
        // The id is looked up in dataBeanList at confirm time, using the position the dialog hands
        // back.
        deletDialog = new DeletDialog2(mcontext, "确认删除此任务？", (position) -> {
            deletProblem(dataBeanList.get(position).getId());
            deletDialog.dismiss();
        });

        topView.onRightClick(this, (v) -> {
            Intent intent = new Intent(this, FeedbackFilterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", filterVo);
            intent.putExtras(bundle);
            // Request code 4 is the one onActivityResult checks before reading the edited filter
            // from the "data" extra.
            startActivityForResult(intent, 4);

        });

        adapter = new HospitalSteeringXhAdapter(mcontext,  dataBeanList, false,this);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setDividerHeight(AbViewUtil.dip2px(mcontext,10));

        refreshData();

    }



    @Override
    protected int getLayoutId() {
        return  R.layout.hand_history_task;
    }
    @Override
    protected int getListViewId() {
        return  R.id.listView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Override
    protected void getListData() {
        getTaskList();
    }




    /**
     * Ten or more rows suggest another page may follow, so pull-up loading is enabled with
     * Mode.BOTH. Fewer rows, for example 7, leave only pull-down refresh.
     */
    @Override
    protected void onGetDataSuc(JSONObject obj) {
        if (page==1)dataBeanList.clear();
        JSONObject data = obj.optJSONObject("data");
        String jsonArray = data.optJSONArray("rows").toString();
        List<ProblemDataXhVo>  tempList = GsonUtils.getList(jsonArray,ProblemDataXhVo.class);
        if (tempList.size()>=10)listView.setMode(PullToRefreshBase.Mode.BOTH);
        else listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        dataBeanList.addAll(tempList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetDataErr() {
        adapter.notifyDataSetChanged();
    }

    @Override public BaseAdapter getAdapter() {
        return adapter;
    }



    @Override
    public String getToolsShort() {
        return "WS";
    }


    /**
     * The reply returns with code 131168, which onRequestSucesss routes to setDeletRes. The id is
     * sent as a string.
     */
    public void deletProblem(long id) {
        deletTaskId = id;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 131168, jsonObject, "pdcaFlow/deletePdcaFlowResult");
    }



    /**
     * 查询历史任务请求参数
     */
    public void getTaskList() {


        showUncacleBleProcessdialog();
        JSONObject json = null;
        try {
            // Starting from the Gson form of filterVo sends every filter field; the keys added
            // after it override or extend that form.
            String jsonstr = TaskUtils.gson.toJson(filterVo);
            json = new JSONObject(jsonstr);
            json.put("postId", tools.getValue("postid"));
            json.put("comId", tools.getValue("hospital"));

            // Android's org.json removes a key that is put with null, so empty department or ward
            // ids leave those keys out.
            json.put("deptIds", AbStrUtil.isEmpty(filterVo.getDepartIds()) ? null : filterVo.getDepartIds());
            json.put("wardIds", AbStrUtil.isEmpty(filterVo.getAreaIds()) ? null : filterVo.getAreaIds());
            if (getIntent().hasExtra("toolsShort"))json.put("toolsShort", getIntent().getStringExtra("toolsShort"));

            // Drops the toolsId that came from serializing filterVo; the activity's own toolsId
            // field is never sent.
            json.remove("toolsId");
            if (!AbStrUtil.isEmpty(filterVo.getStartTime())) {
                json.put("startTime", filterVo.getStartTime());
            }

            // Check type 10 sends toolsTypes 2, 20 sends 1 and 30 sends 3; any other value sends
            // no toolsTypes.
            if (filterVo.getCheckType() == 10) {
                json.put("toolsTypes", 2);
            } else if (filterVo.getCheckType() == 20) {
                json.put("toolsTypes", 1);
            } else if (filterVo.getCheckType() == 30) {
                json.put("toolsTypes", 3);
            }
            json.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MainBizImpl.getInstance().onComomReq(this, 273, json, "pdcaFlow/searchPage");
    }







    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 4 && resultCode == RESULT_OK) {

            filterVo = (ComonFilterVo) data.getExtras().getSerializable("data");
            try {
                onFilterConfirm(filterVo);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject object) {
        super.onRequestSucesss(requestCode, object);
        if (requestCode==131168){
            setDeletRes(object);
        }
    }



    private void onTaskClick(ProblemDataXhVo  item) {
        int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
        // Three routes: a super state of at most 1 with sub state 102 opens the consulting detail,
        // unless isPostId accepts the user's post id. Sub state 611 or 621 opens a web page keyed
        // by entryTaskId, and anything else opens the progress screen.
        if (  AbStrUtil.getNotNullInt(item.getSuperState()) <=1 && AbStrUtil.getNotNullInt(item.getSuperSubState()) == 102&&!AbStrUtil.isPostId(postId)) {
            Intent newIntent = new Intent(ProblemRemindXhActivity.this, ConsultingDetailAcivity.class);
            newIntent.putExtra("id", item.getId());
            newIntent.putExtra("wardId", item.getWardId());
            startActivity(newIntent);

        } else if (AbStrUtil.getNotNullInt(item.getSuperSubState())== 611||AbStrUtil.getNotNullInt(item.getSuperSubState())== 621) {
            //加载h5页面
            Map<String,String> mapmes = new HashMap<>();
            mapmes.put("entryTaskId", item.getId()+"");
            String url = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL,mapmes,false);
            Intent intent = new Intent(this, WebMainActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("id",item.getId()+"");
            startActivity(intent);
        } else {
            Intent newIntent = new Intent(ProblemRemindXhActivity.this, ProblemProgressXHAcivity.class);
            newIntent.putExtra("data", item);
            // onActivityResult here matches only code 4, so this result reaches only the
            // superclass.
            startActivityForResult(newIntent, 2);
        }
    }




    /**
     * The loop breaks right after remove, because continuing a for-each after a removal would risk
     * a ConcurrentModificationException. If no row matches, nothing changes.
     */
    protected void setDeletRes(JSONObject object ){
        for (ProblemDataXhVo  bean: dataBeanList){
            if (bean.getId()== deletTaskId){
                dataBeanList.remove(bean);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void OnItemClick(int position, View v) {
        ProblemDataXhVo item = dataBeanList.get(position);
        problemId =item.getId();
        onTaskClick(item);
    }

    @Override
    public void OnremoveUserByQccenter(int position) {
        deletDialog.show();
        deletDialog.setDeletPosition(position);
    }

    @Override
    public void radioLinenter(int position) {
        // Each tab swaps the search tag and reloads from page 1; any other id is ignored.
        if (position == R.id.rb_no) { //待处理
            filterVo.setSearchTag("TAG_NOT_CLOSE");
            refreshData();
        } else if (position == R.id.rb_yes) {//已处理
            filterVo.setSearchTag("TAG_CLOSE");
            refreshData();
        }
    }
}
