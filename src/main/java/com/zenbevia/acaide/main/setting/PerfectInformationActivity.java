/*
 * Runs the screen for completing one's own personnel profile or editing another user's profile,
 * including name, nickname, sex, avatar, badge photo, role, post, location unit, responsible units
 * and, in control mode, major, title and a contact list. When the intent carries a "data" extra,
 * that user id is fetched and setUser fills the shared bean; otherwise the bean is parsed from the
 * cached "userInfo" preference. Pickers, pop-ups and SelectedMvvmActivity results write into that
 * one bean and its matching labels. On submit, checkInfo validates the form and copies edits into
 * the bean, and toSign posts it to an endpoint chosen by mode. A non-empty objID marks the
 * edit-other mode and changes photo handling, the endpoint and the review baseline.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.sensory.bean.PersonnelInformationBean;
import com.zenbevia.adapter.ListViewEditeAdapter;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.ContactBean;
import com.zenbevia.vo.InfectionDeptVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.PerfectunitVo;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.view.SelectedMvvmActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

/**
 * 完善资料
 */
public class PerfectInformationActivity extends BasePerfectInformationActivity {
    @Override
    public int getLayoutId() {
        return R.layout.perfect_information_activity;
    }




    /**
     * Binds every view reference and sends clicks on the listed rows and buttons to onClick and
     * contact-list row taps to onItemClick; initData and setTips later rely on these references
     * being bound.
     */
    @Override
    protected void initView() {


        questionTypePop.setOpen(true);
        ScrollView sc = (ScrollView) findView(R.id.perfect_info_scroll);
        // Adds an overscroll bounce effect to the whole form's scroll view.
        OverScrollDecoratorHelper.setUpOverScroll(sc);
        progress = (ProgressBar) findView(R.id.progress);
        progress01 = (ProgressBar) findView(R.id.progress01);
        tvMajor = (TextView) findView(R.id.tv_major);
        tvTitle = (TextView) findView(R.id.tv_title);
        accept_btn = (Button) findView(R.id.accept_btn);
        tvPhoto = (TextView) findView(R.id.tv_photo);
        contactLv = (ListView) findView(R.id.contact_lv);
        llSexGroup = (LinearLayout) findView(R.id.ll_sex_group);
        llSex = (LinearLayout) findView(R.id.ll_sex);
        topView = (CommonTopView) findView(R.id.topView);
        llMajor = (LinearLayout) findView(R.id.ll_major);
        llTitle = (LinearLayout) findView(R.id.ll_title);
        ivWenhao = (ImageView) findView(R.id.iv_wenhao);
        View.OnClickListener ls = this;
        topView.init(this);


        tvSex = (TextView) findView(R.id.sex);
        llForDepet = (LinearLayout) findView(R.id.ll_for_depet);
        tvForDepet = (TextView) findView(R.id.tv_for_depet);
        etName = (EditText) findView(R.id.et_name);
        etNickname = (EditText) findView(R.id.et_nickname);
        llMyPhoto = (LinearLayout) findView(R.id.ll_my_photo);
        headImg = (ImageView) findView(R.id.head_img);
        imageWorkPhoto = (ImageView) findView(R.id.image_work_photo);
        defultdeparTv = (TextView) findView(R.id.defultdeparTv);
        supervision = (TextView) findView(R.id.supervision);
        tvPost = (TextView) findView(R.id.tv_post);
        defultdepartlay = (LinearLayout) findView(R.id.defultdepartlay);
        llPost = (LinearLayout) findView(R.id.ll_post);
        llForDepetParent = (LinearLayout) findView(R.id.ll_for_depet_parent);
        llSupervision = (LinearLayout) findView(R.id.ll_supervision);
        accept_btn.setOnClickListener(ls);
        llSupervision.setOnClickListener(ls);
        imageWorkPhoto.setOnClickListener(ls);
        defultdepartlay.setOnClickListener(ls);
        llPost.setOnClickListener(ls);
        llMyPhoto.setOnClickListener(ls);
        ivWenhao.setOnClickListener(ls);
        llForDepet.setOnClickListener(ls);
        llSex.setOnClickListener(ls);
        contactLv.setOnItemClickListener(this);
        llMajor.setOnClickListener(ls);
        tvPhoto.setOnClickListener(ls);
        llTitle.setOnClickListener(ls);
        tips = (TextView) findView(R.id.tips);



    }

