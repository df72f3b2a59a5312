/*
 * Shows the signed-in user's profile page inside the main screen and routes its taps to other
 * screens. All displayed values are read from the key-value store behind tools, and setEditorRes
 * paints them on every onResume and whenever the activity-level receiver gets the
 * "get_user_info_sc" broadcast. Taps on the header, the three-cell grid and the two lists pass
 * hospital-binding, fast-click and admin checks before starting an activity. Two requests go
 * through MainBizImpl with this fragment as callback; checkUserPermissions and getData each have a
 * progress dialog shown first, and onRequestSucesss, onRequestErro and onRequestFail dismiss it,
 * with success dispatched on the request code.
 */
package com.zenbevia.acaide.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenbevia.acaide.account.BindListActivity;
import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.hospital.EstablishingHospitalActivity;
import com.zenbevia.acaide.hospital.organization.OrganizationUnitActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.AuthorInformationActivity;
import com.zenbevia.acaide.main.setting.ColophonActivity;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.acaide.main.setting.ShareActivity;
import com.zenbevia.acaide.main.setting.SystemModuleActivity;
import com.zenbevia.acaide.main.setting.school_of_information.SchoolOfInformationActivity;
import com.zenbevia.acaide.main.shop.PrivacyManagementActivity;
import com.zenbevia.acaide.main.shop.VipTipsActivity;
import com.zenbevia.adapter.HosptionAdapter;
import com.zenbevia.adapter.SecurityItemAdapter;
import com.zenbevia.base.BaseServerFragment;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.HosAreaDialog;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.services.BaseDataInitReciever;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.MeasureListView;
import com.zenbevia.view.ScrollViewIncludeGridView;
import com.zenbevia.vo.HospitalAreaVo;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.zenbevia.work.report.view.SelectedMvvmActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterFragment extends BaseServerFragment implements View.OnClickListener, RequestInterface, AdapterView.OnItemClickListener {
    Button tvEdit;
    /**
     * Request code passed to MainBizImpl by getData; its response is handled in the
     * GET_AUTHOR_INFO branch of onRequestSucesss.
     */
    private static final int GET_AUTHOR_INFO = 0x5001;
    private TextView hospitalTv, jobTv, districtTv, tvState;
    TextView nameTv, tvOlive, tvTime;
    /**
     * Built once in initView over hosAreaList; shown only when the permission check succeeds and
     * more than one hospital area is stored.
     */
    private HosAreaDialog hosAreaDialog;
    private static final int SAUSERADMINSTATEOK = 1;
    private ImageView headImg;
    ImageView vipImg;
    /**
     * Request code for checkUserPermissions; its success branch chooses between the
     * not-administrator tip, the no-area tip, a direct organization page or the branch dialog.
     */
    private static final int UPDATE_USERINFO = 0x220;

    private ScrollViewIncludeGridView gridView;
    private MeasureListView lvItem;//安全账户
    LinearLayout llSchoolInformation;
    private MeasureListView lvAboutItem;//个人中心关于
    /**
     * Rows of the security list; onItemClick looks up a tapped row here by position and switches
     * on its text, so this order must match the adapter's.
     */
    List<String> lvList;
    /**
     * Rows of the about list; onItemClick dispatches on position, so reordering these four entries
     * changes which screen each row opens.
     */
    List<String> aList;
    SecurityItemAdapter securityItemAdapter;
    public RequestOptions optionsSquare;
    private BaseDataInitReciever reciever;
    int state;//等于1 表示以认证
    /**
     * Cached from the "is_admin" value on each setEditorRes call; the staff-management grid cell
     * reads it to deny non-admins (0 or below) with certain post ids.
     */
    int isAdimin;
    /**
     * Filled in initView from HospitalAreaVo and refilled in place on a successful permission
     * check; the branch dialog's item listener indexes into it by the tapped position.
     */
    List<HospitalAreaVo.DataBean> hosAreaList = new ArrayList<>();

    public UserCenterFragment() {

    }

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments
     * back.
     */
    public static UserCenterFragment newInstance() {
        UserCenterFragment fragment = new UserCenterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Converts dp to pixels by multiplying by screen density; adding 0.0f leaves the cast to
     * truncate, so 10 dp at density 2.75 gives 27.5 and returns 27.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.0f);
    }
    @Override
    public void onRecieveMessage(Message msg) {
        super.onRecieveMessage(msg);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragenmt_user_center_new;
    }

    /**
     * Runs initdata first, which wires the grid and both lists, then binds the header views,
     * registers the broadcast receiver and builds the branch dialog; setEditorRes writes to these
     * views, so they must be bound before it runs.
     */
    @Override
    public void initView() {
        initdata();
        optionsSquare = AbViewUtil.getOptions(R.drawable.men_defult);
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findView(R.id.me_scorll));
        nameTv = (TextView) findView(R.id.name_txt);
        headImg = (ImageView) findView(R.id.head_img);
        hospitalTv = (TextView) findView(R.id.hopital_txt);
        jobTv = (TextView) findView(R.id.job_txt);
        districtTv = (TextView) findView(R.id.tv_district);
        vipImg = (ImageView) findView(R.id.vip_img);
        tvState = (TextView) findView(R.id.tv_state);
        tvEdit = (Button) findView(R.id.tv_edit);
        tvOlive = (TextView) findView(R.id.tv_olive);
        tvTime = (TextView) findView(R.id.tv_time);
        tools  = new Tools(getActivity());
        initReciever();
        tvEdit.setOnClickListener(this);
        headImg.setOnClickListener(this);
        findView(R.id.btn_school_information).setOnClickListener(this);
        findView(R.id.head_layout).setOnClickListener(this);
        // Seeds the list from HospitalAreaVo's stored data before the dialog is built on it.
        hosAreaList.addAll(com.zenbevia.vo.HospitalAreaVo.getHospitalAreaVoList(getActivity()));
        hosAreaDialog = new HosAreaDialog(getActivity(), "选择分院", hosAreaList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 分院的点击事件
                hosAreaDialog.dismiss();
                Intent intent = new Intent(getActivity(), OrganizationUnitActivity.class);
                // Both extras are built by string concatenation, so the id travels as a string
                // rather than a number and has to be read back with getStringExtra.
                intent.putExtra("branchName", "" + hosAreaList.get(position).getDeptName());
                intent.putExtra("branchId", "" + hosAreaList.get(position).getId());
                startActivity(intent);

            }
        });
    }


    /**
     * Fills the three menus and attaches this fragment as the item listener of each; the version
     * row text is the current-version label followed by the installed versionName.
     */
    private void initdata() {
        gridView = (ScrollViewIncludeGridView) findView(R.id.gv_hosption_item);
        lvItem = (MeasureListView) findView(R.id.lv_security_item);
        lvAboutItem = (MeasureListView) findView(R.id.lv_about_item);
        llSchoolInformation = (LinearLayout) findView(R.id.ll_school_information);
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.my_hospital));
        list.add(getString(R.string.str_organization));
        list.add("人员管理");

        // isTast is parsed to an int for the grid adapter; setEditorRes hides the trial line when
        // the same value is 1.
        int isTast = AbStrUtil.getNotNullInt(tools.getValue("isTast"));
        HosptionAdapter adapter = new HosptionAdapter(getActivity(), list, isTast);
        gridView.setAdapter(adapter);
        String pkgName = getActivity().getPackageName();
        // All list setup sits inside the try because getPackageInfo can throw
        // NameNotFoundException; if it does, neither list gets an adapter or item listener, and
        // the grid also stays without its listener.
        try {
            String versionName =  getActivity().getPackageManager().getPackageInfo(pkgName, 0).versionName;
            lvList = new ArrayList<>();
            lvList.add(getString(R.string.str_account_security));
            lvList.add("服务单元");
            lvList.add(getString(R.string.str_current_version) + versionName);
            // isNew is read once here and shared by both list adapters.
            boolean isNew = tools.getValue_boolean("isNew");
            SecurityItemAdapter lvItemAdapter = new SecurityItemAdapter(getActivity(), lvList, isNew);
            lvItem.setAdapter(lvItemAdapter);

            aList = new ArrayList<>();
            aList.add(getString(R.string.str_my_share_service));
            aList.add(getString(R.string.str_about));
            aList.add("服务协议");
            aList.add("隐私管理");

            securityItemAdapter = new SecurityItemAdapter(getActivity(), aList, isNew);
            lvAboutItem.setAdapter(securityItemAdapter);
            gridView.setOnItemClickListener(this);
            lvItem.setOnItemClickListener(this);
            lvAboutItem.setOnItemClickListener(this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * Registers on the host activity rather than on the fragment, so onDestroy has to unregister
     * it through getActivity(); exceptions thrown while repainting are caught and printed inside
     * onReceive.
     */
    void initReciever() {
        reciever = new BaseDataInitReciever() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);

                String action = intent.getAction();
                if (action.equals("get_user_info_sc")) {
                    try {
                        setInfoRes();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        };
        // 注册广播
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("get_user_info_sc");

        getActivity().registerReceiver(reciever, myIntentFilter);

    }



    /**
     * The header area and the edit button share one path: unless WebUrl.isDayz is set, a missing
     * or "999" hospital value sends the user to HospitalQuiryActivity; then isShowWelcomeDialog
     * can stop the flow, and otherwise getData fetches the profile whose response picks the next
     * screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_school_information:
                StartActivity(SchoolOfInformationActivity.class);
                break;

            case R.id.head_layout:
            case R.id.tv_edit://编辑
                String hospital  = tools.getValue("hospital");
                if (WebUrl.isDayz) {

                } else {
                    if (AbStrUtil.isEmpty(hospital) || hospital.equals("999")) {
                        StartActivity(HospitalQuiryActivity.class);
                        return;
                    }
                }
                if (isShowWelcomeDialog(getActivity(), tools.getValue("hospital"), tools.getValue("hospital_name"), true))
                    return;
                getData(tools.getValue("user_id"));
                break;

            case R.id.head_img://点击查看大图
                if (AbStrUtil.isEmpty(tools.getValue("avatar")))
                    return;
                // Without a stored avatar nothing is previewed; otherwise a single LocalMedia is
                // built from PIC_DOWNLOAD_URL plus the avatar value and the preview opens at index
                // 0.
                List<LocalMedia> imglist = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setMediaId(tools.getValue("avatar"));
                localMedia.setPath(WebUrl.PIC_DOWNLOAD_URL + tools.getValue("avatar"));
                imglist.add(localMedia);
                PictureSelector.create(UserCenterFragment.this).themeStyle(R.style.picture_default_style).openExternalPreview(0, imglist);
                break;
            default:
                break;
        }
    }
    /**
     * Shows the given tip through DyUtils; used for the not-administrator and no-area messages.
     */
    public void showWelcomeDialog(String tips) {
        DyUtils.showTips(getActivity(), tips);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

    }

    /**
     * An empty token hands control to MainActivity.relogin and skips the repaint; otherwise the
     * profile is repainted from the store and, when an avatar value exists, Glide loads it with
     * optionsSquare. The cast requires the host to be MainActivity.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            ((MainActivity)getActivity()).relogin(getActivity(), true);
            return;
        }


        setEditorRes();
        if (!AbStrUtil.isEmpty(tools.getValue("avatar"))) {//头像
            String url = WebUrl.PIC_DOWNLOAD_URL + tools.getValue("avatar");
            Glide.with(this).load(url).apply(optionsSquare).into(headImg);
        }

    }
    /**
     * Paints every header field from stored values: the trial line, hospital and district names,
     * certification badge, job and display name. It also refreshes isAdimin and state, which
     * onItemClick and the GET_AUTHOR_INFO response compare against.
     */
    protected void setEditorRes() {
        StringBuilder sb = new StringBuilder();
        int isSign = tools.getValue_int("isSign");
        int istTast = AbStrUtil.getNotNullInt(tools.getValue("isTast"));
        // The trial line shows only when isSign is 0 or less and isTast is not 1; a positive
        // isSign always hides it.
        if (isSign <= 0) {
            long hour = 0L;
            if(istTast == 1) {
                tvTime.setVisibility(View.GONE);
            } else {
                // expDate is reformatted to "yyyy-MM-dd HH:mm" and diffed against the current time
                // in that format; with no expDate, hour stays 0 and the expired text is shown.
                if (!AbStrUtil.isEmpty(tools.getValue("expDate"))) {
                    String expDate = DateUtil.getCurrentDayTimeStr(tools.getValue("expDate"),"yyyy-MM-dd HH:mm");
                    hour = DateUtil.dateDiff(DateUtil.getCurrentDayTimeStr(), expDate, "yyyy-MM-dd HH:mm");
                }
                // Any positive difference, for example 3, renders as the remaining-trial label
                // with 3 in yellow followed by the day unit; zero or negative renders the expired
                // word in yellow instead.
                if (hour > 0){
                    sb.append("剩余试用时间：");
                    sb.append("<font color=\"#FEFF00\">");
                    sb.append(hour);
                    sb.append("</font>");
                    sb.append("天");
                } else {
                    sb.append("剩余试用时间：");
                    sb.append("<font color=\"#FEFF00\">");
                    sb.append("已到期");
                    sb.append("</font>");
                }
                tvTime.setVisibility(View.VISIBLE);
                // Html.fromHtml is needed so the font tag colors only the number or the expired
                // word.
                tvTime.setText(Html.fromHtml(sb.toString()));
            }
        } else {
            tvTime.setVisibility(View.GONE);
        }
        isAdimin = AbStrUtil.getNotNullInt(tools.getValue("is_admin"));
        state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        String hosName = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));
        String disName = AbStrUtil.getNotNullStr(tools.getValue("locationBranchName"));
        hospitalTv.setText(AbStrUtil.isEmpty(hosName) ? "" : hosName);
        // When the branch name equals "本院" the district view is left untouched, so it keeps
        // whatever text it already had.
        if (!disName.equals("本院")) {
            districtTv.setText(AbStrUtil.isEmpty(disName) ? "" : disName);
        }
        // Three badge states: 1 gives the certified text in orange with state_yes, 0 the
        // uncertified text, and any other value, such as 2, the in-progress text; the last two use
        // light gray with state_no.
        Drawable drawable;
        if (state == 1) {//是否认证
            tvState.setText("已认证");
            tvState.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_F98821));
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.state_yes);
        } else if (state == 0){
            tvState.setText("未认证");
            tvState.setTextColor(ContextCompat.getColor(getActivity(),R.color.light_gray));
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.state_no);
        } else {
            tvState.setText("认证中");
            tvState.setTextColor(ContextCompat.getColor(getActivity(),R.color.light_gray));
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.state_no);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        try {
            tools.getValue_int("integral");
            String nickName = tools.getValue("nickName");
            tvOlive.setVisibility(View.INVISIBLE);
            String postName = tools.getValue("postName");
            jobTv.setText(AbStrUtil.isEmpty(postName) ? "" : postName);
            // The display name prefers nickName and falls back to the stored name when nickName is
            // empty; tvOlive uses INVISIBLE, so it still keeps its layout space.
            nameTv.setText(AbStrUtil.isEmpty(nickName) ? tools.getValue("name") : nickName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Entry point for the broadcast receiver; it repaints the same way onResume does, without the
     * token check or avatar load.
     */
    protected void setInfoRes() {
        setEditorRes();
    }



    /**
     * Unregisters the receiver from the activity it was registered on before the base class tears
     * down; reciever is null only if initView never ran.
     */
    @Override
    public void onDestroy() {
        if (reciever != null) {
            getActivity().unregisterReceiver(reciever);

        }

        super.onDestroy();
    }

    /**
     * Dispatches on the id of the tapped list view, then on the row. The hospital value is read
     * once up front for the grid checks, while the staff cell rereads it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String hospital =  tools.getValue("hospital");
        switch (parent.getId()) {
            case R.id.gv_hosption_item:
                switch (position) {
                    case 0://本院
                        if (!ClickUtils.isFastClick(500)) {// 防止快速点击刷新
                            return;
                        }
                        // Outside WebUrl.isDayz an empty or "999" hospital value redirects to
                        // HospitalQuiryActivity before the welcome-dialog check and the
                        // EstablishingHospitalActivity launch.
                        if (WebUrl.isDayz) {

                        } else {
                            if (AbStrUtil.isEmpty(hospital) || hospital.equals("999")) {
                                StartActivity(HospitalQuiryActivity.class);
                                return;
                            }
                        }
                        if (isShowWelcomeDialog(getActivity(), tools.getValue("hospital"), tools.getValue("hospital_name"), true))
                            return;
                        StartActivity(EstablishingHospitalActivity.class);

                        break;
                    case 1://机构查询
                        // The organization cell has no fast-click guard; an unbound hospital opens
                        // a confirm dialog whose right button goes to HospitalQuiryActivity and
                        // whose left button just closes it. A bound user triggers
                        // checkUserPermissions, whose response decides what opens.
                        if (WebUrl.isDayz) {

                        } else {
                            if (AbStrUtil.isEmpty(hospital) || hospital.equals("999")){
                                showFirstDialog("您还未认证？", "查询或建立我的医院", "取消", "去认证", new FristDialog.ButtomClick() {
                                    @Override
                                    public void onLeftLienster() {
                                        fristDialog.dismiss();
                                    }

                                    @Override
                                    public void onRightLienster() {
                                        StartActivity(HospitalQuiryActivity.class);
                                        fristDialog.dismiss();
                                    }
                                });
                                return;
                            }
                        }
                        if (isShowWelcomeDialog(getActivity(), tools.getValue("hospital"), tools.getValue("hospital_name"), true))
                            return;
                        showprocessdialog();
                        checkUserPermissions();
                        break;
                    case 2: // 人员管理
                        if (!ClickUtils.isFastClick(500)) {// 防止快速点击刷新
                            return;
                        }
                        // Unlike the other cells, only an empty hospital redirects here; "999"
                        // passes on to the welcome-dialog and post checks.
                        if (AbStrUtil.isEmpty(tools.getValue("hospital"))) {
                            StartActivity(HospitalQuiryActivity.class);
                            return;
                        }
                        if (isShowWelcomeDialog(getActivity(), tools.getValue("hospital"), tools.getValue("hospital_name"), true))
                            return;

                        // Blocked only when the user is not an admin and the stored postid
                        // satisfies isPostQt or isAn; admins pass regardless of post. isAdimin
                        // comes from the last setEditorRes run.
                        if (isAdimin <= 0 && (AbStrUtil.isPostQt(AbStrUtil.getNotNullInt(tools.getValue("postid"))) || AbStrUtil.isAn(AbStrUtil.getNotNullInt(tools.getValue("postid"))))) {
                            ToastUtils.showToast(getActivity(), "非管理员的暗访及其他角色，没有此权限！");
                            return;
                        }
                        // Opened with the application context and fixed extras: zcType 1,
                        // selectType 3, and isRadio and IS_POST_NAME both true.
                        Intent intent = new Intent(MyAppliaction.getInstance(), SelectedMvvmActivity.class);
                        intent.putExtra("zcType", 1);
                        intent.putExtra("selectType", 3);
                        intent.putExtra("isRadio", true);
                        intent.putExtra("IS_POST_NAME", true);
                        startActivity(intent);
                        break;
                }
                break;

            case R.id.lv_security_item:
                // Switching on row text means the account row reaches BindListActivity only when
                // R.string.str_account_security equals the literal below; the version row, whose
                // text varies, always falls to the default and opens ColophonActivity.
                String type = lvList.get(position);

                switch (type) {
                    case "账户与安全":
                        if (!ClickUtils.isFastClick(500))// 防止快速点击刷新
                            return;
                        StartActivity(BindListActivity.class);
                        break;
                    case "服务单元":
                        if (!ClickUtils.isFastClick(500))// 防止快速点击刷新
                            return;
                        StartActivity(SystemModuleActivity.class);
                        break;
                    default:
                        if (!ClickUtils.isFastClick(500))// 防止快速点击刷新
                            return;
                        StartActivity(ColophonActivity.class);
                        break;
                }
                break;
            case R.id.lv_about_item:
                // Rows are matched by position against aList: 0 opens sharing and logs an
                // analytics event carrying AbViewUtil's sign map, 1 opens VipTipsActivity, 3
                // privacy management, and the remaining row 2 the service-agreement page in
                // ReportWebViewDemo.
                if (position ==0) {
                    StartActivity(ShareActivity.class);
                    Map map = AbViewUtil.getMapSign();
                    MobclickAgent.onEvent(getActivity(), "Um_Event_MeShare", map);
                } else if (position == 1) {
                    StartActivity(VipTipsActivity.class);

                } else if (position == 3) {
                    StartActivity(PrivacyManagementActivity.class);
                } else {
                    Intent intent1 = new Intent(getActivity(), ReportWebViewDemo.class);
                    intent1.putExtra("title", "用户服务协议");
                    intent1.putExtra("url","https://app.example/protect/serveAgreement.html");
                    startActivity(intent1);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Request code whose success branch opens the returned data URL in ReportWebViewDemo; 0x110 is
     * 272, distinct from the literal 110 case.
     */
    private static final int GET_SHOP_VIP_URL = 0x110;

    /**
     * Sends an empty JSON body to "user/checkUserPermissions" under UPDATE_USERINFO; the caller
     * shows the progress dialog first.
     */
    public void checkUserPermissions() {
        JSONObject object = new JSONObject();
        MainBizImpl.getInstance().onComomReq(this, getActivity(), UPDATE_USERINFO, object, "user/checkUserPermissions");
    }


    /**
     * Shows the progress dialog, then requests the profile with the body {"id": uId}, switching to
     * the quality-control center endpoint when WebUrl.isControl is set.
     */
    private void getData(String uId) {
        JSONObject object;
        try {
            showprocessdialog();
            object = new JSONObject();
            object.put("id", uId);
            String method = "user/getUserInfo";
            if (WebUrl.isControl)
                method = "qcCenter/getQcCenterUserInfo";
            MainBizImpl.getInstance().onComomReq(this, GET_AUTHOR_INFO, object, method);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    /**
     * Every success first dismisses the progress dialog, then branches on the request code given
     * when the call was made.
     */
    @Override
    public void onRequestSucesss(int what, JSONObject obj) {
        dismissdialog();
        switch (what) {
            case 110:
                ToastUtils.showToast(getActivity(), "已通知管理员！");
                break;
            case GET_SHOP_VIP_URL:
                String urlStr = obj.optString("data");
                Intent intent = new Intent();
                intent.setClass(getActivity(), ReportWebViewDemo.class);
                intent.putExtra("url", urlStr);
                intent.putExtra("title", "橄榄商城");
                startActivity(intent);
                break;
            case UPDATE_USERINFO:
                // The data field is parsed as an int; only 1 counts as administrator, and any
                // other value shows the not-administrator tip.
                int istAdmin = AbStrUtil.getNotNullInt(obj.optString("data"));
                if (istAdmin != 1) {
                    showWelcomeDialog(getString(R.string.str_not_administrator));
                } else {
                    List<HospitalAreaVo.DataBean> list = com.zenbevia.vo.HospitalAreaVo.getHospitalAreaVoList(getActivity());
                    // The list is cleared and refilled in place, so the object passed to
                    // hosAreaDialog in initView stays the one being updated before refesh is
                    // called.
                    hosAreaList.clear();
                    hosAreaList.addAll(list);
                    if (ListUtils.isEmpty(list)) {
                        showWelcomeDialog("贵院未设置院区，请联系管理员到后台“院区管理”进行设置!");
                    } else {
                        // With exactly one area the dialog is skipped and the organization page
                        // opens for the branch stored as "currentBranchName" and "currentBrachId",
                        // with no transition animation.
                        if (list.size() == 1) {
                            Intent intent2 = new Intent(getActivity(), OrganizationUnitActivity.class);
                            intent2.putExtra("branchName", tools.getValue("currentBranchName"));
                            intent2.putExtra("branchId", tools.getValue("currentBrachId"));
                            startActivity(intent2);
                            getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                        } else {
                            hosAreaDialog.showCenter();
                            hosAreaDialog.refesh();
                        }
                    }
                }
                break;
           case GET_AUTHOR_INFO:
                // isAuth is compared with the state cached by setEditorRes, and when it differs
                // the full response is stored under "userInfo"; a value of 6 opens
                // AuthorInformationActivity, anything else PerfectInformationActivity.
                JSONObject result = obj.optJSONObject("data");
                int auth = result.optInt("isAuth");
                if (auth != state)
                    tools.putValue("userInfo", obj.toString());
                if (auth == 6) {//去个人信息页面，显示 二次审核未通过信息
                    StartActivity(AuthorInformationActivity.class);
                } else {
                    StartActivity(PerfectInformationActivity.class);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Dismisses the progress dialog and toasts the message text the request layer passed in.
     */
    @Override
    public void onRequestErro(String obj, int what) {
        dismissdialog();
        ToastUtils.showToast(getActivity(),obj);

    }
    /**
     * Only dismisses the progress dialog; no message is shown to the user.
     */
    @Override
    public void onRequestFail(int what) {
        dismissdialog();
    }



}
