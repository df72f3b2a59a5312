/*
 * Shows departments grouped under their parent units in an expandable list, lets the user delete
 * entries and returns the result to the calling screen. In editable mode, the caller passes a
 * BundleData map from parent id to child departments plus the hospital area list, and setData
 * turns each map entry into one group. In read-only mode (isEnable false), the groups come from
 * dept/queryManagerDeptList, and the bottom bar and add button are hidden. Deletions edit maps and
 * collect the removed items in removeList, which back returns through setResult.
 */
package com.zenbevia.acaide.hospital.organization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BundleData;
import com.zenbevia.vo.HospitalAreaVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.work.report.adapter.ForAdepter;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *
 *  选择一个科室或者多个科室
 *  一个跟节点
 *  一个子节点
 *
 */
public class ForDeptActivity extends BaseActivity implements RequestInterface,  View.OnClickListener,
        ForAdepter.DeleteLisrter {
    RecyclerView mRecyclerview;
    Map<String, List<NewDepartVos.DataBean.ChildrenBean>> maps;//左边键值对分开显示
    /**
     * Group rows shown by ForAdepter, each holding a header bean and its child list. setData, the
     * server response and deleteData all change this same list.
     */
    List<RecyclerViewData> mDatas = new ArrayList<>();
    ForAdepter adapter;
    public List<HospitalAreaVo.DataBean> hospitalAreaVoList; //科室列表
    LayoutInflater inflater;
    /**
     * Request code for the SelectedCellActivity launch in the 28711 branch.
     */
    private static final int IS_RADIO_NUMBER = 0x111;
    private LinearLayoutManager linearLayoutManager;

    CommonTopView topView;
    Button btnNext;
    long userId;
    /**
     * Sent to the server as showManageDept when departments are loaded.
     */
    int haveManagerDept;
    boolean isEnable = true;//是否可以编辑
    /**
     * Holds each deleted item at most once. Only back returns it to the caller; the next button
     * does not.
     */
    List<NewDepartVos.DataBean.ChildrenBean> removeList; //删除列表
    String comId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_for_dept);
        initView();
    }

    private void initView() {

        inflater = LayoutInflater.from(mcontext);
        int auth = 0;
        // A data extra selects editable mode: isEnable keeps its default true, and comId, userId
        // and auth stay unset. Without that extra, the ids and the isEnable flag come from
        // individual extras.
        if (null != getIntent().getExtras().getSerializable("data")) {//传递过来
            Bundle bundle = getIntent().getExtras();
            BundleData data = (BundleData) bundle.getSerializable("data");
            maps = data.getMaps();
            hospitalAreaVoList = (List<HospitalAreaVo.DataBean>) bundle.getSerializable("hospital_areavo");
        } else {
            haveManagerDept = getIntent().getIntExtra("haveManagerDept", 0);
            comId = getIntent().getStringExtra("comId");
            userId = getIntent().getLongExtra("userId", -1);
            if (getIntent().hasExtra("auth")) {
                auth = getIntent().getIntExtra("auth", 0);
            }
            isEnable = getIntent().getBooleanExtra("isEnable", true);
        }
        removeList = new ArrayList<>();

        mRecyclerview = (RecyclerView) findView(R.id.list);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        topView = (CommonTopView) findView(R.id.topView);
        btnNext = (Button) findView(R.id.btn_next);
        topView.setLeftClick(this);
        topView.setRigtext("添加");
        topView.setRightColor(this, R.color.top_color);
        topView.onRightClick(this, this);
        // Read-only mode ignores maps and fills the list from the server, so setData runs only in
        // editable mode.
        if (!isEnable) { //不可编辑时从服务器加载科室
            getForDept(auth);
            findView(R.id.bottm_view).setVisibility(View.GONE);
            mRecyclerview.setEnabled(false);
            topView.setRigtext(null);
        } else
            setData(maps);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                BundleData mBundleData = new BundleData();
                mBundleData.setMaps(maps);
                bundle.putSerializable("maps", mBundleData);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });
    }

    /**
     * Skips keys whose list is null or empty. For each other key, the header takes its name from
     * hospitalAreaVoList and its userNum is the child count. Example: {"12": [a, b, c]} gives one
     * group headed by department 12, with userNum 3 and those three children. The adapter is
     * created on first use and only notified afterwards.
     */
    private void setData(Map<String, List<NewDepartVos.DataBean.ChildrenBean>> maps) {
        for (String key : maps.keySet()) {
            if (ListUtils.isEmpty(maps.get(key)))
                continue;
            List<NewDepartVos.DataBean.ChildrenBean> childrens = maps.get(key);
            if (!ListUtils.isEmpty(childrens)) {
                NewDepartVos.DataBean.ChildrenBean childrenBeanhead = setFristBean(key, childrens.get(0));
                childrenBeanhead.setUserNum(maps.get(key).size());
                mDatas.add(new RecyclerViewData(childrenBeanhead, maps.get(key), true));
            }
        }
        if (adapter == null) {
            adapter = new ForAdepter(this, mDatas, this, isEnable);
            mRecyclerview.setAdapter(adapter);
        } else {
            adapter.notifyRecyclerViewData();
        }

    }

    /**
     * Finds the name by calling indexOf with a probe DataBean that carries only the parsed id, so
     * it depends on DataBean equality matching that id. The key must match an entry in
     * hospitalAreaVoList, because the returned index is passed straight to get.
     */
    private NewDepartVos.DataBean.ChildrenBean setFristBean(String key, NewDepartVos.DataBean.ChildrenBean children) {
        NewDepartVos.DataBean.ChildrenBean childrenBean = new NewDepartVos.DataBean.ChildrenBean();
        HospitalAreaVo.DataBean deptBean = new HospitalAreaVo.DataBean();
        deptBean.setId(AbStrUtil.getNotNullInt(key));
        int index = hospitalAreaVoList.indexOf(deptBean);
        String name = hospitalAreaVoList.get(index).getDeptName();
        childrenBean.setName(name);
        childrenBean.setId(AbStrUtil.getNotNullInt(key));
        return childrenBean;
    }


    //获取分级科室目录
    public void getForDept(int auth) {
        showprocessdialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comId", comId);
            jsonObject.put("showManageDept", haveManagerDept);
            jsonObject.put("userId", userId);
            // An auth value of 6 (from the auth extra) adds isCheckNew=1; any other value sends
            // only the three ids.
            if (auth == 6) {
                jsonObject.put("isCheckNew", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The 28721 tag selects the department-building branch in onRequestSucesss.
        MainBizImpl.getInstance().onComomReq(this, this, 28721, jsonObject, "dept/queryManagerDeptList");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    private void back() {
        if (isEnable) { //如果可以编辑 那么退出必须回传数据
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            BundleData data = new BundleData();
            data.setMaps(maps);
            bundle.putSerializable("maps", data);
            bundle.putSerializable("removeList", (Serializable) removeList);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
        }
        // In read-only mode no result is set, so the caller receives RESULT_CANCELED with no data.
        finish();
    }

    @Override
    public void onRequestSucesss(int requestType, final JSONObject jsonObject) {
        dismissdialog(mRecyclerview);
        switch (requestType) {
            case 28711: //获取新科室数据后进入选择页
                Log.d("jsonObject", jsonObject.toString());
                // Starting the picker is queued on the list view, so it runs on the UI thread.
                // is_radio is false, and the raw reply is passed on as a string.
                mRecyclerview.post(() -> {
                    Intent intent = new Intent(this, SelectedCellActivity.class);
                    intent.putExtra("is_radio", false);
                    intent.putExtra("new_depart_data", jsonObject.toString());
                    ForDeptActivity.this.startActivityForResult(intent, IS_RADIO_NUMBER);

                });
                break;
            case 28721: //获取科室
                // Only the children of the first top-level item are read. Each child that has
                // sub-departments becomes one group. A sub-department that has wards is replaced
                // by one entry per ward, built by SelectedCellActivity.getChildrenBean. Example:
                // department A with three wards and department B with none give four entries and
                // userNum 4.
                List<NewDepartVos.DataBean.ChildrenBean> list = new ArrayList<>();
                NewDepartVos departVo = (NewDepartVos) GsonUtils.JsonToObject(jsonObject.toString(), NewDepartVos.class);
                if (departVo.getData() != null && departVo.getData().size() > 0) {
                    list.addAll(departVo.getData().get(0).getChildren());
                }
                for (NewDepartVos.DataBean.ChildrenBean children : list) {
                    if (ListUtils.isEmpty(children.getChildren()))
                        continue;
                    NewDepartVos.DataBean.ChildrenBean oneBean = new NewDepartVos.DataBean.ChildrenBean();
                    oneBean.setName(children.getName());
                    oneBean.setId(children.getId());
                    List<NewDepartVos.DataBean.ChildrenBean> departBeanList = new ArrayList<>();
                    for (NewDepartVos.DataBean.ChildrenBean bean : children.getChildren()) {
                        if (!ListUtils.isEmpty(bean.getWards())) {
                            for (NewDepartVos.DataBean.ChildrenBean c : bean.getWards()) {
                                NewDepartVos.DataBean.ChildrenBean childrenBean = SelectedCellActivity.getChildrenBean(bean, c);
                                departBeanList.add(childrenBean);
                            }
                        } else {
                            departBeanList.add(bean);
                        }
                    }
                    if (!ListUtils.isEmpty(departBeanList)) {
                        oneBean.setUserNum(departBeanList.size());
                        mDatas.add(new RecyclerViewData(oneBean, departBeanList, true));
                    }
                }
                // A repeat response appends to mDatas instead of replacing it.
                if (adapter == null) {
                    adapter = new ForAdepter(this, mDatas, this, isEnable);
                    mRecyclerview.setAdapter(adapter);
                } else {
                    adapter.notifyRecyclerViewData();
                }
                break;
        }
    }

    @Override
    public void onRequestErro(String erromsg, int requestType) {
        dismissdialog(mRecyclerview);
        ToastUtils.showToast(ForDeptActivity.this, erromsg);
    }

    @Override
    public void onRequestFail(int requestType) {
        dismissdialog(mRecyclerview);
        ToastUtils.showToast(ForDeptActivity.this, "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids go through back, so in editable mode either one returns maps and
            // removeList.
            case R.id.rl_back :
                back();
                break;
            case R.id.submit:
                back();
                break;
        }
    }

    @Override
    public void deleteData(NewDepartVos.DataBean.ChildrenBean childrenBean, int groupPosition, int childPosition) {
        // The header id, turned into a string, is the key into maps, matching the keys setData
        // read.
        NewDepartVos.DataBean.ChildrenBean keyStr = (NewDepartVos.DataBean.ChildrenBean) mDatas.get(groupPosition).getGroupData();
        List<NewDepartVos.DataBean.ChildrenBean> listdata = maps.get("" + keyStr.getId());
        // This local list is the group's displayed children; it shadows the removeList field.
        List<NewDepartVos.DataBean.ChildrenBean> removeList = mDatas.get(groupPosition).getGroupItem().getChildDatas();
        // If maps has no list for that key, nothing is removed or recorded.
        if (ListUtils.isEmpty(listdata))
            return;
        // maps is edited first because it is what back and the next button return.
        listdata.remove(childrenBean);
        if (!this.removeList.contains(childrenBean)) { //不包含这个数据
            this.removeList.add(childrenBean);
        }
        removeList.remove(childrenBean);
        // When the group has no children left, its row is dropped, and setmList then refreshes the
        // adapter with mDatas.
        if (ListUtils.isEmpty(removeList)) {
            mDatas.remove(groupPosition);
        }
        adapter.setmList(mDatas);
    }

}