    @Override
    protected void initData() {
        // Runs first because it switches the visibility of views that initView has just bound.
        isContorVisible();
        try {

            // Edit-other mode: the profile is loaded by id and the screen is filled later in
            // setUser, so this path skips the cached-profile parsing below.
            if (getIntent().hasExtra("data")){

                objID= getIntent().getStringExtra("data");
                getData(objID);
                return;
            }
            // Own-profile mode: if no cached profile JSON exists the method returns here, and
            // neither bean nor the form is filled.
            String userInfo = SharedPreferencesUtil.getString(this, "userInfo", "");
             if (AbStrUtil.isEmpty(userInfo)) return;
             String userid = tools.getValue("user_id");
            // Uses the same request code as setUser, so the response is handled the same way in
            // both modes.
            mUserHttps.getForDept(comID, userid, 28721, this);
            bean = TaskUtils.gson.fromJson(userInfo, PersonnelInformationBean.class);
            setTips(false);
            setView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the fetched profile of the user being edited. It also snapshots the old role and
     * unit ids that needReviewe compares against in this mode.
     */
    @Override
    public void setUser(JSONObject obj) {
        super.setUser(obj);
        bean = TaskUtils.gson.fromJson(obj.opt("data").toString(), PersonnelInformationBean.class);
        mUserHttps.getForDept(comID, bean.getUserId() + "", 28721, this);
        state=bean.getIsAuth();
        // An auth state of 5 or 0 gives apply type 2, and any other state gives 0; for example,
        // isAuth 7 gives applyType 0.
        if (state==5||state==0) applyType=2;else applyType=0;
        bean.setApplyType(applyType);
        // These snapshots are the baseline needReviewe uses when objID is set, because the shared
        // preferences hold the signed-in user's values, not the edited user's.
        oldPostId = bean.getPostId();
        oldDepartId = bean.getDeptId();
        oldWardId = bean.getWardId();
        setTips(true);
        tvPhoto.setText("工牌照片");
        setView();
    }

    /**
     * Copies the bean into every widget and rebuilds the contact-list adapter, so calling it again
     * discards unsaved contact-row edits.
     */
    private void setView() {
        etName.setText(AbStrUtil.getNotNullStr(bean.getCnName()));
        String deptNames = AbStrUtil.getNotNullStr(bean.getDeptNames());
        String wardNames= AbStrUtil.getNotNullStr(bean.getWardNames());
        // Ward names are comma-separated; for example, "W1,W2" is shown as "已选择2个单元", while a
        // single "W1" is joined with the department names using "-".
        if (!AbStrUtil.isEmpty(wardNames)){
            String[] split = deptNames.split(",");
            String[] wardNames1 = wardNames.split(",");
            if (wardNames1.length>1)
                wardNames=    "已选择"+wardNames1.length+"个单元";
            else
                wardNames=  AbStrUtil.strContactStr(wardNames,"-",deptNames);
            tvForDepet.setText(wardNames);
        }

        tvPost.setText(AbStrUtil.strContactStr(bean.getPositionName(),"-",bean.getPostNatureName()));

        tvMajor.setText(bean.getMajorName());
        tvTitle.setText(bean.getTitleName());
        supervision.setText(AbStrUtil.getNotNullStr(bean.getPostName()));

        // Row visibility is recalculated only when a role name is present, so a profile with no
        // role keeps the layout's default visibility.
        if (!AbStrUtil.isEmpty(bean.getPostName())){
            isVisibleAndGone(bean.getPostId());
        }
        defultdeparTv.setText(getName(bean));
        etNickname.setText(AbStrUtil.getNotNullStr(bean.getNickName()));
        if (!AbStrUtil.isEmpty(bean.getSex())) {
            // Sex code "1" is shown as female and any other non-empty code as male, matching
            // onClick1 and onClick2.
            if (bean.getSex().equals("1")) tvSex.setText("女");
            else
                tvSex.setText("男");
        }
        if (!AbStrUtil.isEmpty(bean.getAvatar()))
            Glide.with(mcontext).load(WebUrl.PIC_DOWNLOAD_URL + bean.getAvatar()).apply(AbViewUtil.getOptions(R.drawable.men_defult)).into(headImg);
        if (!AbStrUtil.isEmpty(bean.getAuthPhoto())) {
            Glide.with(mcontext).load(WebUrl.PIC_DOWNLOAD_URL + bean.getAuthPhoto()).apply(AbViewUtil.getOptions(R.drawable.ic_checkimg)).into(imageWorkPhoto);
             // The last argument is true in edit-other mode, where the badge photo can be
             // previewed but not replaced from tv_photo.
             setLayoutParams(imageWorkPhoto, tvPhoto, !AbStrUtil.isEmpty(objID));
             }
        // The adapter wraps contactList, whose positions are fixed: 0 email, 1 sex, 2 birth date,
        // 3 time in infection control, as used by checkInfo and onItemClick.
        initContactData();
        mAdapter = new ListViewEditeAdapter(contactList);
        contactLv.setAdapter(mAdapter);

    }

    /**
     * In control mode the editable contact list and the ll_control block are shown in place of the
     * plain sex row; otherwise the reverse.
     */
    private void isContorVisible() {
        if (!WebUrl.isControl) {
            contactLv.setVisibility(View.GONE);
            llSexGroup.setVisibility(View.VISIBLE);
            findView(R.id.ll_control).setVisibility(View.GONE);
        } else {
            contactLv.setVisibility(View.VISIBLE);
            llSexGroup.setVisibility(View.GONE);
            findView(R.id.ll_control).setVisibility(View.VISIBLE);
        }
    }


    //院感
    public void isVisibleAndGone(int model) {

        if (AbStrUtil.isAnHospital(model)) {
            findView(R.id.ll_defult_area).setVisibility(View.GONE);
            llForDepetParent.setVisibility(View.GONE);
            defultdepartlay.setVisibility(View.GONE);
        } else if (AbStrUtil.isPostIdjz(model) || AbStrUtil.isPostIdddy(model) || AbStrUtil.isPostIdzz(model)) {
            findView(R.id.ll_defult_area).setVisibility(View.VISIBLE);
            llPost.setVisibility(View.VISIBLE);
            llForDepetParent.setVisibility(View.VISIBLE);
            defultdepartlay.setVisibility(View.VISIBLE);
        } else {
            findView(R.id.ll_defult_area).setVisibility(View.VISIBLE);
            llPost.setVisibility(View.VISIBLE);
            llForDepetParent.setVisibility(View.GONE);
            defultdepartlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_sex:
                sexDilog.show();
                break;

            //完成
            case R.id.accept_btn:
                // checkInfo both validates and copies name, nickname, email and dates into the
                // bean, so it must run before toSign.
                if (!checkInfo()) return;
                int keji = AbStrUtil.getNotNullInt(tools.getValue("state"));
                String url = "";

                // Editing another user always uses the edit endpoint; for one's own profile the
                // endpoint depends on control mode.
                if (!AbStrUtil.isEmpty(objID))
                    url = "user/editUserInfo";
                else
                    url = WebUrl.isControl ? "qcCenter/updateQcCenterUserInfo" : "user/updateUserInfo";
                // The re-review warning appears only for one's own profile, when the role or unit
                // changed (needReviewe false), the stored state is 1 and the user is not an admin.
                // For example, state 1 with the role changed from 3 to 5 shows the dialog; the
                // same change by an admin submits directly.
                if (AbStrUtil.isEmpty(objID) && !needReviewe(bean) && keji == 1 && (isAdimin == null || isAdimin != 1)) {
                    // Copied into a final local because the anonymous dialog callback must capture
                    // it.
                    final String finalUrl = url;
                    showFirstDialog(this, "修改了角色和单元需要重新审核,确认提交审核?", "取消", "确认", new FristDialog.ButtomClick() {
                        @Override
                        public void onLeftLienster() {
                            fristDialog.dismiss();
                        }

                        @Override
                        public void onRightLienster() {
                            if (fristDialog != null) fristDialog.dismiss();
                            toSign(finalUrl, bean);
                        }
                    });
                } else {
                    toSign(url, bean);
                }


                break;
            case R.id.btn_canel:
                StartActivity(this, MainActivity.class);
                break;

            //角色
            case R.id.ll_supervision:
                // The role list is cached after the first fetch; otherwise it is requested with
                // code 2, and showJobList opens the pop-up when the response arrives.
                if (joblist != null && joblist.size() > 0)
                    showPop(questionTypePop, "选择角色", joblist, "亲，暂无角色！");
                else {
                    showprocessdialog();
                    mUserHttps.getJobLists("REGIS_JOB_LIST", tools.getValue("token"), 2, this);
                }
                break;
            //所在单元
            case R.id.defultdepartlay:
                // Marks the picker as single-select for the location unit; onActivityResult
                // branches on this flag when the 0x110 result returns.
                isRiadio = true;
                Intent intent = new Intent(this, SelectedMvvmActivity.class);
                intent.putExtra("isRadio", isRiadio);
                intent.putExtra("zcType", 1);
                intent.putExtra("selectType", 0);
                startActivityForResult(intent, 0x110);
                break;
            //岗位
            case R.id.ll_post:
                // Posts are loaded once on demand; later taps open the picker directly.
                if (ListUtils.isEmpty(postList)) {
                    showprocessdialog();
                    getPost(5);
                } else {
                    ShowPickerView();
                }
                break;
            case R.id.ll_my_photo:
                // In edit-other mode the avatar can only be previewed full screen, and only if one
                // exists; no upload dialog opens.
                if (!AbStrUtil.isEmpty(objID)) {
                    if (!AbStrUtil.isEmpty(bean.getAvatar())) {
                        List<LocalMedia> list = new ArrayList<>();
                        LocalMedia me = new LocalMedia();
                        me.setMediaId(bean.getAvatar());
                        me.setPath(WebUrl.PIC_DOWNLOAD_URL + bean.getAvatar());
                        list.add(me);
                        PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(0, list);
                    }
                    return;
                }
                // isHerd true routes the upload result and progress bar to the avatar; the
                // badge-photo paths set it to false.
                isHerd = true;
                bootomSelectDialog.show();
                bootomSelectDialog.setTypeVedio(3);

                break;

            case R.id.iv_wenhao:
              ToastUtil.showMessage("设置负责单元后，负责单元数据只能被您、其他负责人、感控科主任查看。如未选择负责单元，则所在单元为负责单元。",3000);
                break;
            case R.id.ll_for_depet:
                isRiadio = false;
                // Opens the multi-select picker with the current map so earlier choices are passed
                // back in.
                startSeleMvvmActivity(maps);
                break;
            //专业
            case R.id.ll_major:
                // Majors and titles are lazy-loaded with request codes 23 and 24, then cached in
                // their lists.
                if (ListUtils.isEmpty(majorList)) {
                    showprocessdialog();
                    mUserHttps.getJobLists("QC_CENTER_USER_MAJOR_LIST", tools.getValue("token"), 23, this);
                } else
                    showPop(questionTypePop, "选择专业", majorList, "亲，暂无专业！");
                break;

            //职称
            case R.id.ll_title:
                if (ListUtils.isEmpty(titleList)) {
                    showprocessdialog();
                    mUserHttps.getJobLists("QC_CENTER_USER_TITLE_LIST", tools.getValue("token"), 24, this);
                } else
                    showPop(questionTypePop, "选择职称", titleList, "亲，暂无职称！");
                break;

            case R.id.tv_photo:
                if (!AbStrUtil.isEmpty(objID)) return;
                isHerd = false;
                //弹出照片选择框
                bootomSelectDialog.show();
                bootomSelectDialog.setTypeVedio(3);
                break;
            case R.id.image_work_photo:
                // Once a badge photo exists, tapping the image previews it; a new one can then
                // only be chosen through the tv_photo label.
                if (bean!=null&&!AbStrUtil.isEmpty(bean.getAuthPhoto())) {
                    List<LocalMedia> list = new ArrayList<>();
                    LocalMedia me = new LocalMedia();
                    me.setMediaId(bean.getAuthPhoto());
                    me.setPath(WebUrl.PIC_DOWNLOAD_URL + bean.getAuthPhoto());
                    list.add(me);
                    PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(0, list);
                    return;
                }
                if (!AbStrUtil.isEmpty(objID)) return;
                isHerd = false;
                //弹出照片选择框
                bootomSelectDialog.show();
                bootomSelectDialog.setTypeVedio(3);
                break;

        }
    }

    //角色与单元均未改变时返回 true
    public boolean needReviewe(PersonnelInformationBean bean) {
        int oldWardId = 0;
        if (AbStrUtil.isEmpty(objID))
            oldWardId = tools.getValue_int("wardId");
        else oldWardId = AbStrUtil.getNotNullInt(this.oldWardId);

        int oldDeptId = 0;
        if (AbStrUtil.isEmpty(objID))
            oldDeptId = tools.getValue_int("defult_depart_id");
        else oldDeptId = AbStrUtil.getNotNullInt(this.oldDepartId);

        int oldPostId = 0;
        if (AbStrUtil.isEmpty(objID))
            oldPostId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
        else oldPostId = this.oldPostId;


        int newPostId = bean.getPostId();
        boolean postBoolean = newPostId == oldPostId;
        // The ward is compared when an old ward exists, otherwise the department; for example, old
        // ward 0, old department 12, new department "12" and the same role give true.
        if (oldWardId == 0) {
            return postBoolean && oldDeptId == AbStrUtil.getNotNullInt(bean.getDeptId());
        } else {
            return postBoolean && oldWardId == AbStrUtil.getNotNullInt(bean.getWardId());
        }
    }

    /**
     * True while the location-unit picker is open and false for the responsible-unit picker,
     * telling onActivityResult which one returned.
     */
    boolean isRiadio;

    /**
     * Builds a "branch-ward-department" label, adding the branch prefix only when a branch name is
     * present.
     */
    private String getName(PersonnelInformationBean bean) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!AbStrUtil.isEmpty(bean.getLocationBranchName())) {
            stringBuilder.append(bean.getLocationBranchName()).append("-");

        }

        return stringBuilder.append(AbStrUtil.strContactStr(bean.getWardName()+"","-",bean.getDeptName())).toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 0x110 with result code 0 are handled; the picker's map of lists
        // is flattened into one list before use.
        if (resultCode == 0 && requestCode == 0x110) {
            if (data == null) return;
            BundleParData serializable = (BundleParData) data.getSerializableExtra("data");
            Map<String, List<ChrangeTwoChildren>> maps = serializable.getMaps();
            List<ChrangeTwoChildren> list = new ArrayList<>();
            for (List<ChrangeTwoChildren> child : maps.values()) {
                list.addAll(child);

            }
            if (ListUtils.isEmpty(list)) return;
            // For the location picker, only the first chosen item is used; its branch, department,
            // ward and names are written to the bean and the label.
            if (isRiadio) {
                 ChrangeTwoChildren twoChildren = list.get(0);
                hosBranchId=twoChildren.getBranchId()+"";
                bean.setLocationBranchId(twoChildren.getBranchId() + "");
                defultdeparTv.setText(twoChildren.getBranchName() + "-" + AbStrUtil.strContactStr(twoChildren.getUnitName(), "-", twoChildren.getDeptName()));
                bean.setDeptId(twoChildren.getDeptId() + "");
                // The ward id is set only when its string form is non-empty; otherwise the earlier
                // ward id stays in the bean.
                if (!AbStrUtil.isEmpty(twoChildren.getUnitId() + ""))
                    bean.setWardId(twoChildren.getUnitId() + "");
                bean.setLocationBranchName(twoChildren.getBranchName());
                bean.setLocationBranchId(twoChildren.getBranchId() + "");
                bean.setDeptName(twoChildren.getDeptName());
                bean.setWardName(twoChildren.getUnitName());
                //负责单元只能选一个，选择之后负责单元替换成所在单元
                if (AbStrUtil.isPostIdjz(bean.getPostId())||AbStrUtil.isPostIdddy(bean.getPostId())){
                    tvForDepet.setText(AbStrUtil.strContactStr(twoChildren.getUnitName(),"-",twoChildren.getDeptName()));
                    List<PerfectunitVo> be = new ArrayList<>();
                    PerfectunitVo vo = new PerfectunitVo();
                    vo.setHcId(twoChildren.getBranchId()+"");
                    vo.setDeptId(twoChildren.getDeptId());
                    vo.setDeptLevel(2);
                    vo.setIaId(twoChildren.getUnitId());
                    be.add(vo);
                    this.maps.clear();
                    bean.setUnitList(be);
                }
            } else {
                if (ListUtils.isEmpty(list)) return;
                // The map is kept so that reopening the responsible-unit picker passes the current
                // choices back in.
                this.maps = maps;
                setManagerDept(list);
            }
        }


    }

