/*
 * Shows the user's department or ward cards in a RecyclerView and turns taps on their action
 * buttons into screens. DepartModel loads the data and calls back ondataDepart, which gives each
 * card a button list whose length depends on postId and the isopen flag. onSubItemClick later maps
 * a tapped button's index back to a screen using that same length. Every tap passes a token check
 * and a welcome-dialog check before a screen opens. Picking another ward goes through
 * SelectedCellActivity and onActivityResult, which overwrite the first card, store the choice in
 * tools and redraw the list.
 */
package com.zenbevia.acaide.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.adapter.DepartRecyAdapter;
import com.zenbevia.acaide.main.fragment.model.CompanyBean;
import com.zenbevia.acaide.main.fragment.model.DepartModel;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.acaide.main.setting.SupervisorActivity;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.DepartFragmentBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.problemBook.PorblemBookActivity;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;
import com.zenbevia.work.report.model.TemplateDataBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartFragment extends BaseFragment implements DepartModel.DataListener, DepartRecyAdapter.OnItemClcik {

    /**
     * Post value read from tools once in initView. A value of 5 drops the second and third buttons
     * from every card, which changes what button index 1 opens.
     */
    int postId;
    DepartFragmentBinding binding;
    DepartRecyAdapter recyclerAdapter;
    DepartModel viewModel;
    EventManager.OnNotifyListener notifyLis;
    /**
     * Event name that the listener registered in initView answers by asking the model to reload.
     */
    public static final String UPDATA = "DepartUpdata";


    public static DepartFragment newInstance() {
        DepartFragment fragment = new DepartFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built and the listener registered only on the first call. Later calls reuse
        // rootView, so initView runs once per fragment instance.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.depart_fragment, container, false);
            viewModel = new DepartModel(this);
            binding.setViewModel(viewModel);
            rootView = binding.getRoot();
            initView();
        } else {
            // A reused view may still sit in its previous container, and an Android View can have
            // only one parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        tools.putValue("isDepart", 0);
    }

    private void initView() {
        // Registered here and removed in onDestroy, so the listener lives as long as the fragment
        // and not just its view.
        notifyLis = (sender, event) -> {
            switch (event) {
                case UPDATA:
                    //更新该页面的数据
                    viewModel.refeshData();
                    break;
            }
        };
        EventManager.getInstance().registerListener(notifyLis);
        // Read only once here, so a postid stored later does not change the buttons until a new
        // view is built.
        postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unRegisterListener(notifyLis);
    }

    @Override
    public void loadData(TemplateDataBean templateBean) {

    }

    @Override
    public void ondataDepart(List<CompanyBean> beans, boolean isopen) {
        // Gives every card a fresh label list. The first entry is always the supervision button, a
        // postId other than 5 adds two more, and isopen appends the problem-ledger entry last. The
        // sizes are therefore 1, 2, 3 or 4, and startIntent relies on them. An empty list skips
        // the labelling but still reaches the model and the adapter.
        if (!ListUtils.isEmpty(beans)) {
            for (CompanyBean c : beans) {
                List<String> button = new ArrayList<>();
                button.add("发起督查");
                if (postId != 5) {
                    button.add("发起改进");
                    button.add("记消耗品");
                }
                if (isopen) {
                    button.add("问题台账本");
                }
                c.setList(button);
            }
        }
        viewModel.setList(beans);

        // The layout manager and adapter are created on the first delivery and reused for later
        // refreshes.
        if (recyclerAdapter == null) {
            binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerAdapter = new DepartRecyAdapter(getActivity(), this);
            binding.recyclerList.setAdapter(recyclerAdapter);
        }
        recyclerAdapter.setDataSource(beans);
    }

    @Override
    public void onRefreshComplete() {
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
        ToastUtil.showMessage(msg);
    }

    @Override
    public void onSubItemClick(CompanyBean compnayBean, int position) {
        // Applies the same gate as onSelectDepartClick. Without a stored token, the host, which
        // must be MainActivity for the cast, is asked to log in again. Otherwise the screen opens
        // right away when isTastandTime holds, or when isShowWelcomeDialog returns false.
        String state = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
        String stateName = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));
        int isAp = AbStrUtil.getNotNullInt(tools.getValue("state"));
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            ((MainActivity) getActivity()).relogin(getActivity(), false);
            return;
        }
        if (isTastandTime()) {
            startIntent(compnayBean, position);
        } else if (!isShowWelcomeDialog(getActivity(), state, stateName, false)) {
            startIntent(compnayBean, position);
        }


    }

    //  根据科室(病区)，跳转工具
    private void startIntent(CompanyBean patientDepartBean, int position) {
        Intent intent;
        // position is the tapped button's index in the label list that ondataDepart built for this
        // card.
        switch (position) {
            case 0:
                intent = new Intent();
                intent.setClass(getActivity(), SupervisorActivity.class);
                intent.putExtra("isDepart", 1);
                startActivity(intent);
                break;
            case 1:
                // Index 1 is the ledger only when postId is 5 and isopen is set, which gives a
                // two-entry list. For example, postId 5 with isopen gives size 2 and opens the
                // ledger, while postId 3 gives size 3 or 4 and index 1 goes to startWs.
                if (patientDepartBean.getList().size() <= 2) {
                    startProblemBook(patientDepartBean);
                } else {
                    startWs();
                }
                break;
            case 2:
                intent = new Intent();
                intent.setClass(getActivity(), WorkWebActivity.class);
                // The card's ids and names become query parameters on the consumables web page.
                // Numeric ids are turned into strings by concatenation.
                Map<String, String> params = new HashMap<>();
                params.put("departId", patientDepartBean.getDeptId() + "");
                params.put("deptName", patientDepartBean.getDeptName());
                params.put("wardId", patientDepartBean.getWardId() + "");
                params.put("wardName", patientDepartBean.getWardName());
                String mLoginUrl = AbStrUtil.getUrl(WebUrl.NEED_WHC_URL, params, false);
                intent.putExtra("url", mLoginUrl);
                intent.putExtra("toolsId", 400505);
                intent.putExtra("title", "手卫生消耗品");
                intent.putExtra("toolName", "手卫生消耗品");
                intent.putExtra("toolCode", "WHC");
                startActivity(intent);
                break;
            // Index 3 exists only in four-entry lists, where the ledger is the last entry.
            case 3:
                startProblemBook(patientDepartBean);
                break;
        }
    }

    // 问题台账本，仅新版督导本可用
    private void startProblemBook(CompanyBean patientDepartBean) {
        // Without the new supervision-book version flag, only a toast is shown and nothing opens.
        if (tools.getValue_int("isPdcaVersion") != 1) {
            ToastUtils.showToast(getActivity(), "使用问题台账本前，请院感主任/管理员联系客服将督导本升级到新版");
        } else {
            Map map = AbViewUtil.getMapSign();
            map.put("Um_Key_OperateLocation", "首页-单元");
            MobclickAgent.onEvent(getActivity(), "Um_Event_PDeskLeger", map);
            Intent intent = new Intent();
            intent.setClass(getActivity(), PorblemBookActivity.class);
            // wardId is passed only when positive, so the ledger screen gets no extra for 0 or
            // negative ids.
            if (patientDepartBean.getWardId() > 0) {
                intent.putExtra("wardId", patientDepartBean.getWardId());
            }
            startActivity(intent);
        }
    }

    private void startWs() {
        Intent intent;
        intent = new Intent();
        // The isPdcaVersion flag picks one of two supervision home screens. Both get the same
        // extras.
        if (tools.getValue_int("isPdcaVersion") == 1) {
            //PDCA需要跳转到首页
            intent.setClass(getActivity(), SupervisorHomeXHActivity.class);
        } else {
            intent.setClass(getActivity(), SupervisorHomeActivity.class);
        }
        intent.putExtra("toolsId", 400341);
        intent.putExtra("toolCode", "WS");
        intent.putExtra("isDepart", 1);
        startActivity(intent);
        // Replaces the default transition with the anim_no resources for entering and leaving.
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    public void onSelectDepartClick(int position, CompanyBean patientDepartBean) {

        String state = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
        String stateName = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            ((MainActivity) getActivity()).relogin(getActivity(), false);
            return;
        }
        if (isTastandTime()) {
            startCellActivity();
        } else if (!isShowWelcomeDialog(getActivity(), state, stateName, false)) {
            startCellActivity();
        }
    }

    private void startCellActivity() {
        Map map = AbViewUtil.getMapSign();
        MobclickAgent.onEvent(getActivity(), "Um_Event_WardChoice", map);
        Intent intent = new Intent(getActivity(), SelectedCellActivity.class);
        intent.putExtra("is_radio", true);
        // Request code 17 * 16 (272) must match the check in onActivityResult. The picker is
        // started with is_radio set, and its answer is read back as radio_unit_list.
        startActivityForResult(intent, 17 * 16);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17 * 16 && resultCode == Activity.RESULT_OK) {
            //我选择的科室-单选病区信息
            List<NewDepartVos.DataBean.ChildrenBean> list = (List<NewDepartVos.DataBean.ChildrenBean>)
                    data.getSerializableExtra("radio_unit_list");
            // An empty or missing selection leaves the cards unchanged.
            if (list == null || list.size() == 0) {
                return;
            }
            // Only the first selected unit is used, and it overwrites the first card in the
            // model's list, so that list must hold at least one bean. The adapter then reloads
            // from the same list.
            CompanyBean bean = viewModel.getList().get(0);
            bean.setDeptId(list.get(0).getId());
            bean.setWardId(list.get(0).getWordDepartId());
            bean.setDeptName(list.get(0).getName());
            bean.setWardName(list.get(0).getWordName());
            saveDepartData(bean);
            recyclerAdapter.setDataSource(viewModel.getList());
        }
    }

    private void saveDepartData(CompanyBean bean) {
        tools.putValue("ward_save_name", bean.getWardName());
        tools.putValue("ward_save_id", bean.getWardId());
        tools.putValue("depart_save_id", bean.getDeptId());
        tools.putValue("depart_save_name", bean.getDeptName());
    }
}
