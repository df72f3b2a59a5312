/*
 * Presenter for a profile-completion screen bound to a PerfaceView. It builds the list of form
 * rows from existing personnel data or a chosen perfect type, and it relays image upload, post,
 * job, department and user-info requests to MainBizImpl or UserHttps, tagging each with a type
 * code. Every response callback dismisses the view's dialog and then forwards the same arguments
 * to the view. attachView must run before any request, because it supplies both the view and the
 * UserHttps instance.
 */
package com.zenbevia.acaide.account.prester.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.acaide.account.httpUtli.UserHttps;
import com.zenbevia.acaide.account.prester.PerfacePresenter;
import com.zenbevia.acaide.account.view.PerfaceView;
import com.zenbevia.acaide.sensory.bean.PersonnelInformationBean;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.HospitalVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PerfaceImpl implements PerfacePresenter, RequestInterface {
    UserHttps mUserHttps;
    PerfaceView mView;
    /**
     * Type codes sent with each request. The callbacks below hand the received type unchanged to
     * the view, so the view can tell the responses apart.
     */
    public static final int UPLOAD_SUC = 386;
    public static final int POST_SUC = 387;
    public static final int JOB_SUC = 388;
    public static final int FOR_DEPT = 389;
    public static final int GETUSER = 4709;
    /**
     * Each callback dismisses the dialog before forwarding, so the view never receives a result
     * while the dialog is still showing.
     */
    @Override
    public void onRequestSucesss(int type, JSONObject obj) {
        this.mView.dismissDialog();
        this.mView.onRequestSucesss(type, obj);
    }
    @Override
    public void onRequestErro(String msg, int type) {
        this.mView.dismissDialog();
        this.mView.onRequestErro(msg, type);
    }
    @Override
    public void onRequestFail(int type) {
        this.mView.dismissDialog();
        this.mView.onRequestFail(type);
    }
    @Override
    public void attachView(PerfaceView mView) {
        this.mView = mView;
        this.mUserHttps = UserHttps.getInstace();
    }
    @Override
    public void detachView() {
        this.mView = null;
    }
    /**
     * 已有角色时按已有资料生成列表，否则按 perfectType 调整列表
     * 1,4 所属单元
     * 2,3,6,7,8,9 所属单元+负责单元
     * 5,10 无单元
     */
    public List<HospitalVo> getAllHospitalVo(Integer perfectType, List<HospitalVo> hospitalVos, PersonnelInformationBean personnelInformationBean) {
        // A positive post id means a role already exists. In that case the caller's list is
        // ignored and a fresh list is filled from the bean, with every row's final flag set to
        // false.
        if (personnelInformationBean != null && personnelInformationBean.getPostId() > 0) {
            int postID = personnelInformationBean.getPostId();
            hospitalVos = new ArrayList<>();
            hospitalVos.add(new HospitalVo("请选择您的角色", personnelInformationBean.getPostName(), "角色", false));
            String alreadyMessage = AbStrUtil.strContactStr(personnelInformationBean.getPositionName(), "-", personnelInformationBean.getPostNatureName());
            hospitalVos.add(new HospitalVo("请选择您的岗位及岗位性质", alreadyMessage, "岗位-岗位性质", false));
            HospitalVo unitVo = new HospitalVo("请选择您所在单元", getDepartName(personnelInformationBean), "所属单元", false);
            switch (postID) {
                case 1:
                case 4:
                    hospitalVos.add(unitVo);
                    break;
                case 2:
                case 3:
                case 6:
                case 7:
                case 8:
                case 9:
                    hospitalVos.add(unitVo);
                    // A comma-separated department list with more than one entry is shown as a
                    // count. For example "a,b,c" becomes "已选择3个单元". A single entry, or an empty
                    // string (which still splits into one element), shows ward-dept instead.
                    String[] deptNames = AbStrUtil.getNotNullStr(personnelInformationBean.getDeptNames()).split(",");
                    String deptName = deptNames.length > 1 ? "已选择" + deptNames.length + "个单元" : AbStrUtil.strContactStr(personnelInformationBean.getWardName(), "-", personnelInformationBean.getDeptName());
                    HospitalVo groupTv2_2 = new HospitalVo("请选择您负责单元", deptName, "负责单元", false);
                    hospitalVos.add(groupTv2_2);
                    break;
                default:
                    break;
            }
            // Sex "0" maps to 男, any other non-empty value maps to 女, and an empty value maps to
            // "".
            HospitalVo edittext4 = new HospitalVo("请选择您的性别", AbStrUtil.isEmpty(personnelInformationBean.getSex()) ? "" : (personnelInformationBean.getSex().equals("0") ? "男" : "女"), "性别", false);
            hospitalVos.add(edittext4);
            return hospitalVos;
        }

        // With no role and no perfect type, a new four-row list is returned: role, post, unit and
        // sex.
        HospitalVo unitVo = new HospitalVo("请选择您所在单元", "", "所属单元", true);
        if (perfectType == null) {
            hospitalVos = new ArrayList<>();
            hospitalVos.add(new HospitalVo("请选择您的角色", "", "角色", true));
            hospitalVos.add(new HospitalVo("请选择您的岗位及岗位性质", "", "岗位-岗位性质", true));
            hospitalVos.add(unitVo);
            HospitalVo edittext4 = new HospitalVo("请选择您的性别", "", "性别", false);
            hospitalVos.add(edittext4);
            return hospitalVos;
        }

        HospitalVo groupTv2_2 = new HospitalVo("请选择您负责单元", "", "负责单元", true);
        // From here the caller's list is edited in place and must not be null. contains, indexOf
        // and remove find the freshly built unitVo and groupTv2_2 only through HospitalVo.equals.
        switch (perfectType) {
            case 1:
            case 4://单元
                if (!hospitalVos.contains(unitVo)) {
                    // The unit row is inserted before the last row, which keeps sex last. For
                    // [role, post, sex] (size 3) the insert goes at index 2. Math.max turns an
                    // empty list's index of -1 into 0.
                    hospitalVos.add(Math.max(0, hospitalVos.size() - 1), unitVo);
                } else {
                    // If the unit row is already present it is kept and only its text is cleared,
                    // so a new selection starts blank.
                    hospitalVos.get(hospitalVos.indexOf(unitVo)).text = "";
                }
                if (hospitalVos.contains(groupTv2_2)) {
                    hospitalVos.remove(groupTv2_2);
                }
                break;
            case 2:
            case 3:
            case 6:
            case 7:
            case 8:
            case 9://所属单元+负责单元
                if (!hospitalVos.contains(unitVo)) {
                    // This branch has no Math.max guard, so the list must hold at least one row,
                    // or the index becomes -1.
                    hospitalVos.add(hospitalVos.size() - 1, unitVo);
                } else {
                    hospitalVos.get(hospitalVos.indexOf(unitVo)).text = "";
                }
                if (!hospitalVos.contains(groupTv2_2)) {
                    // The responsible-unit row goes after the unit row and before the last row.
                    // For [role, post, unit, sex] it is inserted at index 3.
                    hospitalVos.add(hospitalVos.size() - 1, groupTv2_2);
                } else {
                    hospitalVos.get(hospitalVos.indexOf(groupTv2_2)).text = "";
                }
                break;
            case 5:
            case 10:
                // Types 5 and 10 have no unit rows, so both the unit row and the responsible-unit
                // row are dropped if present.
                if (hospitalVos.contains(unitVo)) {
                    hospitalVos.remove(unitVo);
                }
                if (hospitalVos.contains(groupTv2_2)) {
                    hospitalVos.remove(groupTv2_2);
                }
                break;
            default:
                break;
        }
        return hospitalVos;
    }

    /**
     * Returns "" unless both ward and dept are non-empty. When a branch name exists it is prefixed
     * with "-", followed by ward and dept joined through strContactStr with "-".
     */
    private String getDepartName(PersonnelInformationBean personnelInformationBean) {
        if (AbStrUtil.isEmpty(personnelInformationBean.getWardName()) || AbStrUtil.isEmpty(personnelInformationBean.getDeptName())) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (!AbStrUtil.isEmpty(personnelInformationBean.getLocationBranchName())) {
            builder.append(personnelInformationBean.getLocationBranchName());
            builder.append("-");
        }
        builder.append(AbStrUtil.strContactStr(personnelInformationBean.getWardName() + "", "-", personnelInformationBean.getDeptName()));
        return builder.toString();
    }

    @Override
    public void upImage(Context context, String url) {
        // Results come back through this object's callbacks with type UPLOAD_SUC.
        MainBizImpl.getInstance().CommonUpload(context, this, UPLOAD_SUC, url);
    }

    @Override
    public void getPost(String Hospital_Id) {
        this.mUserHttps.getPost(Hospital_Id, POST_SUC, this);
    }

    @Override
    public void getJobLists(String JobId, String pid) {
        this.mUserHttps.getJobLists(JobId, pid, JOB_SUC, this);
    }

    @Override
    public void setLayoutParams(Context mContext, ImageView image, TextView imagess) {
        // Sets the image to a 120dp square with a 10dp top margin. The cast is valid because the
        // params object was created as FrameLayout.LayoutParams.
        imagess.setText("点击重新上传");
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(AbViewUtil.dip2px(mContext, 120f), AbViewUtil.dip2px(mContext, 120f));
        ((FrameLayout.LayoutParams) layoutParams).topMargin = AbViewUtil.dip2px(mContext, 10f);
        image.setLayoutParams(layoutParams);
    }

    @Override
    public void getForDept(String postId, String hospitalId) {
        mUserHttps.getForDept(postId, hospitalId, FOR_DEPT, this);
    }

    @Override
    public void getUserInfo(String userId, String iid) {
        // getUserInfo is the only request here that shows the dialog itself. The callbacks dismiss
        // it for every type regardless.
        mView.showDialog();
        mUserHttps.getUserInfo(userId, iid, GETUSER, this);
    }
}
