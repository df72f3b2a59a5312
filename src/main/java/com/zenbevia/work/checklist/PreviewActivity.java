/*
 * Shows a tree of checklist entries passed in as a Serializable list. When a tableBean extra is
 * present, it also shows a bottom button that either adds the table to the hospital or starts an
 * inspection. PreviewImpl receives the IndexEntryInfo list, and getDataTree receives EntryData
 * items and binds a RecyclerAdapter. The button's own text serves as its state: onClick compares
 * it with the start label, and a successful add request switches it to that label. Leaving through
 * back() reports RESULT_OK and posts an updata event only after an add has succeeded.
 */
package com.zenbevia.work.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.dialog.AddHosedDialog;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.checklist.adapter.tree.RecyclerAdapter;
import com.zenbevia.work.checklist.model.EntryData;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.presenter.impl.PreviewImpl;
import com.zenbevia.work.checklist.view.PreviewBaseView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewActivity extends BaseActivity implements PreviewBaseView, RecyclerAdapter.RecyclerAdapterListener, View.OnClickListener, RequestInterface {
    PreviewImpl mPreview;
    CommonTopView mCommonTopView;
    RecyclerView mRecyclerView;
    List<IndexEntryInfo> mIndexEntryInfos;
    TheUseBean tableBean;
    int indexState;
    Button button;
    String sourcePage;
    /**
     * Request code for the add-to-hospital call, matched in onRequestSucesss.
     */
    public final int TO_HOSPOTION_SUC = 2;

    @Override
    protected void onCreate(Bundle saveBun) {
        super.onCreate(saveBun);
        setContentView(R.layout.preview_activity);
        // Stays false until an add request succeeds; back() uses it to decide whether to report a
        // change.
        isUpdata = false;
        // The analytics map gets the tab key and, when one is given, the source page before the
        // event is sent.
        Map<String, String> mapSign = AbViewUtil.getMapSign();
        mapSign.put("Um_Key_IndexTab", "预览条目");
        if (!AbStrUtil.isEmpty(getIntent().getStringExtra("sourcePage"))) {
            sourcePage = getIntent().getStringExtra("sourcePage");
            mapSign.put("Um_Key_SourcePage", getIntent().getStringExtra("sourcePage"));
        }
        MobclickAgent.onEvent(this, "Um_Event_ToolsIndexTab", mapSign);
        mCommonTopView = (CommonTopView) findView(R.id.commontopview);
        mRecyclerView = (RecyclerView) findView(R.id.rlv_content);
        mCommonTopView.setLeftClick(this);
        button = (Button) findView(R.id.btn_buttom);
        button.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        Bundle bundle = getIntent().getExtras();
        mIndexEntryInfos = (List<IndexEntryInfo>) bundle.getSerializable("list");
        // A tableBean extra makes the button visible; indexState defaults to 1, and any other
        // value disables the button and turns it gray.
        if (bundle.getSerializable("tableBean") != null) {
            tableBean = (TheUseBean) bundle.getSerializable("tableBean");
            indexState = bundle.getInt("indexState", 1);
            button.setVisibility(View.VISIBLE);
            if(indexState != 1) {
                button.setText("已从本院下线");
                button.setEnabled(false);
                button.setBackgroundResource(R.color.gray);
            }else {
                // An isCan of null or 0 gives the start label, and any other value gives the add
                // label; onClick depends on this exact text.
                button.setText(tableBean.getIsCan() == null || tableBean.getIsCan() == 0 ? "开始督查" : "添加进本院");
            }
        }
        // Created before getDataTree is requested, because the callback appends to it.
        mDatas = new ArrayList<>();
        // When true, tapping a sub item returns its number and code to the caller; otherwise such
        // taps do nothing.
        isExpro = bundle.getBoolean("is_expro", false);
        mPreview = new PreviewImpl();
        mPreview.attachView(this);
        mPreview.getDataTree(mIndexEntryInfos);

    }
    boolean isExpro;
    boolean isUpdata;

    private List<EntryData> mDatas;

    /**
     * Appends to mDatas rather than replacing it, and builds a fresh adapter on every call.
     */
    @Override
    public void getDataTree(List<EntryData> data) {
        mDatas.addAll(data);
        RecyclerAdapter mRecyclerAdapter = new RecyclerAdapter(this);
        mRecyclerAdapter.setDatas(mDatas);
        mRecyclerAdapter.setListener(this);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    public void showDialog() {
        showprocessdialog();
    }

    @Override
    public void dismissDialog() {
        dismissdialog();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject result) {
        dismissDialog();
        // After a successful add, a non-empty indexLibId from the response replaces the bean's, so
        // the start intent uses it. The button changes to the start label, and isUpdata records
        // the change.
        if (requestCode == TO_HOSPOTION_SUC) {
            isUpdata = true;
            JSONObject data = result.optJSONObject("data");
            if (data != null && !AbStrUtil.isEmpty(data.optString("indexLibId")))
                tableBean.setIndexLibId(AbStrUtil.getNotNullInt(data.optString("indexLibId")));
            button.setText("开始督查");
            // The follow-up dialog is skipped when the preview_no_add flag is set.
            if (!tools.getValue_boolean("preview_no_add"))
                showAddDialog();
        }
    }

    private void showAddDialog() {
        // The dialog's edit callback opens WebMainActivity on a fixed page.
        new AddHosedDialog(this, new AddHosedDialog.AddHosedLiserter() {
            @Override
            public void edit() {
                Intent intent = new Intent();
                intent.setClass(PreviewActivity.this, WebMainActivity.class);
                intent.putExtra("url", "https://portal.example/gk2018/kfDetail?id=" + "1384714052101472256&tokenType=0&source=1");
                startActivity(intent);
            }
        }).show();
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissDialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onRequestErro(String error, int requestCode) {
        dismissDialog();
        ToastUtils.showToast(this, error);

    }

    @Override
    public void onSubItemClick(IndexEntryInfo mIndexEntryInfo) {
        if (!isExpro) return;
        Intent intent = new Intent();
        intent.putExtra("sub_num", mIndexEntryInfo.getOrderNo());
        // prefixCode2 is converted with getNotNullInt before it is returned as code.
        intent.putExtra("code", AbStrUtil.getNotNullInt(mIndexEntryInfo.getPrefixCode2()));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * After a successful add, it notifies updata listeners with an empty list and finishes with
     * RESULT_OK; otherwise it simply finishes.
     */
    public void back() {
        if (isUpdata) {
            EventManager.getInstance().notify(new ArrayList<Integer>(), "updata");
            setResult(RESULT_OK);
            finish();
            return;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() so that a pending update is still reported.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_buttom:
                // The button text decides the action: the start label opens
                // CheckListSimpleActivity with the bean's ids, code, name and context type, and
                // any other text sends the add request.
                if (button.getText().toString().equals("开始督查")) {
                    Intent intent = new Intent();
                    intent.putExtra("indexLibId", tableBean.getIndexLibId());
                    intent.putExtra("toolsId", tableBean.getToolsId());
                    intent.putExtra("toolsCode", tableBean.getToolsShort());
                    intent.putExtra("title", tableBean.getIndexName());
                    intent.putExtra("ctx_type", tableBean.getCtxType());
                    intent.setClass(this, CheckListSimpleActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                } else {
                    AddToHosption();
                }
                break;
            // rl_back arrives here because the top view's left click was given this listener.
            case R.id.rl_back:
                back();
                break;
        }
    }

    /**
     * Sends indexLibId and toolsId; the answer comes to onRequestSucesss under TO_HOSPOTION_SUC,
     * which closes the dialog.
     */
    private void AddToHosption() {
        showprocessdialog();
        try {
            JSONObject object = new JSONObject();
            object.put("indexLibId", tableBean.getIndexLibId());
            object.put("toolsId", tableBean.getToolsId());
            MainBizImpl.getInstance().onComomReq(this, TO_HOSPOTION_SUC, object, "index/addIndexToHospital");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
