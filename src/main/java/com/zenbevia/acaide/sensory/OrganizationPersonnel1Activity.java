/*
 * Adds slide actions to the member list. It swaps in Personnel1Adapter through createAdapter and
 * receives that adapter's add and remove callbacks. Both actions send the member's id and the
 * first qcCenterId from the stored centerRoleInfo and show the progress dialog. A successful add
 * or remove reloads the list from page 1; replies with any other request code go to the base
 * class.
 */
package com.zenbevia.acaide.sensory;

import android.view.View;
import android.widget.BaseAdapter;

import com.zenbevia.acaide.sensory.adapter.Personnel1Adapter;
import com.zenbevia.acaide.sensory.bean.CenterRoleInfoVo;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The members of an organisation for the Chongqing centre: each row lists the member's roles, and a
 * centre manager (role 1 or 5) can take a member into their centre or remove them from it by sliding
 * the row.
 */
public class OrganizationPersonnel1Activity extends OrganizationPersonnelActivity implements Personnel1Adapter.OnItemClick {
    /**
     * Request codes kept apart from the list request so onRequestSucesss can tell which reply it
     * has.
     */
    private static final int REMOVE_USER = 0x7301;
    private static final int ADD_USER = 0x7302;

    @Override
    protected BaseAdapter createAdapter() {
        // Called by the base onCreate, so this adapter replaces PersonnelAdapter over the same
        // list.
        Personnel1Adapter personnel1Adapter = new Personnel1Adapter(this, list);
        personnel1Adapter.setOnItemClick(this);
        return personnel1Adapter;
    }

    /**
     * The first centre I manage, from my stored centre roles.
     */
    private int myQcCenterId() {
        // The stored value is parsed as a JSON array, with null first turned into an empty string;
        // an empty or missing list gives 0.
        List<CenterRoleInfoVo> roles = GsonUtils.getList(AbStrUtil.getNotNullStr(tools.getValue("centerRoleInfo")), CenterRoleInfoVo.class);
        // Only the first role counts: roles for centres 7 and then 9 give 7.
        return ListUtils.isEmpty(roles) ? 0 : roles.get(0).getQcCenterId();
    }

    private void changeMember(int position, int code, String path) {
        JSONObject json = new JSONObject();
        try {
            // The index points into the shared list, so it must refer to a row that is still
            // shown.
            json.put("userId", list.get(position).getId());
            json.put("qcCenterId", myQcCenterId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog shown here is dismissed in onRequestSucesss when the add or remove succeeds.
        showprocessdialog();
        MainBizImpl.getInstance().onComomReq(this, code, json, path);
    }

    @Override
    public void OnremoveUserByQccenter(int index) {
        changeMember(index, REMOVE_USER, "qcCenter/removeUserFromQcCenter");
    }

    @Override
    public void OnaddUserToQccenter(int index) {
        changeMember(index, ADD_USER, "qcCenter/addUserToQcCenter");
    }

    @Override
    public void OnItemClick(int index, View v) {
        // Only delegates, so tapping a row still opens the member's details as in the base class.
        super.OnItemClick(index, v);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        if (requestCode == REMOVE_USER || requestCode == ADD_USER) {
            dismissdialog();
            ToastUtils.showToast(this, requestCode == REMOVE_USER ? "已移除" : "已加入");
            // Going back to page 1 makes the next list reply clear the rows, so the changed member
            // is shown in its new state; the return keeps this reply away from the base handler.
            page = 1;
            getMembers();
            return;
        }
        super.onRequestSucesss(requestCode, json);
    }
}
