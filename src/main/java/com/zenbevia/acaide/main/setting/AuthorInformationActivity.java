/*
 * Loads one user's authentication profile from the server and shows it, then lets a reviewer
 * approve or reject it, or lets the user go and fix their own. onCreate resolves the user id and
 * whether that user is someone else, and getInfo requests user/getUserAuthedInfo. onRequestSucesss
 * then parses the reply into bean and haveManagerDept before setView fills the screen. The review
 * buttons change bean's isAuth and reason in place and send the whole bean back. Opening the units
 * page and reviewing both do nothing until bean has loaded.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.hospital.organization.ForDeptActivity;
import com.zenbevia.acaide.sensory.bean.PersonnelInformationBean;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证信息：显示某个用户（"data" 为其 id，缺省为自己）的资料与审核状态
 * 查看他人且未通过审核时可 通过 / 不通过（不通过须填原因），完成后返回 RESULT_OK
 * 查看自己时可去完善资料重新提交；“负责单元”打开其负责的科室与单元（只读）
 */
public class AuthorInformationActivity extends BaseFragmentActivity implements RequestInterface, View.OnClickListener {
    /**
     * These request codes go out with each server call and are matched again in onRequestSucesss
     * to tell the two replies apart.
     */
    private static final int GET_INFO = 0x351, AUTH_SUCESS = 0x352;
    /** 审核通过 / 认证失败 */
    private static final int AUTH_PASS = 1, AUTH_REFUSE = 5;

