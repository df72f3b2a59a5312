/*
 * Runs a two-pane picker in which the user chooses units or people and gets the choice back as a
 * result. onCreate reads the launch extras and builds a CellModel in one of three ways. The model
 * reports back through the DataListener callbacks: loadData fills the left category list and the
 * right item list, initTabView builds the tabs, and showDepartData opens the department popup.
 * Taps on the right list change the model's selection map, then refresh either the selected-count
 * label or the bottom avatar bar. Search and review screens send their picks back through
 * onActivityResult. The choice leaves through backData, which sets the result and finishes; the
 * group-chat confirm button first calls callIMS on a worker thread.
 */
package com.zenbevia.work.report.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.setting.AuthorInformationActivity;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.acaide.main.setting.SearchScopeActivity;
import com.zenbevia.acaide.main.setting.SearchsupervisoryActivity;
import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.PermissingDialog;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.SelectedMvvmActivityBinding;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.tencent.im.adapter.DeptListAdapter;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.DepartPopWidow;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.work.report.adapter.LeftRecyclerAdapter;
import com.zenbevia.work.report.adapter.RightAllAdapter;
import com.zenbevia.work.report.model.ChrangeBean;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.viewmodel.CellModel;
import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectedMvvmActivity extends BaseFragmentActivity implements
        View.OnClickListener, DepartPopWidow.DepartLisrter, CellModel.DataListener {
    /**
     * Holds the list data, the selection map, the tab position and the ward-type filter. The
     * activity reads it again after every change instead of keeping its own copy of the selection.
     */
    CellModel viewModel;
    DepartPopWidow popWidow;
    SelectedMvvmActivityBinding binding;
    /**
     * A limit on how many entries may be picked, read only when selectType is 0 and the extra is
     * present. When it is above zero, the select-all checkbox is not installed and each check goes
     * through showToastWard first.
     */
    int selNumber;
    /**
     * When above zero, this caps how many units may be selected. It also makes radio mode follow
     * the multi-select paths in item clicks, setNumber and the 110 result branch.
     */
    int produceBatchNum;
    String postName;
    /**
     * True for single choice: a pick usually returns at once instead of being added to a
     * selection.
     */
    boolean isRadio;
    private final static int ADD_MANAGER_UNIT = 2307;//添加监管单元
    /**
     * The selection map flattened into one list. It feeds the avatar bar, callIMS and
     * getDeleteData, and setListAvar clears and rebuilds it in place on every refresh.
     */
    List<ChrangeTwoChildren> mMembersNol = new ArrayList<>();
    /**
     * Shared request code for both search screens and for the two information screens.
     * onActivityResult tells their results apart only by result code: 111, 110 or RESULT_OK.
     */
    private static int REQUEST = 3;
    DeptListAdapter adapter;
    private LeftRecyclerAdapter mAdapter;
    private RightAllAdapter allAdapter;
    /**
     * When set, the screen picks members for a group chat: the bottom avatar bar replaces the
     * counter, and tv_comit calls callIMS before returning.
     */
    boolean isPostName;//发起群聊 用这个
    /**
     * Cache for the department list. It is empty until the first fetch, and comfirmBtn replaces it
     * with the popup's edited copy.
     */
    List<JobListVo> majorList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.selected_mvvm_activity);
        Intent intent = getIntent();

        // selectType defaults to 1. Values below 2 pick units and show the category tab, values of
        // 2 or more pick people, 3 adds an invite action in radio mode, and 4 caps confirm at 10
        // picks.
        int selectType = intent.getIntExtra("selectType", 1);
        int zcType = intent.getIntExtra("zcType", 0);
        isRadio=intent.getBooleanExtra("isRadio",false);
       // 批量产生的
        if(intent.hasExtra("produce_batchNum")){
            produceBatchNum=intent.getIntExtra("produce_batchNum",0);
        }

        if(selectType == 0&&intent.hasExtra("selNumber")){
            selNumber = intent.getIntExtra("selNumber",0);
            postName = intent.getStringExtra("postName");
        }
        isPostName = getIntent().getBooleanExtra("IS_POST_NAME", false);

        // Three construction paths: a "groupInfo" extra edits an existing group's members,
        // otherwise an earlier selection is restored from "data" together with either one
        // "sz_ward" bean or a "wardIds" array. The two later constructors take isAdmin and
        // selectType in opposite argument orders.
        if(getIntent().getExtras().getSerializable("groupInfo")!=null){
            GroupInfo o = (GroupInfo) getIntent().getExtras().getSerializable("groupInfo");
            viewModel = new CellModel(this,o);
        }else{
            BundleParData brandList = (BundleParData) intent.getExtras().getSerializable("data");
            Map<String, List<ChrangeTwoChildren>> selMap = null;
            if (brandList != null) {
                selMap = brandList.getMaps();
            }
            if (intent.getExtras().getSerializable("sz_ward") != null) {
                ChrangeTwoChildren o = (ChrangeTwoChildren) intent.getExtras().getSerializable("sz_ward");
                viewModel = new CellModel(this, getIntent().getIntExtra("isAdmin",-1), selectType,
                        zcType>0, selMap, o);
            } else {
                viewModel = new CellModel(this, selectType, getIntent().getIntExtra("isAdmin",-1), zcType>0,selMap,
                        intent.getExtras().getStringArray("wardIds"));
            }
        }

        // Set again after construction so every later read of getSelectType sees the launch value,
        // whichever constructor ran.
        viewModel.setSelectType(selectType);
        binding.llTips.setVisibility(selectType != 0?View.GONE:View.VISIBLE);
        binding.setViewModel(viewModel);
        // Runs after setViewModel, so the listeners and labels it sets up refer to a model that is
        // already bound.
        initView(selectType);
    }


    public void initView(int selectType) {
        binding.tvSearch.setOnClickListener(this);
        binding.tvNumber.setOnClickListener(this);
        binding.resetBtn.setOnClickListener(this);
        binding.comfirmBtn.setOnClickListener(this);
        binding.tvComit.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        // The category tab, which opens the department filter popup, exists only for unit
        // selection.
        if (viewModel.getSelectType() < 2) {
            binding.tabItemName.setVisibility(View.VISIBLE);
            binding.tabItemName.setOnClickListener(this);
        }
        binding.commonView.setTitle(selectType >= 2 ? (selectType==3?"选择联系人":"选择人员") : "选择单元");
        binding.tvSearch.setHint(selectType >= 2 ? "按名字搜索" : "输入 关键字 搜索");
        binding.commonView.init(this);
        if (!isRadio) {
            // The select-all checkbox exists only in multi-select mode with no selNumber limit.
            if (selNumber <= 0) {
                binding.commonView.setRightCheckBox((buttonView, isChecked) -> {
                    if (ListUtils.isEmpty(viewModel.getDataList())) return;
                    // isPressed is true only for a user tap, so the calls to setRightCheckBoxFalse
                    // made after item clicks, tab changes and reset do not trigger a select-all.
                    // It also does nothing before the right adapter exists.
                    if (allAdapter != null && buttonView.isPressed()) {
                        viewModel.btnSelectAllList(isChecked);
                        allAdapter.notifyDataSetChanged();
                        if (isPostName) {
                            setListAvar(viewModel.getSelMap());
                        } else {
                            setNumber(viewModel.getSelMap());
                        }
                    }
                });
            }
            binding.resetBtn.setOnClickListener(this);
            binding.comfirmBtn.setOnClickListener(this);
        } else {
            if (selectType == 3) {
                binding.commonView.setRigtext("邀请");
                binding.commonView.onRightClick(this, this);
            }
        }
        // Bottom layout: group-chat multi-select shows the avatar bar and hides reset and the
        // counter. Otherwise reset and the counter appear in multi-select or batch mode, and the
        // avatar bar stays hidden until setListAvar shows it.
        if(!isRadio&&isPostName){
            binding.llReset.setVisibility(View.GONE);
            binding.llBottom.setVisibility(View.VISIBLE);
            binding.tvNumber.setVisibility(View.GONE);
        }else{
            binding.llBottom.setVisibility(View.GONE);
            binding.llReset.setVisibility(!isRadio||produceBatchNum>0?View.VISIBLE:View.GONE);
            binding.tvNumber.setVisibility(!isRadio||produceBatchNum>0?View.VISIBLE:View.GONE);
        }

        // Batch banner. For example, produceBatchNum 5 reads as permission to pick 5 units and
        // produce 5 unit reports.
        if(produceBatchNum>0)
        {
            binding.llTmep.setVisibility(View.VISIBLE);
            binding.close.setOnClickListener(this);
            binding.tvNum.setText("您可以一次选择"+produceBatchNum+"个单元同时生成"+produceBatchNum+"份单元报告");
        }
    }

    private void setAdapter(List<ChrangeTwoChildren> mMembers) {
        // The adapter is built only once; later loadData calls just swap in new data.
        if (mAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            binding.recyclerview.setLayoutManager(manager);
            mAdapter = new LeftRecyclerAdapter(this, mMembers, R.layout.layout_main_recycle_item);
            binding.recyclerview.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, CViewHolder holder) {
                    // getTabPositions maps the tapped category to a row in the right list and
                    // receives recyclerviewSon to act on. A null answer leaves both highlights
                    // unchanged.
                    viewModel.getGroupList();
                    Integer tabPositions = viewModel.getTabPositions(mAdapter.getmData(), position, allAdapter,binding.recyclerviewSon);
                    if (tabPositions == null) return;
                    // Both highlights move, and only the old and new rows of each list are
                    // redrawn. This uses allAdapter, which loadData always creates in the same
                    // call as this adapter.
                    int prePositoin = mAdapter.getthisPosition();
                    int allPre = allAdapter.getthisPosition();
                    mAdapter.setThisPosition(position);
                    allAdapter.setThisPosition(tabPositions);
                    allAdapter.notifyItemChanged(allPre);
                    allAdapter.notifyItemChanged(tabPositions);
                    mAdapter.notifyItemChanged(prePositoin);
                    mAdapter.notifyItemChanged(position);
                }
            });
        } else {
            mAdapter.setmData(mMembers);
        }
    }
  /**
   * Wraps the selection map, plus any group members to remove, under "data", the key onCreate
   * reads. A caller can therefore relaunch with the returned bundle to restore the selection. The
   * result code is always 0.
   */
  void  backData(Map<String, List<ChrangeTwoChildren>> selMap,List<GroupMemberInfo> deleteInfos){
        BundleParData brandList = new BundleParData();
        brandList.setMaps(selMap);
        if(!ListUtils.isEmpty(deleteInfos)){
            brandList.setDeleteData(deleteInfos);
        }
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putSerializable("data", brandList);
      intent.putExtras(bundle);
      setResult(0, intent);
      finish();
  }
    /**
     * 初始化右侧RecyclerView
     */
    private void setSonAdapter(List<ChrangeTwoChildren> mMembers) {
        // isRadio, selectType and produceBatchNum reach the adapter only here, at creation.
        if (allAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            binding.recyclerviewSon.setLayoutManager(manager);
            allAdapter = new RightAllAdapter(SelectedMvvmActivity.this,
                    mMembers, R.layout.layout_cell_item, isRadio, viewModel.getSelectType(),produceBatchNum);
            binding.recyclerviewSon.setAdapter(allAdapter);
            allAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, CViewHolder holder) {
                    // The tap is handled only when isFastClick(400) returns true.
                    if (ClickUtils.isFastClick(400)) {
                        Map<String, List<ChrangeTwoChildren>> selMap = viewModel.getSelMap();
                        ChrangeTwoChildren beans = viewModel.getDataList().get(position);
                        // Rows marked not editable cannot be toggled in any mode.
                        if (!beans.isEdit()) return;
                        List<Integer> integers;

                        int selectType = viewModel.getSelectType();
                        // Plain radio mode: "ONE" rows do nothing. For people, "TWO" rows do
                        // nothing too, and other rows go to checkAuthOrModRihgt with the current
                        // user id. That call may end in startChatActivity. For units, the
                        // selection is replaced by this row and returned at once.
                        if (isRadio&&produceBatchNum<=0) {
                            if (beans.getTYPE().equals("ONE")) return;
                            if (selectType >= 2) {
                                if (beans.getTYPE().equals("TWO")) {
                                    return;
                                }
                                viewModel.checkAuthOrModRihgt(tools.getValue("user_id"), beans);
                            } else {
                                viewModel.clear();
                                viewModel.getBrandList().add(beans);
                                backData(selMap,null);
                            }
                        } else {
                                // Group row: isSel must allow it. When a selNumber limit exists
                                // and the row is being checked, intNum counts what it would add
                                // and showToastWard may veto. Any exception while counting is
                                // printed and the toggle still happens.
                                if (beans.getTYPE().equals("ONE")) {
                                    try {
                                        if (!viewModel.isSel(position)) return;
                                        int intNum = viewModel.getIntNum(viewModel.getDataList(), beans);
                                        if (selNumber > 0&&!beans.isChecked()) {
                                            if(viewModel.showToastWard(postName,selNumber,intNum))return;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    integers = viewModel.setCheck(beans, !beans.isChecked());
                                } else if (beans.getTYPE().equals("TWO")) {
                                    // A single row counts as 1 toward a selNumber limit.
                                    if (!viewModel.isSel(position)) return;
                                    if (selNumber > 0&&!beans.isChecked()) {
                                        if( viewModel.showToastWard(postName,selNumber,1))return;
                                    }
                                    if (selectType >= 2) {
                                        integers = viewModel.setCheck(beans, !beans.isChecked());

                                    } else {
                                        //  批量产生单位报告
                                        int mapSize = AbStrUtil.getMapSize(selMap);
                                        int i = mapSize;
                                        // Only checking is capped; unchecking is always allowed.
                                        // For example, with a cap of 5 and 5 units already
                                        // selected, a sixth tap shows the toast and returns.
                                        if(produceBatchNum>0&&!beans.isChecked()){
                                            if(i>=produceBatchNum){
                                                ToastUtils.showToast(SelectedMvvmActivity.this,"最多一次可选择"+produceBatchNum+"个单元生成报告");
                                                return;
                                            }
                                        }
                                        integers = viewModel.setSonCheck(null, beans, !beans.isChecked(), 0);
                                    }
                                } else {
                                    // Other row types are toggled with setSonCheck in mode 1,
                                    // while unit rows above use mode 0.
                                    integers = viewModel.setSonCheck(null, beans, !beans.isChecked(), 1);
                                }
                                // setCheck and setSonCheck return the adapter positions whose
                                // state changed, so only those rows are redrawn.
                                for (Integer integer : integers) {
                                    allAdapter.notifyItemChanged(integer);
                                }
                                // Syncs the header checkbox with the new all-checked state. The
                                // isPressed guard keeps this call from starting a select-all.
                                binding.commonView.setRightCheckBoxFalse(viewModel.isAllCheck());
                                if (isPostName) {
                                    setListAvar(selMap);
                                } else {
                                    setNumber(selMap);
                                }

                        }
                    }
                }
            });
        } else {
            allAdapter.setmData(mMembers);
        }
    }
    @Override
    public void startChatActivity(boolean isAuth, String data, int type) {
        Intent intent;
        // Reduces to isAuth being true with type neither 2 nor 6. Traced: isAuth true, type 1
        // opens PerfectInformationActivity. isAuth true, type 2 opens AuthorInformationActivity
        // with isSh false. isAuth false opens it with isSh true. A RESULT_OK reply reloads the
        // search user list in onActivityResult.
        if (isAuth && (!isAuth || (type != 2 && type != 6))) {
            intent = new Intent(this, PerfectInformationActivity.class);
            intent.putExtra("data", data);
            startActivityForResult(intent, REQUEST);
        } else {
            intent = new Intent(this, AuthorInformationActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("isSh", !isAuth);
            startActivityForResult(intent, REQUEST);
        }
    }
    /**
     * 填充群头像相关数据
     */
    private void setListAvar(Map<String, List<ChrangeTwoChildren>> selMap) {
        // Does nothing unless this is multi-select group-chat mode.
        if(isRadio||!isPostName)return;
       mMembersNol.clear();
      mMembersNol.addAll(AbStrUtil.getMapList(selMap));
        // An empty selection hides the bar. Otherwise the bar shows, and three picks read as
        // "确定(3)". The adapter is created once around mMembersNol itself.
        if (!ListUtils.isEmpty(mMembersNol)) {
           binding.llBottom.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new DeptListAdapter(this, mMembersNol);
               binding. listView.setAdapter(adapter);
            } else {
                adapter.setList(mMembersNol);
            }
           binding. tvComit.setText("确定(" + mMembersNol.size() + ")");
        } else {
           binding. llBottom.setVisibility(View.GONE);
        }
    }
    private void setNumber(Map<String, List<ChrangeTwoChildren>> selMap) {
       // Skipped in plain radio mode, where picks return at once and the counter stays hidden.
       if(isRadio&&produceBatchNum<=0)return;
        int selectType = viewModel.getSelectType();
        // The label is hidden when the count from getMapSize is 0. Otherwise it shows the count in
        // colored HTML, followed by a people or units suffix that depends on selectType.
        int mapSize = AbStrUtil.getMapSize(selMap);
       binding.tvNumber.setVisibility(mapSize > 0 ? View.VISIBLE : View.GONE);
       if (selectType >= 2) {
           binding.tvNumber.setText(Html.fromHtml("查看已选 <font color=\"#ff0404\">" + mapSize
                   + "</font> 人"));
       } else {
           binding.tvNumber.setText(Html.fromHtml("查看已选 <font color=\"#ff0404\">" + mapSize
                  + "</font> 个单元"));
       }
    }
    private void move(CommonRecyclerAdapter adapter, RecyclerView v, int position) {
        // A position of -1 from a failed indexOf lands in the toast branch.
        if (position >= 0 && position < adapter.getItemCount()) {

            // Stopping any fling first keeps it from scrolling away from the target. Offset 0 puts
            // the row at the top, and the cast relies on the LinearLayoutManager installed in
            // setSonAdapter.
            v.stopScroll();
            LinearLayoutManager ms = (LinearLayoutManager) v.getLayoutManager();
            ms.scrollToPositionWithOffset(position, 0);
        } else {
            Toast.makeText(this, "超出范围了", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_btn:
                // Clears every selection through btnSelectAllList(false) and unchecks the header.
                // It needs allAdapter, so it works only after loadData has run.
                binding.commonView.setRightCheckBoxFalse(false);
                viewModel.btnSelectAllList(false);
                allAdapter.notifyDataSetChanged();
                setNumber(viewModel.getSelMap());

                break;
            case R.id.rl_back:
                back();
                break;
            case R.id.iv_close:
                binding.llTips.setVisibility(View.GONE);
                break;
            case R.id.close:
                binding.llTmep.setVisibility(View.GONE);
                break;
            case R.id.tv_search:
                Intent intent;
                int selectType = viewModel.getSelectType();
                // People go to one search screen and units to another, which also receives the
                // active ward-type filter. In batch mode the cap and current count travel too. The
                // pick comes back under REQUEST with result code 111 or 110.
                if (selectType >= 2) {
                    intent = new Intent(SelectedMvvmActivity.this,
                            SearchsupervisoryActivity.class);
                    intent.putExtra("isPostName",isPostName);
                } else {
                    intent = new Intent(SelectedMvvmActivity.this,
                            SearchScopeActivity.class);
                  intent.putExtra("wardTypes", viewModel.getWardTypes());
                }
                intent.putExtra("type", selectType);
                intent.putExtra("brandName", viewModel.getBrandName());
                intent.putExtra("where", selectType >= 2 ? "THREE" : "TWO");

                if(produceBatchNum>0){
                    int mapSize = AbStrUtil.getMapSize(viewModel.getSelMap());
                    intent.putExtra("produceBatchNum",produceBatchNum);
                    intent.putExtra("num",mapSize);
                }
                intent.putExtra("isRadio",isRadio);
                startActivityForResult(intent, REQUEST);
                break;
                case R.id.comfirm_btn:
                case R.id.tv_comit:
                    Map<String, List<ChrangeTwoChildren>> selMap = viewModel.getSelMap();
                    int mapSize = AbStrUtil.getMapSize(selMap);
                    // A unit picker launched with an explicit selectType and no "screen" extra
                    // needs at least one pick. For type 4, 11 picks are refused with a toast while
                    // 10 pass.
                    if(viewModel.getSelectType()<=0&&getIntent().hasExtra("selectType")&&!getIntent().hasExtra("screen")){
                        //选择单元
                        if(mapSize<=0){
                            ToastUtils.showToast(SelectedMvvmActivity.this,"请选择单元！");
                            return;
                        }
                    }
                    if(viewModel.getSelectType()==4){//只能选择10个联合督导人
                        if(mapSize>10){
                            ToastUtils.showToast(SelectedMvvmActivity.this,"最多选择10个联合督导人！");
                            return;
                        }
                    }

                    // The avatar bar's button calls callIMS off the main thread with the progress
                    // dialog up. Only on success does it compute the members to remove and return
                    // the result; on failure it stays open. The other confirm button returns at
                    // once.
                    if(v.getId() ==R.id.tv_comit )
                    {
                        showprocessdialog();
                        ThreadPoolUtil.getInstant().execute(new Runnable() {
                            @Override
                            public void run() {
                                // 调取IM接口
                                if (viewModel.callIMS(mMembersNol)) {
                                    dismissdialog();
                                    List<GroupMemberInfo> deleteData = getDeleteData();
                                    backData(selMap,deleteData);
                                }  else {
                                    dismissdialog();
                                }
                            }
                        });

                    }else {
                        backData(selMap,null);
                    }

                    break;
                    case R.id.tab_item_name:
                        // The first tap fetches departments, and the answer arrives in
                        // showDepartData. Later taps reuse the cached list.
                        if(ListUtils.isEmpty(majorList)){
                            showprocessdialog();
                            viewModel.getDepartData();
                        }else{
                            showPop(majorList);
                        }
                        break;
                        // Opens the review screen with the current selection and, when present,
                        // the ward's unit id. The edited selection comes back under
                        // ADD_MANAGER_UNIT.
                        case R.id.tv_number:
                          Intent in=new Intent(mcontext,ForNumberActivity.class);
                          Bundle bundle = new Bundle();
                          BundleParData brandList1 = new BundleParData();
                          brandList1.setMaps(viewModel.getSelMap());
                          bundle.putSerializable("data", brandList1);
                          if(viewModel.getsChildrenBean()!=null)
                          bundle.putInt("wardId",viewModel.getsChildrenBean().getUnitId());
                          bundle.putInt("type",viewModel.getSelectType());
                          in.putExtras(bundle);
                          startActivityForResult(in,ADD_MANAGER_UNIT);
                          break;
                case R.id.submit:
                    // Builds the invite link from the user id and fixed entry and app codes, then
                    // shares it with a message that embeds the app name.
                    Map<String, String> params = new HashMap<>();
                    params.put("userId", tools.getValue("user_id"));
                    params.put("entryId", "Invite");
                    params.put("appCode", "hnhlzk");
                    String invite_to_join = AbStrUtil.getUrl(WebUrl.INVITE_TO_JOIN, params, true);
                    showShareInvite(invite_to_join, true, "我们在用" + getString(com.umeng.R.string.app_name) + "进行医院感控管理，快来加入吧!");
                    break;


        }

    }

    private void showShareInvite(String content, boolean isAppInvite, String inviteContent) {
        // The variable holds the storage read permission check, not a camera check.
        boolean isHaveCamera = PermissionUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        // The explanation dialog appears only when the permission is missing and has never been
        // acknowledged. enter saves the flag, so it never shows again, and continues to share.
        // exit starts nothing.
        if (AbStrUtil.isEmpty(tools.getValue("read_external_storage")) && !isHaveCamera) {
            new PermissingDialog(this,"权限申请说明","感控工作间需申请您的本地存储权限，以便您可上传/下载文件", new PermissingDialog.PrivacyLiserter() {
                @Override
                public void enter() {
                    tools.putValue("read_external_storage", "true");
                    share(content, isAppInvite, inviteContent);
                }

                @Override
                public void exit() {

                }
            }).show();
        }  else {
            share(content, isAppInvite, inviteContent);
        }
    }

    /**
     * 分享邀请链接
     *
     * @param isAppInvite 标题中是否带医院名称
     */
    protected void share(String content, boolean isAppInvite, String inviteContent) {
        // When judgePermission returns true, showPermissionRead is shown instead of asking.
        // Otherwise both storage permissions are requested, and a grant builds the share title.
        if (PermissionUtils.judgePermission(this, Manifest.permission.READ_EXTERNAL_STORAGE))
            showPermissionRead();
        else
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Boolean value) {
                    if (value) {
                        // Uses the account's username instead of its display name when the display
                        // name looks like an email. The hospital name is added only for app
                        // invites.
                        String userName = AbStrUtil.isEmail(tools.getValue("name")) ? tools.getValue("username") : tools.getValue("name");
                        String title = userName + ("邀请您加入") + (isAppInvite ? tools.getValue("hospital_name") : "") + (getString(com.umeng.R.string.app_name));
                        showShareDialog("我的", title, inviteContent, content, true);
                    } else {
                        showPermissionRead();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });


    }
    public void showPop(List< JobListVo> result){
        // Round-trips the list through JSON so the popup edits a fresh copy. majorList changes
        // only when comfirmBtn stores the edited copy.
        List<JobListVo> result1 = GsonUtils.getList(TaskUtils.gson.toJson(result), JobListVo.class);
        binding.tabItemName.setTextColor(ContextCompat.getColor(this,R.color.top_color));
        binding.tabItemName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(this,R.drawable.drop_down_selected_icon), null);
        popWidow=new DepartPopWidow(this,result1);
        popWidow.showAsDropDown(binding.tabItemName);
        popWidow.setLisrter(this);
        popWidow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
               // On dismiss, the tab label's color and arrow show whether a ward-type filter is
               // active (non-empty) or not.
               binding.tabItemName.setTextColor(ContextCompat.getColor(SelectedMvvmActivity.this, AbStrUtil.isEmpty(viewModel.getWardTypes())? R.color.black:R.color.top_color));
               binding.tabItemName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                       ContextCompat.getDrawable(SelectedMvvmActivity.this, AbStrUtil.isEmpty(viewModel.getWardTypes()) ? R.drawable.drop_down_unselected_icon :R.drawable.drop_down_un_sel_icon), null);
           }
       });
   }
   private List<GroupMemberInfo> getDeleteData(){
      List<GroupMemberInfo> data=new ArrayList<>();
       // Collects the group members absent from the new selection, so they can be removed. A
       // member that is not editable is never collected while mMembersNol holds at least one
       // entry. Example: members A, B and C with B not editable and A selected yields only C.
       for (GroupMemberInfo print : viewModel.getmInfo().getMemberDetails()) {
           boolean isDismiss = true;
           for (ChrangeTwoChildren temp : mMembersNol) {
               if (print.getAccount().equals(temp.getUserName())||!print.isEdit()) {
                   isDismiss = false;
                   break;
               }
           }
           if (isDismiss) data.add(print);
       }
          return data;
    }
    public void back(){
        // Finishes without calling setResult, so the caller receives no data.
        finish();
    }
    @Override
    public void onBackPressed() {
        back();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 111: the tab at the item's index is selected, using 0 when the index is negative.
        // An item found in the list but not yet selected is checked with setSonCheck mode 1, then
        // scrolled to. One already selected is only scrolled to. Lookups depend on
        // ChrangeTwoChildren equality.
        if (requestCode == REQUEST && resultCode == 111) {
            ChrangeTwoChildren seleted = (ChrangeTwoChildren) intent.getSerializableExtra("seleted");
            binding.tab.getTabAt(seleted.getIndex()>=0?seleted.getIndex():0).select();
            List<ChrangeTwoChildren> brandNames = viewModel.getBrandList();
            List<ChrangeTwoChildren> dataList = viewModel.getDataList();
            int indexOf = dataList.indexOf(seleted);
            if (indexOf >= 0) {
                if (brandNames.contains(seleted)) {
                    move(allAdapter, binding.recyclerviewSon, dataList.indexOf(seleted));
                    return;
                }
                List<Integer> integers = viewModel.setSonCheck(null, dataList.get(indexOf), true, 1);
                for (Integer integer : integers) {
                    allAdapter.notifyItemChanged(integer);
                }
                move(allAdapter, binding.recyclerviewSon, dataList.indexOf(seleted));
                if (isPostName) {
                    setListAvar( viewModel.getSelMap());
                } else {
                    setNumber(viewModel.getSelMap());
                }
            } else {
                move(allAdapter, binding.recyclerviewSon, dataList.indexOf(seleted));
            }
        } else if (requestCode == REQUEST && resultCode == 110) {
            ChrangeTwoChildren seleted = (ChrangeTwoChildren) intent.getSerializableExtra("seleted");
            if(isRadio&&produceBatchNum<=0){
                viewModel.clear();
                viewModel.setBrandName(seleted.getBranchName());
               viewModel.setTabPos(seleted.getIndex()>=0?seleted.getIndex():0, viewModel.getWardTypes());
                viewModel.getBrandList().add(seleted);
                backData(viewModel.getSelMap(),null);
            }else{
                if(selNumber>0){
               if(viewModel.showToastWard(postName,selNumber,1))return;
                }
                binding.tab.getTabAt(seleted.getIndex()<0?0:seleted.getIndex()).select();
                List<ChrangeTwoChildren> brandNames = viewModel.getBrandList();
                List<ChrangeTwoChildren> dataList = viewModel.getDataList();
                int indexOf = dataList.indexOf(seleted);
                if (indexOf >= 0) {
                    if (brandNames.contains(seleted)) {
                        move(allAdapter, binding.recyclerviewSon, dataList.indexOf(seleted));
                        return;
                    }
                    List<Integer> integers = viewModel.setSonCheck(null, dataList.get(indexOf), true, 0);
                    for (Integer integer : integers) {
                        allAdapter.notifyItemChanged(integer);
                    }
                    move(allAdapter, binding.recyclerviewSon, dataList.indexOf(seleted));
                    if (isPostName) {
                        setListAvar( viewModel.getSelMap());
                    } else {
                        setNumber(viewModel.getSelMap());
                    }
                } else {
                    move(allAdapter, binding.recyclerviewSon, dataList.indexOf(seleted));
                }

            }

        }//添加监管单元
        else if (requestCode == ADD_MANAGER_UNIT && resultCode == RESULT_OK){
            // The review screen's map replaces the selection wholesale. Without "removeList", the
            // activity returns it at once. With it, the listed entries are unchecked through
            // initMap, and the counters and rows are refreshed.
            BundleParData brandList = (BundleParData) intent.getSerializableExtra("maps");
            Map<String, List<ChrangeTwoChildren>>  selMap=brandList.getMaps();
            viewModel.setSelMap(selMap);
           if(!intent.hasExtra("removeList")){
               backData(viewModel.getSelMap(), null);
               return;
           }
          List<ChrangeTwoChildren> removeList = (List<ChrangeTwoChildren>) intent.getSerializableExtra("removeList");
           if(!ListUtils.isEmpty(removeList))viewModel.initMap(removeList,false);

            if (isPostName) {
                setListAvar(selMap);
            } else {
                setNumber(selMap);
            }
            allAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST && resultCode == RESULT_OK) {
            showPro();
            viewModel.getSearchUserList();
        }
    }
    @Override
    public void initTabView(ChrangeBean result) {
        // Tabs are built only once. Once tab 0 exists, any later call returns without changes, so
        // tab positions keep matching the children's indexes.
        if (ListUtils.isEmpty(result.getChildren())) return;
        if (binding.tab.getTabAt(0) != null) return;
        int typePos = viewModel.getTabPos();
        List<ChrangeBean.ChrangeChildren> children = result.getChildren();
        for (int i = 0; i < children.size(); i++) {
            TabLayout.Tab tab = binding.tab.newTab();
            tab.setCustomView(R.layout.tab_item);
            ViewHolder viewHolder = new ViewHolder(tab.getCustomView());
            viewHolder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (i == typePos) {
                viewHolder.mTabItemName.setSelected(true);
                viewHolder.mTabItemName.setTextColor(ContextCompat.getColor(SelectedMvvmActivity.this, R.color.top_color));
            } else {
                viewHolder.mTabItemName.setTextColor(ContextCompat.getColor(SelectedMvvmActivity.this, R.color.black));
            }
            viewHolder.mTabItemName.setText(children.get(i).getName());

            binding.tab.addTab(tab);
        }
        // Selects the tab at the model's saved position, which must be below the number of
        // children.
        binding.tab.getTabAt(typePos).select();
        binding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ViewHolder viewHolder = new ViewHolder(tab.getCustomView());
                // Each tab change passes the new position and the current ward-type filter to the
                // model, and resyncs the header checkbox.
                viewModel.setTabPos(tab.getPosition(), viewModel.getWardTypes());
                viewHolder.mTabItemName.setTextColor(ContextCompat.getColor(SelectedMvvmActivity.this, R.color.top_color));
                binding.commonView.setRightCheckBoxFalse(viewModel.isAllCheck());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewHolder viewHolder = new ViewHolder(tab.getCustomView());
                viewHolder.mTabItemName.setTextColor(ContextCompat.getColor(SelectedMvvmActivity.this, R.color.black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void loadData(List<ChrangeTwoChildren> members1, List<ChrangeTwoChildren> sonMembers) {
        // The counter or avatar bar refreshes before the lists. The left adapter is set up before
        // the right one, so both exist by the time either can be tapped.
        if(isPostName){
            setListAvar( viewModel.getSelMap());
        }else{
            setNumber(viewModel.getSelMap());
        }
        setAdapter(members1);
        setSonAdapter(sonMembers);
    }

    @Override
    public void showDepartData(String result) {
        // Parses the department JSON, caches it so later taps skip the fetch, and opens the popup.
        List<JobListVo> result1 = GsonUtils.getList(result, JobListVo.class);
        majorList =result1;
        showPop(result1);
    }


    /**
     * Looks up the label inside one tab's custom view. The lookup is scoped to that view, separate
     * from the layout's own tabItemName.
     */
    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View view) {
            mTabItemName = (TextView) view.findViewById(R.id.tab_item_name);

        }

    }

    @Override
    public void showPro() {
        showprocessdialog();
    }

    @Override
    public void dissmisPro() {
dismissdialog();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this,msg);
    }

    @Override
    public void comfirmBtn(List<JobListVo> result1) {
        majorList=result1;
        String s="";
            for (JobListVo jobListVo : result1) {
                if(jobListVo.isSelected())s+=jobListVo.getId();
            }
            viewModel.setWardTypes(s);
            viewModel.setTabPos(binding.tab.getSelectedTabPosition(), s);
    }
}
