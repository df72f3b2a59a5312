/*
 * Base screen for filling in and submitting a staff member's profile, with the layout, view setup
 * and data loading left to subclasses. onCreate reads cached values from tools (hospital, admin
 * flag, state, branch) and starts the infection-department request. It then seeds the shared bean
 * with the apply type, company id and branch. Each network reply comes back through
 * onRequestSucesss, keyed by request code, which parses the payload into lists or maps and passes
 * it to hooks that subclasses override. Position choice runs from getPost(GET_POST) through
 * initJsonData to ShowPickerView, which writes the pick into bean. The filled bean is sent with
 * toSign or authAndModifyUserInfo.
 */
package com.zenbevia.acaide.main.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenbevia.acaide.account.httpUtli.UserHttps;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.sensory.bean.PersonnelInformationBean;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.dialog.BootomSelectDialog;
import com.zenbevia.dialog.DatePickPop;
import com.zenbevia.dialog.QuestionTypePop;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.ContactBean;
import com.zenbevia.vo.InfectionDeptVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.view.SelectedMvvmActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the shared listener for clicks, requests, department choice, list items, role picks and
 * the bottom sex dialog, so one instance receives all of these callbacks.
 */
public abstract class BasePerfectInformationActivity extends BaseAddFileActivity implements View.OnClickListener,
        RequestInterface,
        MyDialogInterface.DepartChoos,
        AdapterView.OnItemClickListener,
        QuestionTypePop.OnJobID,
        BootomSelectDialog.BottomDialogInter{
    /**
     * Request code used by getData; its reply is passed to setUser.
     */
    public static final int GET_AUTHOR_INFO=0x5001;
    /** 注册用户信息**/
    public static final int UPDATE_USERINFO=1;
    /**
     * Reply code whose data array is handed to showJobList as a JSON string.
     */
    public static final int JOB_SUCESS=2;
    /**
     * Reply code that getPost callers pass so the answer fills and opens the two-level position
     * picker.
     */
    public static final int GET_POST=5;
    /**
     * Request code under which startSeleMvvmActivity launches the ward selection screen for a
     * result.
     */
    public static final int IS_RADIO_NUMBER_SEL=0x110;
    /**通过参数查询他的下级*/
    public static final int HOSPITAL_BYPARAM=9;
    /**
     * Reply codes for the major and title lists; both reuse questionTypePop to show the list.
     */
    public static final int MAJOR_SUCESS=23;
    public static final int TITLE_SUCESS=24;
    public CommonTopView topView;
    public UserHttps mUserHttps;
    public BootomSelectDialog sexDilog;
    public DatePickPop datePicDialog;
    /**
     * Reply code whose raw JSON is stored in shared preferences under "area_chache".
     */
    public static final int GETINPATIENTAREALIST=0x7030;
    public static final int GET_NEW_DEPARTMENT=0x7027;
    /**
     * Reply code whose department tree is flattened into maps.
     */
    public  static final int GET_FOR_DEPT=0x7031;


    /**
     * Filled only by initContactData, which appends and never clears, so each call adds four more
     * entries.
     */
    List<ContactBean>contactList=new ArrayList<>();
    /**
     * Set in onCreate to 2 when state is 0 or 5 and to 0 otherwise, then copied into bean.
     */
    int applyType;//申请状态 0 ,提交一次
    /**
     * Read from the cached "dictExt1" value and passed to the ward selection screen as
     * "selNumber".
     */
    int selNumber;
    /**
     * Stays null unless the cached "is_admin" value is non-empty.
     */
    Integer isAdimin;
    int state;//职工状态 0:未认证 1:已认证 5:认证失败 8: 认证申请中
    /**
     * Replaced by each GET_POST reply; optionsItems and optionsChindItems are rebuilt index by
     * index from it.
     */
    List<JobListVo>postList=new ArrayList<>();
    List<JobListVo>joblist=new ArrayList<>();
    QuestionTypePop questionTypePop;
    /**
     * Path of the last image picked in AddImgFiles, which is also the file sent for upload.
     */
    String fileName="";
    //医院id
    String comID="";
    /**
     * Assigned in onCreate only after initView and initData return, so both still see the empty
     * default.
     */
    String hosBranchId="";

    /**
     * Private reply code for the request sent at the end of onCreate.
     */
    private static final  int GET_INFECTION_DEPART=0x7034;//感染科室
    /**
     * Appended to by each GET_INFECTION_DEPART reply and searched by getInfectionDeptVo.
     */
    public List<InfectionDeptVo.DataBean>infectionDeptList=new ArrayList<>();
    List<JobListVo>majorList=new ArrayList<>();//专业
    List<JobListVo>titleList=new ArrayList<>();//职称
    /**
     * Keyed by top-level area name; each GET_FOR_DEPT reply puts a fresh list per area, replacing
     * any earlier list under the same name.
     */
    Map<String, List<ChrangeTwoChildren>> maps=new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before findView can find ll_content and before subclass
        // views are set up.
        setContentView(getLayoutId());
        if(findView(R.id.ll_content)!=null){
            // Runs only when the layout contains ll_content, so layouts without it keep their
            // controls as they are.
            disableSubControls((ViewGroup) findView(R.id.ll_content));
        }
        mUserHttps=UserHttps.getInstace();
        selNumber=AbStrUtil.getNotNullInt(tools.getValue("dictExt1"));
        intSexDilog();
        questionTypePop=new QuestionTypePop(BasePerfectInformationActivity.this,this,"\u9009\u62e9\u89d2\u8272");
        // comID is read before initView and initData, so subclasses and getPost can use it there.
        comID=tools.getValue("hospital");
        initView();
        if(!AbStrUtil.isEmpty(tools.getValue("is_admin"))){
            isAdimin=AbStrUtil.getNotNullInt(tools.getValue("is_admin"));
        }
        state=AbStrUtil.getNotNullInt(tools.getValue("state"));
        // For example, a cached state of 5 gives applyType 2, while 8 gives 0.
        if(state==5||state==0){//认证失败或未认证
            applyType=2;
        }else{
            applyType=0;
        }
        // Runs before the bean fields below are set, so apply type, company id and branch set here
        // replace anything initData put in those fields.
        initData();
        // The reply returns under GET_INFECTION_DEPART and fills infectionDeptList.
        mUserHttps.getInfectionDepart(tools.getValue("token"),comID,GET_INFECTION_DEPART,this);
        bean.setApplyType(applyType);
        bean.setComId(AbStrUtil.getNotNullInt(comID));
        hosBranchId=tools.getValue("locationBranchId");
        bean.setLocationBranchId(hosBranchId);
    }

    /**
     * Builds the two-choice bottom dialog; the pick is reported back through this activity's
     * BottomDialogInter methods.
     */
    public void intSexDilog(){
        String [] sexNames=new String[]{"\u7537","\u5973"};
        sexDilog=new BootomSelectDialog(mcontext,sexNames,this);
    }
    @Override
    public void AddImgFiles(List<LocalMedia>selectList){
        if(ListUtils.isEmpty(selectList))return;
        LocalMedia media=selectList.get(0);
        if (media.isEditor()) {
            fileName = media.getEditorPath();
        } else if (media.isCut()&&!media.isCompressed()) {
            fileName = media.getCutPath();
        } else if (media.isCompressed()||(media.isCut() && media.isCompressed())) {
            fileName = media.getCompressPath();
        } else if (!AbStrUtil.isEmpty(media.getRealPath())) {
            fileName = media.getRealPath();
        } else {
            fileName =media.getPath();
        }
        // Progress hook set to visible before upload; onRequestErro and onRequestFail set it back
        // to GONE.
        showProgressVisiin(View.VISIBLE);
        MainBizImpl.getInstance().CommonUpload(this,this,386,fileName);
    }

    /**
     * No-op by default; subclasses override it to show upload progress.
     */
    public void showProgressVisiin(int vis){};
    @Override
    public void onAreaChooseSuc(String str,String wardId) {
        super.onAreaChooseSuc(str,wardId);
        onAreaChooseSuc(str);
        bean.setWardId(wardId);
    }


    /**
     * No-op hook for subclasses that show the chosen area text.
     */
    public void onAreaChooseSuc(String str){};

    /**
     * 提交信息
     * @param url
     * @param bean
     */
    public void toSign(String url, PersonnelInformationBean bean){
        showprocessdialog();
        // sumitInformation runs on a pool thread, so the network call stays off the UI thread. On
        // success the screen sets RESULT_OK and finishes. When the "h5" extra is true it first
        // notifies the "getuserinfo" event. The progress dialog is dismissed on the UI thread
        // whatever the outcome.
        ThreadPoolUtil.getInstant().execute(new Runnable() {
            @Override
            public void run() {
                if(HospitalServer.sumitInformation(BasePerfectInformationActivity.this,url,bean)){
                    if(getIntent().getBooleanExtra("h5",false)){
                        EventManager.getInstance().notify("","getuserinfo");
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        setResult(RESULT_OK);
                        finish();
                    }
                }else{
                    ToastUtils.showToast(BasePerfectInformationActivity.this,"\u4eb2\uff0c\u60a8\u7684\u7f51\u7edc\u4e0d\u987a\u7545\u54e6\uff01");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissdialog();
                    }
                });
            }
        });
    }



    /**
     * The reply arrives under code 4097, which dismisses the dialog shown here and passes the JSON
     * to setResultBack.
     */
    public void authAndModifyUserInfo(String url, PersonnelInformationBean bean){
        showprocessdialog();
        HospitalServer.authAndModifyUserInfo(url,4097,bean,BasePerfectInformationActivity.this);
    }

    public abstract int getLayoutId();
    protected abstract void initView();//初始化布局
    protected abstract void initData();//初始化数据
    /**
     * Hook for the upload reply's "data" object, which optJSONObject gives as null when that key
     * is absent or not an object.
     */
    public   void upImgage(JSONObject object){}

    @Override
    public boolean getdefultState(){return false;}





    /**
     * Sends the id to user/getUserAuthedInfo; the dialog shown here is dismissed when a reply,
     * error or failure arrives, and setUser receives the result.
     */
    public void getData(String ID){
       try {
           showprocessdialog();
           JSONObject jsonObject = new JSONObject();
           jsonObject.put("id", ID);
           MainBizImpl.getInstance().onComomReq(BasePerfectInformationActivity.this, GET_AUTHOR_INFO, jsonObject, "user/getUserAuthedInfo");
       }catch (JSONException e){
           e.printStackTrace();
       }
    }




    /**
     * cs is the reply code the caller chooses; passing GET_POST makes the answer open the position
     * picker.
     */
    public void getPost(int cs){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comId", comID);
            jsonObject.put("classCode", "POST_TYPE_CONTROL");
        }catch (JSONException e){
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this,this,cs,jsonObject,"common/getDictListByComId");
    }

    public void setJoblist(List<JobListVo>joblist){
        this.joblist=joblist;
    }

    @Override
    public void onRequestSucesss(int what, JSONObject jsonObject){
        if(!(mcontext instanceof Activity))return;
        dismissdialog();
        switch (what){


            case 4097:
                setResultBack(jsonObject);
                break;
            case GET_AUTHOR_INFO:
                try {
                    // Any exception thrown by a subclass's setUser is printed and dropped.
                    setUser(jsonObject);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case GET_FOR_DEPT:
                // Only the first data entry's children are read. Each area holds branches,
                // branches hold departments, and departments may hold wards. Every ward yields one
                // "TWO" entry carrying its department, ward and branch. A department without wards
                // yields one entry whose id is the department id and whose quick name is the
                // branch name. For example, area A with branch B, department D and wards W1 and W2
                // gives maps["A"] = [D/W1, D/W2].
                NewDepartVos newDepartVos001= GsonUtils.JsonToObject(jsonObject.toString(),NewDepartVos.class);

                for (NewDepartVos.DataBean.ChildrenBean areaBean:newDepartVos001.getData().get(0).getChildren()){
                    List<ChrangeTwoChildren > twoChildrens=new ArrayList<>();
                    if(!ListUtils.isEmpty(areaBean.getChildren())) {
                        for (NewDepartVos.DataBean.ChildrenBean bean : areaBean.getChildren()) {
                            if(!ListUtils.isEmpty(bean.getChildren())) {
                                for (NewDepartVos.DataBean.ChildrenBean bean1 : bean.getChildren()) {
                                    if(!ListUtils.isEmpty(bean1.getWards())) {

                                        for (NewDepartVos.DataBean.ChildrenBean bean2 : bean1.getWards()) {
                                            ChrangeTwoChildren twoChildrenBean = new ChrangeTwoChildren();//TWO
                                            twoChildrenBean.setDeptName(bean1.getName());
                                            twoChildrenBean.setDeptId(bean1.getId());
                                            twoChildrenBean.setUnitName(bean2.getInpatientArea());//病区名称
                                            twoChildrenBean.setUnitId(bean2.getId());//病区ID
                                            twoChildrenBean.setBranchName(bean.getName());//院区名称
                                            twoChildrenBean.setBranchId(bean.getId());//院区ID
                                            twoChildrenBean.setpId(bean1.getPId());
                                            twoChildrenBean.setId(bean2.getId());
                                            twoChildrenBean.setQuickName(bean1.getName());
                                            twoChildrenBean.setTYPE("TWO");
                                            twoChildrens.add(twoChildrenBean);
                                        }
                                        continue;
                                    }else{
                                        ChrangeTwoChildren twoChildrenBean = new ChrangeTwoChildren();
                                        twoChildrenBean.setDeptName(bean1.getName());
                                        twoChildrenBean.setDeptId(bean1.getId());
                                        twoChildrenBean.setBranchName(bean.getName());//院区名称
                                        twoChildrenBean.setBranchId(bean.getId());
                                        twoChildrenBean.setpId(bean1.getPId());
                                        twoChildrenBean.setId(bean1.getId());
                                        twoChildrenBean.setQuickName(bean.getName());
                                        twoChildrenBean.setTYPE("TWO");
                                        twoChildrens.add(twoChildrenBean);
                                    }
                                }
                            }
                        }
                    }

                 // Every area gets an entry, with an empty list when nothing beneath it qualified.
                 maps.put(areaBean.getName(),twoChildrens);

                }

                break;
            case GETINPATIENTAREALIST:
                Log.d("jsonObject","\u5355\u5143---"+jsonObject.toString());
                saveAreaChache(jsonObject);
                break;
            case GET_INFECTION_DEPART://感染科室

                InfectionDeptVo infectionDeptVo=TaskUtils.gson.fromJson(jsonObject.toString(), InfectionDeptVo.class);
                // addAll means a repeated reply adds its entries again to the list.
                infectionDeptList.addAll(infectionDeptVo.getData());
                break;
            case 386:
                // Reply to the upload started in AddImgFiles.
                upImgage(jsonObject.optJSONObject("data"));
                break;
            case MAJOR_SUCESS:
                // The same pop object serves roles, majors and titles, so each reply resets its
                // list, text and title.
                majorList=GsonUtils.getList(jsonObject.optJSONArray("data").toString(),JobListVo.class);
                showPop(questionTypePop,"\u9009\u62e9\u4e13\u4e1a",majorList,"\u4eb2\uff0c\u6682\u65e0\u4e13\u4e1a\uff01");
                break;
            case TITLE_SUCESS:
                titleList=GsonUtils.getList(jsonObject.optJSONArray("data").toString(),JobListVo.class);
                showPop(questionTypePop,"\u9009\u62e9\u804c\u79f0",titleList,"\u4eb2\uff0c\u6682\u65e0\u804c\u79f0\uff01");
                break;
            case JOB_SUCESS://岗位查询
                try {
                    // Any exception from parsing or from the subclass's showJobList is printed and
                    // dropped.
                    showJobList(jsonObject.optJSONArray("data").toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case GET_POST:
                // The option lists must be rebuilt before the picker is created, since
                // ShowPickerView reads them.
                initJsonData(jsonObject.optJSONArray("data").toString());
                ShowPickerView();

                break;
        }


    }

    protected abstract  void showJobList(String job);

    public void setUser(JSONObject jsonObject){}
    public void setResultBack(JSONObject jsonObject){}

    private void saveAreaChache(JSONObject jsonObject){
        SharedPreferencesUtil.saveString(mcontext,"area_chache",jsonObject.toString());
    }



    @Override
    public void onRequestErro(String err,int what){
        showProgressVisiin(View.GONE);
        dismissdialog();

    }
    @Override
    public void onRequestFail(int what){
        showProgressVisiin(View.GONE);
        dismissdialog();
    }

    @Override
    protected void onDestroy() {
        // Open pops are dismissed before the window is torn down.
        AbViewUtil.dissmissDialogs(questionTypePop,datePicDialog);
        super.onDestroy();
    }

    public void showPop(QuestionTypePop popdialog,String title,List<JobListVo>datalist,String info){
        popdialog.show();
        popdialog.setList(datalist);
        popdialog.setTvText(info);
        popdialog.setTvTitle(title);
    }


    /**
     * isHeard picks one of two label texts, and the image is made a square 100 dp across with a 10
     * dp top margin. Because the params are FrameLayout params, the image is expected to sit in a
     * FrameLayout.
     */
    public void setLayoutParams(ImageView imageView, TextView textView, boolean isHeard){
        textView.setText(isHeard?"\u5de5\u724c\u7167\u7247":"\u70b9\u51fb\u91cd\u65b0\u4e0a\u4f20");
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(AbViewUtil.dip2px(this,100),AbViewUtil.dip2px(this,100));
        layoutParams.topMargin=AbViewUtil.dip2px(this,10);
        imageView.setLayoutParams(layoutParams);
    }


    /**
     * Labels are paired with the bean's email, sex, birthday and engage time, in that order.
     */
    public void initContactData(){



        contactList.add(new ContactBean("\u90ae\u7bb1",bean.getEmail()));
        contactList.add(new ContactBean("\u6027\u522b",bean.getSex()));
        contactList.add(new ContactBean("\u51fa\u751f\u65e5\u671f",bean.getBirthday()));
        contactList.add(new ContactBean("\u4ece\u4e8b\u9662\u611f\u65f6\u95f4",bean.getEngageTime()));

    }

    /**
     * Gives the first department whose hcId equals hosBranchId, or null when none matches or the
     * list has not loaded yet.
     */
    public InfectionDeptVo.DataBean getInfectionDeptVo(){
        for (InfectionDeptVo.DataBean bean:infectionDeptList){
            if(hosBranchId.equals(bean.getHcId())){
                return  bean;
            }
        }
        return null;
    }

    /**
     * A null argument reuses the stored dialog or creates one with the given click listener. The
     * dialog used is kept in the field so onDestroy can dismiss it.
     */
    public void showDatePicDialog(DatePickPop datePicDialog, DatePickPop.OnDatePopuClick click){
        if(datePicDialog==null){
             datePicDialog=this.datePicDialog!=null?this.datePicDialog:new DatePickPop(mcontext,click,0);
        }
        this.datePicDialog=datePicDialog;
          datePicDialog.showDate(click);
          datePicDialog.setMaxDate();
    }


    /**
     * Index-aligned with postList: entry i holds post i's name, and child list i holds its
     * children's names.
     */
    private List<String> optionsItems = new ArrayList<>();//一级
    private List<List<String>> optionsChindItems = new ArrayList<>();




    private OptionsPickerView mHobbyPickerView;

    /**
     * Last selected indices, fed back as the starting selection the next time the picker is built.
     */
    int options1;
    int options2;

    /**
     * A new picker is built on every call. Picking x=1, y=0 stores postList[1]'s id as position id
     * and its first child's id as post nature id in bean. The two names and "-" are passed through
     * strContactStr to setPOSTNAME.
     */
    public void ShowPickerView() {

        mHobbyPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int x, int y, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    options1=x;
                    options2=y;
                    String id=postList.get(x).getId();
                    String id2=postList.get(x).getChildren().get(y).getId();
                    bean.setPositionId(id);
                    bean.setPositionName(optionsItems.get(x));
                    bean.setPostNatureId(id2);
                    bean.setPostNatureName(optionsChindItems.get(x).get(y));
                    setPOSTNAME(AbStrUtil.strContactStr(optionsItems.get(x), "-", optionsChindItems.get(x).get(y)));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


        } ).setDecorView((ViewGroup) findViewById(R.id.activity_rootview)).setCancelText("\u53d6\u6d88").setCancelColor(ContextCompat.getColor(this,R.color.font_blak))
                .setSubmitText("\u786e\u5b9a").setSubmitColor(ContextCompat.getColor(this,R.color.font_blak))
                .setContentTextSize(24).setTextColorCenter(ContextCompat.getColor(this,R.color.black)).setLineSpacingMultiplier(1.8f)
                .setSelectOptions(options1,options2).setDividerColor(ContextCompat.getColor(this,R.color.white))
                .build();
        mHobbyPickerView.setPicker(optionsItems, optionsChindItems);//二级选择器
        mHobbyPickerView.show();

    }


    protected abstract void setPOSTNAME(String postname);

    /**
     * Clearing first keeps the option lists matched to the new postList; every post must have a
     * non-null children list, because its size is read.
     */
    private void initJsonData(String json){//解析数据
        postList=GsonUtils.getList(json,JobListVo.class);
        // 选项与新的岗位列表保持一致
        optionsItems.clear();
        optionsChindItems.clear();
        for (int i=0;i<postList.size();i++){
            optionsItems.add(postList.get(i).getName());
            ArrayList<String> chathildren=new ArrayList<>();
            for (int j=0;j<postList.get(i).getChildren().size();j++){

                chathildren.add(postList.get(i).getChildren().get(j).getName());
            }
                    optionsChindItems.add(chathildren);

        }
    }


    /**
     * A preselected ward is built from the bean's "new" ward fields when a new ward id is set, and
     * otherwise from the current ward fields. Its ward, branch and department ids must be numeric
     * strings, since Integer.valueOf parses them.
     */
    public void startSeleMvvmActivity(Map<String, List<ChrangeTwoChildren>> maps){
        ChrangeTwoChildren twoChildrenBean=null;
        if(!AbStrUtil.isEmpty(bean.getNewWardId())){

            twoChildrenBean= new ChrangeTwoChildren();
            twoChildrenBean.setId(Integer.valueOf(bean.getNewWardId()));
            twoChildrenBean.setUnitId(Integer.valueOf(bean.getNewWardId()));
            twoChildrenBean.setBranchId(Integer.valueOf(bean.getNewBranchId()));
            twoChildrenBean.setBranchName(bean.getNewBranchName());
            twoChildrenBean.setUnitName(bean.getNewWardName());
            twoChildrenBean.setDeptId(Integer.valueOf(bean.getNewDeptId()));
            twoChildrenBean.setDeptName(bean.getNewDeptName());
            twoChildrenBean.setTYPE("TWO");
        }
        else if(!AbStrUtil.isEmpty(bean.getWardId())){
            twoChildrenBean= new ChrangeTwoChildren();
            twoChildrenBean.setId(Integer.valueOf(bean.getWardId()));
            twoChildrenBean.setUnitId(Integer.valueOf(bean.getWardId()));
            twoChildrenBean.setBranchId(Integer.valueOf(bean.getLocationBranchId()));
            twoChildrenBean.setBranchName(bean.getLocationBranchName());
            twoChildrenBean.setUnitName(bean.getWardName());
            twoChildrenBean.setDeptId(Integer.valueOf(bean.getDeptId()));
            twoChildrenBean.setDeptName(bean.getDeptName());
            twoChildrenBean.setTYPE("TWO");
        }

        Intent intent=new Intent(BasePerfectInformationActivity.this, SelectedMvvmActivity.class);
        // The screen opens in multi-select mode with selection type 0 and the limit taken from
        // "dictExt1".
        intent.putExtra("isRadio",false);
        intent.putExtra("selectType",0);
        intent.putExtra("selNumber",selNumber);
        intent.putExtra("postName",bean.getPostName());
        Bundle bundle=new Bundle();
        BundleParData parData=new BundleParData();
        // The area map travels wrapped in a serializable BundleParData under "data".
        parData.setMaps(maps);
        bundle.putSerializable("data",parData);
        if(twoChildrenBean!=null){
            bundle.putSerializable("sz_ward",twoChildrenBean);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent,IS_RADIO_NUMBER_SEL);
    }
    /**
     * Shared form model: onCreate, area choice and the position picker fill it, and it is built at
     * construction, so it already exists when onCreate uses it.
     */
    PersonnelInformationBean bean=new PersonnelInformationBean();
    public  boolean isHerd=true;

}