    /**
     * Turns every child in the map, across all groups, into a level-2 PerfectunitVo and stores the
     * result as the bean's unit list. An empty map returns early and leaves the old list in place.
     */
    private void setManagerDept(List<ChrangeTwoChildren> list) {
        if (maps.isEmpty()) return;
        List<PerfectunitVo> be = new ArrayList<>();
        for (String name : maps.keySet()) {
            List<ChrangeTwoChildren> children = maps.get(name);
            for (ChrangeTwoChildren chil : children) {
                PerfectunitVo vo = new PerfectunitVo();
                vo.setHcId(chil.getBranchId()+"");
                vo.setDeptId(chil.getId());
                vo.setDeptLevel(2);
                vo.setIaId(chil.getUnitId());
                be.add(vo);
            }

        }

        bean.setUnitList(be);
        // More than one unit shows a count, for example "已选择3个单元"; a single unit shows the first
        // picked item's unit and department names.
        if (be.size()>1){
            tvForDepet.setText("已选择"+be.size()+"个单元");
        }
        else{
            ChrangeTwoChildren twoChildren = list.get(0);
            tvForDepet.setText(AbStrUtil.strContactStr(twoChildren.getUnitName(),"-",twoChildren.getDeptName()));
        }
    }

    /**
     * 检测合法
     */
    private boolean checkInfo() {
        String msg = "";
        if (AbStrUtil.isEmpty(etName.getText().toString().trim()))
            msg = "亲，请输入姓名！";
        else if (AbStrUtil.isEmpty(objID) && AbStrUtil.isEmpty(bean.getAuthPhoto()))
            msg = "亲，请上传工牌照片！";
        else if (AbStrUtil.isEmpty(bean.getSex()))
            msg = "亲，请选择性别！";
        else if (state != 4) {
            if (AbStrUtil.isEmpty(supervision.getText().toString())) {
                msg = "亲，请选择角色！";
            } else if (llPost.getVisibility() == View.VISIBLE && AbStrUtil.isEmpty(tvPost.getText().toString())) {
                msg = "亲，请选择岗位与岗位性质！";
            } else if (defultdepartlay.getVisibility() == View.VISIBLE && AbStrUtil.isEmpty(defultdeparTv.getText().toString())) {
                msg = "亲，请选择单元！";
            } else if (llForDepetParent.getVisibility() == View.VISIBLE && AbStrUtil.isEmpty(tvForDepet.getText().toString())) {
                msg = "亲，请选择负责单元!";
            }
        }
        if (!AbStrUtil.isEmpty(msg)) {
            ToastUtils.showToast(this, msg);
            return false;
        }
        bean.setCnName(etName.getText().toString().trim());
        bean.setNickName(etNickname.getText().toString().trim());
        // Email uses the adapter's edited first entry if one exists, otherwise the original row 0
        // value; birth date and time in infection control come from rows 2 and 3.
        String email = (mAdapter.getContents().size() > 0 && !AbStrUtil.isEmpty(mAdapter.getContents().get(0)) ? mAdapter.getContents().get(0).toString() : contactList.get(0).getRuslt());
        bean.setEmail(email);
        bean.setBirthday(contactList.get(2).getRuslt());
        bean.setEngageTime(contactList.get(3).getRuslt());

        return true;
    }

