/*
 * Shows one hospital's details and, when the screen is editable, lets the user pick the type and
 * level and save. Opened with the create extra, it starts blank and saves a new hospital;
 * otherwise it loads the current hospital first, and only an admin can edit it. Type and level
 * options are fetched on the first tap and reused afterwards. All field values are collected in
 * one CreateHospitalVo, which the loaded data replaces and which save sends. A successful save
 * returns RESULT_OK and closes the screen; after a create, it also opens PerfaceActivity for the
 * new hospital.
 */
package com.zenbevia.acaide.hospital;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.acaide.account.PerfaceActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.CreateHospitalVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的医院：查看本院信息，管理员可修改；带 "create" 时为创建新医院，创建后去完善资料加入该院
 * 保存成功后返回 RESULT_OK（"h5" 调用方等待这个结果）
 */
public class EstablishingHospitalActivity extends BaseFragmentActivity implements RequestInterface, View.OnClickListener {
    /**
     * These request codes belong to this screen's own save calls. The query, type and level
     * replies come back with HospitalServer's codes.
     */
    private static final int CREATE_SUC = 0x361, MODIFY_SUC = 0x362;

    private boolean isCreate;
    private boolean editable;
    /**
     * This holds the picked ids and names until save. The query reply replaces the whole object.
     */
    private CreateHospitalVo vo = new CreateHospitalVo();
    private EditText etName, etAddress, etContact, etPhone;
    private TextView tvType, tvLevel;
    /**
     * These are the cached picker options. An empty list means they have not been fetched yet, so
     * the first tap loads them and later taps reuse them.
     */
    private final List<JSONObject> typeList = new ArrayList<>();
    private final List<JSONObject> levelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.establishing_hospital_activity);
        isCreate = getIntent().getBooleanExtra("create", false);
        // Creating is always editable. Viewing is editable only when the stored is_admin value
        // reads as 1.
        editable = isCreate || AbStrUtil.getNotNullInt(tools.getValue("is_admin")) == 1;
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle(isCreate ? "创建医院" : "我的医院");
        etName = findView(R.id.et_name);
        etAddress = findView(R.id.et_address);
        etContact = findView(R.id.et_contact);
        etPhone = findView(R.id.et_phone);
        tvType = findView(R.id.tv_type);
        tvLevel = findView(R.id.tv_level);
        View btnSave = findView(R.id.btn_save);
        // A read-only viewer gets no save button, disabled fields and no picker listeners, so
        // nothing can be sent from this screen.
        btnSave.setVisibility(editable ? View.VISIBLE : View.GONE);
        etName.setEnabled(editable);
        etAddress.setEnabled(editable);
        etContact.setEnabled(editable);
        etPhone.setEnabled(editable);
        if (editable) {
            tvType.setOnClickListener(this);
            tvLevel.setOnClickListener(this);
            btnSave.setOnClickListener(this);
        }
        // Only an existing hospital is loaded. The create form starts from the empty vo.
        if (!isCreate) {
            showprocessdialog();
            HospitalServer.getHosQuery(this, tools.getValue("hospital"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_type:
                // On the first tap the options are fetched, and the reply handler fills the cache
                // and opens the picker itself.
                if (typeList.isEmpty()) {
                    showprocessdialog();
                    HospitalServer.getHospitalType(this);
                } else {
                    showPicker("医院类型", typeList, true);
                }
                break;
            case R.id.tv_level:
                if (levelList.isEmpty()) {
                    showprocessdialog();
                    HospitalServer.getHospitalLevel(this);
                } else {
                    showPicker("医院等级", levelList, false);
                }
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    private void showPicker(String title, List<JSONObject> items, boolean isType) {
        // Labels come from each option's name field. optString gives an empty label when the field
        // is missing.
        String[] names = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).optString("name");
        }
        // which is the tapped index in names. It matches items because names was built in the same
        // order.
        new AlertDialog.Builder(this).setTitle(title).setItems(names, (dialog, which) -> {
            JSONObject item = items.get(which);
            // Both the id and the name are stored: the id is sent on save, and the name is what
            // setView shows when a hospital is loaded.
            if (isType) {
                vo.setHospitalType(item.optString("id"));
                vo.setHospitalTypeName(item.optString("name"));
                tvType.setText(item.optString("name"));
            } else {
                vo.setHospitalLevel(item.optString("id"));
                vo.setHospitalLevelName(item.optString("name"));
                tvLevel.setText(item.optString("name"));
            }
        }).show();
    }

    private void save() {
        String name = etName.getText().toString().trim();
        // Only the name and the type are required; address, contact and level may be empty.
        if (AbStrUtil.isEmpty(name)) {
            ToastUtils.showToast(this, "请输入医院名称");
            return;
        }
        // The type is checked through the text on screen, which is set either by the picker or by
        // a loaded hospital.
        if (AbStrUtil.isEmpty(tvType.getText().toString())) {
            ToastUtils.showToast(this, "请选择医院类型");
            return;
        }
        vo.setComName(name);
        vo.setAddress(etAddress.getText().toString().trim());
        vo.setContactName(etContact.getText().toString().trim());
        vo.setContactPhone(etPhone.getText().toString().trim());
        // The current user's id is added to every save, whether it creates or modifies.
        vo.setUserId(tools.getValue("user_id"));
        showprocessdialog();
        // Both calls send the same vo but use different endpoints and request codes, so
        // onRequestSucesss can tell which save finished.
        if (isCreate) {
            HospitalServer.creatHospital(vo, CREATE_SUC, this);
        } else {
            HospitalServer.modifyHospital(vo, MODIFY_SUC, this);
        }
    }

    private void setView() {
        etName.setText(AbStrUtil.getNotNullStr(vo.getComName()));
        tvType.setText(AbStrUtil.getNotNullStr(vo.getHospitalTypeName()));
        tvLevel.setText(AbStrUtil.getNotNullStr(vo.getHospitalLevelName()));
        etAddress.setText(AbStrUtil.getNotNullStr(vo.getAddress()));
        etContact.setText(AbStrUtil.getNotNullStr(vo.getContactName()));
        etPhone.setText(AbStrUtil.getNotNullStr(vo.getContactPhone()));
    }

    /**
     * Replaces the cache with the reply. A missing array leaves the cache empty, so the next tap
     * fetches again.
     */
    private static void fill(List<JSONObject> list, JSONArray data) {
        list.clear();
        if (data == null) return;
        for (int i = 0; i < data.length(); i++) {
            list.add(data.optJSONObject(i));
        }
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        // Every reply closes the progress dialog first, including replies with codes this screen
        // ignores.
        dismissdialog();
        switch (requestCode) {
            case HospitalServer.HOSPITAL_QUERY_SUC:
                JSONObject data = jsonObject.optJSONObject("data");
                // A reply without a data object leaves the form unchanged.
                if (data == null) return;
                // Gson builds a new vo from the reply, so any field missing there becomes null,
                // which setView shows as empty text.
                vo = TaskUtils.gson.fromJson(data.toString(), CreateHospitalVo.class);
                setView();
                break;
            case HospitalServer.HOSPITAL_TYPE_SUC:
                // The picker opens at once because this request was started by a tap on the field.
                fill(typeList, jsonObject.optJSONArray("data"));
                showPicker("医院类型", typeList, true);
                break;
            case HospitalServer.HOSPITAL_LEVEL:
                fill(levelList, jsonObject.optJSONArray("data"));
                showPicker("医院等级", levelList, false);
                break;
            case CREATE_SUC:
                ToastUtils.showToast(this, jsonObject.optString("msg"));
                JSONObject created = jsonObject.optJSONObject("data");
                Intent intent = new Intent(this, PerfaceActivity.class);
                // A reply without data passes 0 as the new hospital's id.
                intent.putExtra("comId", created == null ? 0 : created.optInt("id"));
                intent.putExtra("name", tools.getValue("cnName"));
                startActivity(intent);
                // RESULT_OK is set before finish so the calling screen receives it.
                setResult(RESULT_OK);
                finish();
                break;
            case MODIFY_SUC:
                ToastUtils.showToast(this, jsonObject.optString("msg"));
                // The stored hospital_name is updated to the name just saved.
                tools.putValue("hospital_name", vo.getComName());
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        // Server errors show the server's own message. Network failures show a fixed message
        // instead.
        dismissdialog();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