    /**
     * The id of the user being shown, which falls back to the stored user_id when the intent has
     * no "data" extra.
     */
    private String userId;
    /**
     * Chooses which action row setView shows: the review row for another user, the perfect button
     * for oneself.
     */
    private boolean isOther;
    private PersonnelInformationBean bean;
    private int haveManagerDept;
    private TextView tvName, tvState, tvHospital, tvRole, tvPost, tvUnit, tvMobile, tvReason;
    private ImageView ivPhoto;
    private EditText etReason;
    private View llReview, btnPerfect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.author_information_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("认证信息");
        tvName = findView(R.id.tv_name);
        tvState = findView(R.id.tv_state);
        tvHospital = findView(R.id.tv_hospital);
        tvRole = findView(R.id.tv_role);
        tvPost = findView(R.id.tv_post);
        tvUnit = findView(R.id.tv_unit);
        tvMobile = findView(R.id.tv_mobile);
        tvReason = findView(R.id.tv_reason);
        ivPhoto = findView(R.id.iv_photo);
        etReason = findView(R.id.et_reason);
        llReview = findView(R.id.ll_review);
        btnPerfect = findView(R.id.btn_perfect);
        findView(R.id.btn_pass).setOnClickListener(this);
        findView(R.id.btn_refuse).setOnClickListener(this);
        btnPerfect.setOnClickListener(this);
        findView(R.id.ll_for_dept).setOnClickListener(this);
        userId = getIntent().getStringExtra("data");
        if (AbStrUtil.isEmpty(userId)) {
            userId = tools.getValue("user_id");
        }
        isOther = !userId.equals(tools.getValue("user_id"));
        getInfo();
    }

    private void getInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showprocessdialog();
        MainBizImpl.getInstance().onComomReq(this, GET_INFO, jsonObject, "user/getUserAuthedInfo");
    }

    /**
     * Maps the isAuth code to a label. For example, 5 gives 认证失败, 8 gives 认证申请中, and any code not
     * listed, such as 0, falls through to 未认证.
     */
    private String stateText(int isAuth) {
        switch (isAuth) {
            case 1:
                return "已认证";
            case 5:
                return "认证失败";
            case 6:
                return "二次审核未通过";
            case 7:
                return "未激活";
            case 8:
                return "认证申请中";
            default:
                return "未认证";
        }
    }

    private void setView() {
        tvName.setText(AbStrUtil.getNotNullStr(bean.getCnName()));
        tvState.setText(stateText(bean.getIsAuth()));
        tvHospital.setText(AbStrUtil.getNotNullStr(bean.getComName()));
        tvRole.setText(AbStrUtil.getNotNullStr(bean.getPostName()));
        tvPost.setText(AbStrUtil.strContactStr(bean.getPositionName(), "-", bean.getPostNatureName()));
        String unit = AbStrUtil.strContactStr(bean.getWardName(), "-", bean.getDeptName());
        // When the branch name is not empty it goes in front with a dash, so branch B and unit U
        // shows "B-U". Otherwise only U shows.
        tvUnit.setText(AbStrUtil.isEmpty(bean.getLocationBranchName()) ? unit : bean.getLocationBranchName() + "-" + unit);
        tvMobile.setText(AbStrUtil.conterPhone(bean.getMobile()));
        tvReason.setVisibility(AbStrUtil.isEmpty(bean.getReason()) ? View.GONE : View.VISIBLE);
        tvReason.setText("未通过原因：" + AbStrUtil.getNotNullStr(bean.getReason()));
        // The photo loads only when a path exists, and that path is appended to the download base
        // URL. An empty path leaves the layout's image as it is.
        if (!AbStrUtil.isEmpty(bean.getAuthPhoto())) {
            Glide.with(this).load(WebUrl.PIC_DOWNLOAD_URL + bean.getAuthPhoto()).apply(AbViewUtil.getOptions(R.drawable.ic_checkimg)).into(ivPhoto);
        }
        // At most one of the two rows shows, and neither shows once isAuth equals AUTH_PASS.
        // Another user's profile that is not yet passed gets the review row, and one's own profile
        // gets the perfect button.
        llReview.setVisibility(isOther && bean.getIsAuth() != AUTH_PASS ? View.VISIBLE : View.GONE);
        btnPerfect.setVisibility(!isOther && bean.getIsAuth() != AUTH_PASS ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pass:
                review(AUTH_PASS, "");
                break;
            case R.id.btn_refuse:
                // The reason is trimmed, so text made only of spaces counts as empty and stops the
                // reject request before it is sent.
                String reason = etReason.getText().toString().trim();
                if (AbStrUtil.isEmpty(reason)) {
                    ToastUtils.showToast(this, "请填写不通过原因");
                    return;
                }
                review(AUTH_REFUSE, reason);
                break;
            case R.id.ll_for_dept:
                // bean supplies the auth state passed along, so taps before the profile has loaded
                // are ignored.
                if (bean == null) return;
                Intent forDept = new Intent(this, ForDeptActivity.class);
                forDept.putExtra("isEnable", false);
                // userId is sent as a long through getNotNullLong, while comId is the stored
                // hospital string.
                forDept.putExtra("userId", AbStrUtil.getNotNullLong(userId));
                forDept.putExtra("comId", tools.getValue("hospital"));
                forDept.putExtra("haveManagerDept", haveManagerDept);
                forDept.putExtra("auth", bean.getIsAuth());
                startActivity(forDept);
                break;
            case R.id.btn_perfect:
                startActivity(new Intent(this, PerfectInformationActivity.class));
                // Finishing here takes this screen off the back stack, so Back from the edit
                // screen does not return to it.
                finish();
                break;
        }
    }

    /**
     * Edits the loaded bean in place and sends it under the reviewer's own stored user_id. The new
     * isAuth and reason stay in bean even if the request fails.
     */
    private void review(int isAuth, String reason) {
        if (bean == null) return;
        bean.setIsAuth(isAuth);
        bean.setReason(reason);
        showprocessdialog();
        HospitalServer.authAndModifyUserInfo(tools.getValue("user_id"), AUTH_SUCESS, bean, this);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        // The dialog is dismissed first for every outcome, balancing the showprocessdialog call
        // made before each request.
        dismissdialog();
        switch (requestCode) {
            case GET_INFO:
                JSONObject data = jsonObject.optJSONObject("data");
                // A reply with no data object leaves the screen unfilled and bean null, so review
                // and the units page stay inactive.
                if (data == null) return;
                bean = TaskUtils.gson.fromJson(data.toString(), PersonnelInformationBean.class);
                // This value is read straight from the raw data object, and it is used only as an
                // extra for ForDeptActivity.
                haveManagerDept = data.optInt("haveManagerDept");
                setView();
                break;
            case AUTH_SUCESS:
                ToastUtils.showToast(this, jsonObject.optString("msg"));
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