    /**
     * True is for edit-other mode and shows the edited user's auth status in red (7, 5 and 0 each
     * have a message, and any other code counts as approved); false is for one's own profile,
     * where state 1 warns that role and unit changes need re-review.
     */
    void setTips(boolean isTrue) {
        if (isTrue) {
            tips.setTextColor(ContextCompat.getColor(this, R.color.red));
            switch (bean.getIsAuth()) {
                case 7:
                tips.setText("该员工账号未激活");
                    break;
                case 5:
                    tips.setText("被邀请注册用户，待完善个人信息");
                    break;
                case 0:
                    tips.setText("该员工账号已激活，未提交审核");
                    break;
                default:
                    tips.setText("该员工已审核通过");
                    break;
            }
        } else {
            if (state==1){
                tips.setText("  身份信息已审核通过，如修改角色和单元，需重新审核，\n 审核通过之前，可依照之前角色和单元使用产品");
            }else{
                tips.setText("为了确保您申请加入的审核通过,请完善您的个人信息");
            }
        }
    }

    /**
     * Submits to the same endpoint choice as the finish button, but without checkInfo and without
     * the re-review dialog.
     */
    @Override
    protected void rightClick() {
        super.rightClick();
        String url = "";
        if (!AbStrUtil.isEmpty(objID))
            url = "user/editUserInfo";
        else
            url = WebUrl.isControl ? "qcCenter/updateQcCenterUserInfo" : "user/updateUserInfo";
        toSign(url, bean);


    }

    @Override
    public void onSingleChoose(NewDepartVos.DataBean.ChildrenBean dataBean) {
        onChooseDepartWithWardLis(dataBean);

    }

    /**
     * Joins names and ids with commas and no trailing comma; for example, departments A(3) and
     * B(7) give "A,B" and "3,7".
     */
    @Override
    public void onMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> list) {
        String name = "", ids = "";
        for (int i = 0; i < list.size(); i++) {
            NewDepartVos.DataBean.ChildrenBean bean = list.get(i);
            if (i == list.size() - 1) {
                name += bean.getName();
                ids += bean.getId();
            } else {
                name += bean.getName() + ",";
                ids += bean.getId() + ",";
            }
        }
        onChoose(name, ids);

    }

    /**
     * 选择 专业 职称 角色
     *
     * @param bean
     */
    @Override
    public void getIdandName(JobListVo bean, List<JobListVo> list, JobListVo jobListVo, String dialogTitle) {

        switch (dialogTitle) {
            case "选择职称":

                this.bean.setTitleCode(AbStrUtil.getNotNullInt(bean.getId()));
                tvTitle.setText(bean.getName());

                break;
            case "选择专业":
                this.bean.setMajorCode(AbStrUtil.getNotNullInt(bean.getId()));
                tvMajor.setText(bean.getName());
                break;
            case "选择角色":

                final int newPostId = AbStrUtil.getNotNullInt(bean.getId());
                // Picking the current role again does nothing, so the existing unit choices are
                // not cleared.
                if (this.bean.getPostId() == newPostId) return;

                /**
                 * 选择角色【其他】时提示练习数据不会纳入统计
                 * 是-变更角色
                 * 否-取消
                 *
                 */
                if (newPostId == 4) {
                    showFirstDialog(this, "您选择的角色为【其他】可做练习数据及其查看小蜘蛛，练习数据将不会纳入统计，是否确认?", "是", "否", new FristDialog.ButtomClick() {
                        @Override
                        public void onLeftLienster() {
                            setPostData(newPostId, bean);
                            fristDialog.dismiss();

                        }

                        @Override
                        public void onRightLienster() {
                            fristDialog.dismiss();
                        }
                    });
                    // Returns so that setPostData runs only from the dialog callback.
                    return;
                }
                setPostData(newPostId, bean);
                break;
        }
    }

    //岗位数据改变
    private void setPostData(int newPostId, JobListVo bean) {
        this.selNumber = AbStrUtil.getNotNullInt(bean.getDictExt1());
        this.bean.setWardId(null);
        this.bean.setDeptId(null);
        this.bean.setWardName(null);
        this.bean.setDeptName(null);
        this.bean.setWardIds(null);
        this.bean.setDeptIds(null);
        this.bean.setWardNames(null);
        this.bean.setDeptNames(null);
        defultdeparTv.setText("");
        // The lists are cleared in place, so the map keeps its keys but every group becomes empty.
        for (List<ChrangeTwoChildren> child : maps.values()) {
            child.clear();
        }
        this.bean.setPostId(newPostId);
        this.bean.setPostName(bean.getName());
        tvForDepet.setText("");


        //岗位
        supervision.setText(bean.getName());
        int postId = this.bean.getPostId();
        // Roles 1 and 2 default the location to the infection-control department, but only when
        // that department has an id above 0.
        if (postId == 1 || postId == 2) {//默认为感控科所在单元
            InfectionDeptVo.DataBean infection = getInfectionDeptVo();
            if (infection != null && infection.getDeptId() > 0) {

                StringBuilder stringBuilder = new StringBuilder();
                if (!AbStrUtil.isEmpty(infection.getHcName())) {
                    stringBuilder.append(infection.getHcName()).append("-");
                }

                defultdeparTv.setText(stringBuilder.append(AbStrUtil.strContactStr(infection.getWardName(), "-", infection.getDeptName())).toString());
               this.bean.setDeptId(infection.getDeptId() + "");
               this.bean.setWardId(infection.getWardId() + "");
               this.bean.setDeptName(infection.getDeptName());
               this.bean.setWardName(infection.getWardName());
               this.bean.setLocationBranchId(infection.getHcId());
               this.bean.setLocationBranchName(infection.getHcName());
            }
        }
        // Runs last so that row visibility, and therefore which fields checkInfo requires, matches
        // the new role.
        isVisibleAndGone(newPostId);




    }





    /**
     * 负责单元
     */
    protected void onChoose(String data, String datas) {
        String[] split = data.split(",");

        if(split.length>1)
            tvForDepet.setText( "已选择"+split.length+"个单元");
        else
            tvForDepet.setText(data);
        bean.setDeptIds(datas);

    }


    /**
     * isHerd picks the avatar's progress bar; when it is false, the badge-photo bar is used.
     */
    @Override
    public void showProgressVisiin(int v) {
        super.showProgressVisiin(v);
        if (!isHerd)
            progress01.setVisibility(v);
        else
            progress.setVisibility(v);
    }


    /**
     * Sex code "0" means male; in control mode the value goes into contact row 1, otherwise into
     * the plain sex label.
     */
    @Override
    public void onClick1() {
        bean.setSex("0");
        if (WebUrl.isControl) {
            SelectionSex("性別", bean.getSex(), 1);
        } else
            tvSex.setText("男");

    }

    @Override
    public void onClick2() {
        bean.setSex("1");
        if (WebUrl.isControl) {
            SelectionSex("性別", bean.getSex(), 1);
        } else
            tvSex.setText("女");

    }

    @Override
    public void AddRecordFile(String str, double lat) {

    }

    /**
     * Replaces one fixed contact row with a new key/value entry and refreshes the adapter; index
     * must already exist in contactList.
     */
    public void SelectionSex(String key, String ruslt, int index) {//性別处理
        ContactBean bean = new ContactBean();
        bean.setKey(key);
        bean.setRuslt(ruslt);
        contactList.set(index, bean);

        mAdapter.setList(contactList);
    }

    /**
     * Stores the uploaded file id in the bean and shows the local file as a preview. isHerd
     * decides whether the badge photo or the avatar is updated, and the work is posted to the view
     * so it runs on the UI thread.
     */
    @Override
    public void upImgage(final JSONObject obj) {


        if (!isHerd) {

            imageWorkPhoto.post(() -> {
                bean.setAuthPhoto(obj.optString("fileId"));
                Glide.with(mcontext).load(fileName).apply(AbViewUtil.getOptions(R.drawable.ic_checkimg)).into(imageWorkPhoto);
                setLayoutParams(imageWorkPhoto, tvPhoto, false);
                showProgressVisiin(View.GONE);

            });
        } else {
            headImg.post(() -> {
                try {
                    bean.setAvatar(obj.optString("fileId"));
                    Glide.with(mcontext).load(fileName).apply(AbViewUtil.getOptions(R.drawable.men_defult)).into(headImg);
                    showProgressVisiin(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }
    }

    @Override
    public boolean getdefultState() {
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setPOSTNAME(String data) {
        tvPost.setText(data);
    }

    @Override
    protected void showJobList(String data) {
        try {
            List<JobListVo> listss = GsonUtils.getList(data, JobListVo.class);
            int postid = AbStrUtil.getNotNullInt(tools.getValue("postid"));
            // When editing someone else without being a director or admin, only four role names
            // are offered; otherwise the full list is used.
            if (!AbStrUtil.isEmpty(objID)&&AbStrUtil.getNotNullInt(objID) != AbStrUtil.getNotNullInt(tools.getValue("user_id"))
                    && !AbStrUtil.isPostIdzr(postid)&&AbStrUtil.getNotNullInt(tools.getValue("is_admin"))!=1) {
                //编辑他人且非主任、非管理员时，仅可选部分角色
                List<JobListVo> list = new ArrayList<>();
                for (int i = 0; i < listss.size(); i++) {
                    
                    final JobListVo jobListVo = listss.get(i);
                    final String name = jobListVo.getName();
                    if (name.equals("兼职感控人员") || name.equals("科室负责人") || name.equals("护理单元负责人") || name.equals("其他"))
                        list.add(jobListVo);
                }
                setJoblist(list);
            } else {
                setJoblist(listss);
            }

            // The role pop-up opens from joblist as soon as the response has been handled.
            showPop(questionTypePop, "选择角色", joblist, "亲，暂无角色！");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions match the fixed contactList rows; position 0 has no case here.
        switch (i) {

            case 2://出生日期
                showDatePicDialog(datePicDialog, strTime -> SelectionSex("出生日期", strTime, 2));
                break;
            case 1:

                sexDilog.show();//性别

                break;
            case 3://从事院感时间
                showDatePicDialog(datePicDialog, strTime -> SelectionSex("从事院感时间", strTime, 3));

                break;
        }
    }

    @Override
    public void onAreaChooseSuc(String s) {

    }

    ProgressBar  progress, progress01;
    TextView tvMajor, tvTitle;//专业，职称
    Button accept_btn;//完成
    TextView defultdeparTv;//默认部门
    TextView tvPhoto;//上传相片
    ListView contactLv;
    LinearLayout llSexGroup;//性别选择组
    LinearLayout llSex;//性别
    LinearLayout llMajor;
    LinearLayout llTitle;
    ImageView ivWenhao;

    TextView tvSex;
    LinearLayout llForDepet;
    TextView tvForDepet;
    EditText etName;
    EditText etNickname;
    LinearLayout llMyPhoto;
    ImageView headImg;
    ImageView imageWorkPhoto;
    TextView supervision;
    TextView tvPost;
    LinearLayout defultdepartlay;
    LinearLayout llPost;
    LinearLayout llForDepetParent;

    LinearLayout llSupervision;
    ListViewEditeAdapter mAdapter;
    /**
     * Old role, department and ward ids taken in setUser; needReviewe reads them only in
     * edit-other mode.
     */
    private int oldPostId;
    private String oldDepartId;
    private  String oldWardId;
    /**
     * Id of the user being edited, from the intent's "data" extra; empty means the signed-in user
     * is editing their own profile.
     */
    private String objID;
    TextView  tips;


}
