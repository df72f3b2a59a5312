/*
 * Lets the user record a remark, a suggestion, a problem description and attachments for one
 * checklist entry, picked by position from the entry list held in the CtxParamsModel argument.
 * initView finds the views, loads the entry into them through setItemLayout and starts getData,
 * which chains two requests (code 1002 then 53) that fill the history list commonInfos and the
 * recommended list commonInfos2. setData then shows the matching radio tabs and a newbie guide.
 * EventManager messages FRIST and UPDATA let the host switch entries or re-run the visibility
 * rule. setRemarkData copies the edits back into the IndexEntryInfo only when isBack reports a
 * change.
 */
package com.zenbevia.work.checklist.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.message.MessageServer;
import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.base.BaseAddFileFragment;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.EditTextSheetXz;
import com.zenbevia.work.checklist.CheckListRemarkActivity;
import com.zenbevia.work.checklist.SheetDetailActivity;
import com.zenbevia.work.checklist.adapter.RemarkAdapter;
import com.zenbevia.work.checklist.dialog.LookProblemDialog;
import com.zenbevia.work.checklist.model.CommonInfo;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.EntryDetailsVo;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.util.HtmlImageGetter;
import com.zenbevia.work.checklist.util.MyTagHandler;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemarkFragment extends BaseAddFileFragment implements ImagWithAddAdapter.AdapterInter, RemarkAdapter.OnItemClick, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Message whose tag is a String; only the part before the first comma is used, as "true" or
     * "false" for setVisivis(String).
     */
    public static final String UPDATA = "remark_updata";
    /**
     * Message whose tag is an Integer index into mCtx.getIndexEntryInfoList(); the fragment
     * reloads that entry's fields and lists.
     */
    public static final String FRIST = "remark_frist";
    /**
     * Registered at the start of initView and unregistered in onDestroy, so messages stop once the
     * fragment is destroyed.
     */
    EventManager.OnNotifyListener notifyLis;
    EntryDetailsVo entryDetailsVo;
    private List<LocalMedia> attachmentsList;
    EditTextSheetXz etReason, etAdvice, etDescription;
    TextView tvContent, tvSourceName;
    LinearLayout llSuggest;
    RadioButton rbRecommend, rbHistory;
    GridView mygridview_upload_attachments;
    RadioGroup radioGroup;
    RecyclerView recyclerList;
    RemarkAdapter recyclerAdapter;
    private ImagWithAddAdapter mAdapter;
    /**
     * Filled from request 1002 (type 2) and shown under the rb_history tab.
     */
    private List<CommonInfo> commonInfos = new ArrayList<>();
    /**
     * Filled from request 53 (type 1) and shown under the rb_recommend tab.
     */
    private List<CommonInfo> commonInfos2 = new ArrayList<>();
    CtxParamsModel mCtx;
    IndexEntryInfo mIndexEntryInfo;
    int cuntrPosition;
    /**
     * Request parameters [indexLibId, entryLibId, userId, type]; it is rebuilt by getData and
     * reused for the chained second request.
     */
    List<Integer> list;
    /**
     * Never changes in this class, so every loadData call clears its target list before appending.
     */
    int page = 1;
    /**
     * False when setVisivis decides the entry takes a reason; passed to the adapter and used by
     * setData to choose a guide.
     */
    boolean isAdd = true;

    /**
     * Number of attachments the entry held when it was loaded; isBack compares the current list
     * against it.
     */
    int fileSize;

    /**
     * The keys written here ("data", "cuntrPosition", "entryDetailsVo") must match the ones
     * initView reads back from getArguments().
     */
    public static RemarkFragment newInstance(CtxParamsModel ctx, EntryDetailsVo entryDetailsVo, int cuntrPosition) {
        RemarkFragment fragment = new RemarkFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", ctx);
        bundle.putInt("cuntrPosition", cuntrPosition);
        bundle.putSerializable("entryDetailsVo", entryDetailsVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.remark_fragment;
    }

    @Override
    public void initView() {
        notifyLis = new EventManager.OnNotifyListener() {
            @Override
            public void onNotify(Object tag, String msg) {
                switch (msg) {
                    case FRIST:
                        // Unboxes the tag, so a FRIST message must carry an Integer or this throws
                        // ClassCastException.
                        int p = (int) tag;
                        mIndexEntryInfo = (IndexEntryInfo) mCtx.getIndexEntryInfoList().get(p);
                        // Taken before setItemLayout so that isBack later measures changes against
                        // the newly selected entry.
                        fileSize = mIndexEntryInfo.getFileObjList().size();
                        setItemLayout(p);
                        getData(p);
                        break;
                    case UPDATA:
                        String json = (String) tag;
                        // For example a tag of "true,3" passes "true" and switches the form to the
                        // reason layout.
                        setVisivis(json.split(",")[0]);
                        // Re-run because isAdd may have just changed, which alters both the guide
                        // step and the mode handed to the adapter.
                        setData();
                        break;

                }
            }
        };
        EventManager.getInstance().registerListener(notifyLis);
        Bundle bundle = getArguments();
        mCtx = (CtxParamsModel) bundle.getSerializable("data");
        etReason = findView(R.id.et_reason);
        etAdvice = findView(R.id.et_advice);
        rbRecommend = findView(R.id.rb_recommend);
        rbHistory = findView(R.id.rb_history);
        radioGroup = findView(R.id.radio_group);
        llSuggest = findView(R.id.ll_suggest);
        tvSourceName = findView(R.id.tv_source_name);
        mygridview_upload_attachments = findView(R.id.mygridview_upload_attachments);
        etDescription = findView(R.id.et_description);
        recyclerList = findView(R.id.recycler_list);
        tvContent = findView(R.id.tv_content);

        radioGroup.setOnCheckedChangeListener(this);
        entryDetailsVo = (EntryDetailsVo) bundle.getSerializable("entryDetailsVo");
        // Needs tvContent and tvSourceName, so it must run after the findView calls above.
        entryDetailsData(entryDetailsVo);
        recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerList.addItemDecoration(new RecycleViewDivider( // 添加ItemDecoration
                getActivity(), LinearLayoutManager.VERTICAL, AbViewUtil.dp2Px(getActivity(), 5), getResources().getColor(R.color.main_bg)));
        findView(R.id.tv_copy).setOnClickListener(this);
        recyclerAdapter = new RemarkAdapter(getActivity(), commonInfos);
        recyclerList.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnItemClick(this);

        // The attachment list and its adapter must exist before setItemLayout copies the entry's
        // files into them.
        attachmentsList = new ArrayList<>();
        mAdapter = new ImagWithAddAdapter(getActivity(), attachmentsList, this, true);
        mygridview_upload_attachments.setAdapter(mAdapter);


        cuntrPosition = bundle.getInt("cuntrPosition");

        mIndexEntryInfo = (IndexEntryInfo) mCtx.getIndexEntryInfoList().get(cuntrPosition);
        // Captures the loaded attachment count before any edit so that isBack has a baseline.
        fileSize = mIndexEntryInfo.getFileObjList().size();
        setItemLayout(cuntrPosition);

        getData(cuntrPosition);

    }


    /**
     * Shows the source block only when the first content item has non-empty details; a null vo, an
     * empty content list or blank details hide it.
     */
    public void entryDetailsData(EntryDetailsVo entryDetailsVo) {
        this.entryDetailsVo = entryDetailsVo;
        if (entryDetailsVo == null || ListUtils.isEmpty(entryDetailsVo.getContent()) || AbStrUtil.isEmpty(((EntryDetailsVo) entryDetailsVo.getContent().get(0)).getDetailes())) {
            findView(R.id.ll_source).setVisibility(View.GONE);
        } else {
            findView(R.id.ll_source).setVisibility(View.VISIBLE);
            MyTagHandler myHandler = new MyTagHandler(getActivity());
            // Newlines become <br /> because Html.fromHtml treats raw line breaks as whitespace;
            // HtmlImageGetter and MyTagHandler resolve images and tags inside the text.
            tvContent.setText(Html.fromHtml((AbStrUtil.getNotNullStr(((EntryDetailsVo) entryDetailsVo.getContent().get(0)).getDetailes()).replaceAll("\\n", "<br />")), new HtmlImageGetter(tvContent), myHandler));
            // Without LinkMovementMethod the links in the rendered HTML would not respond to taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvSourceName.setText(entryDetailsVo.getTitle());
        }
    }


    /**
     * 方法说明：保存到剪切板
     *
     * @param url
     */
    private void copy(String url) {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores the text as plain text with no label.
        ClipData myClip = ClipData.newPlainText(null, url);
        cmb.setPrimaryClip(myClip);
        ToastUtils.showToast(getActivity(), "复制成功");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unRegisterListener(notifyLis);
    }

    /**
     * When page is 1 the target list is cleared first, then the parsed items are appended; an
     * empty or unparsable array leaves the list empty rather than keeping stale items.
     */
    public void loadData(String jsonStr, List<CommonInfo> arr) {
        if (page == 1 && !ListUtils.isEmpty(arr)) {
            arr.clear();
        }
        List<CommonInfo> list = GsonUtils.getList(jsonStr, CommonInfo.class);
        if (!ListUtils.isEmpty(list)) {
            arr.addAll(list);
        }
    }

    public void getData(int cuntrPosition) {
        // Both lists are cleared up front, so the tabs never mix results from the previous entry
        // with the new one.
        commonInfos.clear();
        commonInfos2.clear();
        this.cuntrPosition = cuntrPosition;
        list = new ArrayList<>();
        list.add(mCtx.getIndexLibId());
        list.add(mIndexEntryInfo.getEntryLibId());
        // The user id comes from stored preferences and is converted with getNotNullInt, so a
        // missing value still gives an integer.
        list.add(AbStrUtil.getNotNullInt(tools.getValue("user_id")));
        // Only the type 2 request starts here; the type 1 request is chained from onRequestSucesss
        // after code 1002 answers.
        searchPlatformOrCompanyIndexList(list, 2, 1002);
    }

    public IndexEntryInfo getmIndexEntryInfo() {
        return mIndexEntryInfo;
    }

    /**
     * Returns without any request when the token or hospital preference is empty, so neither list
     * is refreshed in that case.
     */
    public void searchPlatformOrCompanyIndexList(List<Integer> list, int type, int s) {
        if (AbStrUtil.isEmpty(tools.getValue("token")) || AbStrUtil.isEmpty(tools.getValue("hospital"))) {
            return;
        }
        showprocessdialog();
        // Drops any type left from an earlier call before appending the new one. For example [a,
        // b, c, 2] becomes [a, b, c, 1] for the second request.
        if (list.size() > 3) {
            list.remove(3);
        }
        list.add(type);
        if (ListUtils.isEmpty(list)) {
            ListUtils.getList(new Integer[]{1403319, 11113778, 452488, type});
        }
        MessageServer.getCommonProblemAndSuggestionsByEntryId(list, page, s, this);
    }

    /**
     * Chooses the layout from the evaluation method and score. For example method 2 with score 5
     * gives "true", method 16 with score 3 gives "true", and an unlisted method gives "true" only
     * when score equals the entry score.
     */
    public String setVisivis(IndexEntryInfo mIndexEntryInfo) throws Exception {
        float score = mIndexEntryInfo.getScore();
        int type = mIndexEntryInfo.getEvaMethod();
        String isVisivis = "false";
        if (type == 7 || type == 13 || type == 11 || type == 4) {
            isVisivis = score == 1 || score == 2 ? "true" : "false";
        } else if (type == 16) {
            isVisivis = score != 1 ? "true" : "false";
        } else if (type == 2) {
            isVisivis = score == 5 ? "true" : "false";
        } else if (type == 5 || type == 14 || type == 17) {
            // The score 999.0 counts only for method 14; methods 5, 14 and 17 all accept a score
            // of 0.
            isVisivis = (score == 999.0 && type == 14) || score == 0 ? "true" : "false";
        } else if (type == 15) {
            // True for a score of 0 or below, and also for NaN, since every comparison with NaN is
            // false.
            isVisivis = !(score > 0) ? "true" : "false";
        } else {
            isVisivis = score == mIndexEntryInfo.getEntryScore() ? "true" : "false";
        }
        setVisivis(isVisivis);
        return isVisivis;
    }

    /**
     * Only the exact string "true" selects the reason layout (reason shown, advice and description
     * hidden, isAdd false); any other value selects the advice and description layout. The
     * attachment grid stays visible either way.
     */
    public void setVisivis(String mscore) {
        if (mscore.equals("true")) {
            isAdd = false;
            etReason.setVisibility(View.VISIBLE);
            etAdvice.setVisibility(View.GONE);
            findView(R.id.view_advice).setVisibility(View.GONE);
            etDescription.setVisibility(View.GONE);
            mygridview_upload_attachments.setVisibility(View.VISIBLE);
        } else {
            isAdd = true;
            etAdvice.setVisibility(View.VISIBLE);
            findView(R.id.view_advice).setVisibility(View.VISIBLE);
            etReason.setVisibility(View.GONE);
            etDescription.setVisibility(View.VISIBLE);
            mygridview_upload_attachments.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onDelet(int position) {
        // Removes only from the fragment's own list; the entry's file list changes only when
        // setRemarkData runs.
        attachmentsList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddPhoto(int position) {
        setImageSize(attachmentsList.size());
        takePhotoDialog.show();
    }

    private void setItemLayout(int position) {
        try {
            attachmentsList.clear();
            // attachmentsList is a separate list holding the same LocalMedia objects, which is
            // what lets isBack compare items by identity.
            attachmentsList.addAll(mIndexEntryInfo.getFileObjList());
            etReason.setText(AbStrUtil.getNotNullStr(mIndexEntryInfo.getRemark()));
            etAdvice.setText(AbStrUtil.getNotNullStr(mIndexEntryInfo.getSuggest()));
            etDescription.setText(AbStrUtil.getNotNullStr(mIndexEntryInfo.getDescription()));
            mAdapter.notifyDataSetChanged();
            // Any exception here, including one from setVisivis, is printed and swallowed, so the
            // fields may stay partly filled.
            setVisivis(mIndexEntryInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false and writes nothing when isBack finds no change; otherwise it stores all three
     * texts and the attachment list and returns true.
     */
    public boolean setRemarkData() {
        if (!isBack()) {
            mIndexEntryInfo.setRemark(getReasonText());
            mIndexEntryInfo.setSuggest(getAdviceText());
            mIndexEntryInfo.setDescription(getDescriptionText());
            mIndexEntryInfo.setFileObjList(getAttachmentsList());
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断填写内容和附件是否未做修改
     */
    public boolean isBack() {
        // Attachments count as unchanged only when they are the loaded ones, the same items in the
        // same order, so deleting one file and adding another is a change.
        boolean sameFiles = getAttachmentsList().size() == fileSize && mIndexEntryInfo.getFileObjList().size() == fileSize;
        for (int i = 0; sameFiles && i < fileSize; i++) {
            // Identity comparison, so a freshly picked copy of the same file counts as a change
            // even when its path matches.
            sameFiles = getAttachmentsList().get(i) == mIndexEntryInfo.getFileObjList().get(i);
        }
        // Stored values go through getNotNullStr, so a null remark and an empty field count as
        // equal.
        return AbStrUtil.getNotNullStr(mIndexEntryInfo.getDescription()).equals(getDescriptionText()) &&
                AbStrUtil.getNotNullStr(mIndexEntryInfo.getRemark()).equals(getReasonText()) &&
                AbStrUtil.getNotNullStr(mIndexEntryInfo.getSuggest()).equals(getAdviceText()) &&
                sameFiles;
    }

    public List<LocalMedia> getAttachmentsList() {
        return attachmentsList;
    }

    public String getReasonText() {
        return etReason.getText().toString();
    }


    public String getAdviceText() {
        return etAdvice.getText().toString();
    }

    public String getDescriptionText() {
        return etDescription.getText().toString();
    }

    public boolean getEnabled() {
        return etAdvice.getEnabled();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject result) {
        // The base class handles the response first; the switch then chains request 53 off 1002
        // and renders after 53.
        super.onRequestSucesss(requestCode, result);
        switch (requestCode) {
            case 1002:
                // The second request starts before the first response is parsed; commonInfos is
                // still filled right after, and setData runs only once 53 answers.
                searchPlatformOrCompanyIndexList(list, 1, 53);
                if (result.optJSONArray("data") != null) {
                    loadData(result.optJSONArray("data").toString(), commonInfos);
                }
                break;
            case 53:
                // setData runs whether or not data came back, so the tabs and guide always reflect
                // the final state.
                if (result.optJSONArray("data") == null) {
                    setData();
                } else {
                    loadData(result.optJSONArray("data").toString(), commonInfos2);
                    setData();
                }
                break;
        }
    }

    private void setData() {
        // With no items, or in reason mode, guide REMARK_ONE step 0 appears only once, because the
        // "isData" flag is set right after. Otherwise REMARK_TWO shows step 1 if the flag is
        // already set, or step 2 on the first run.
        if (ListUtils.isEmpty(commonInfos) && ListUtils.isEmpty(commonInfos2) || !isAdd) {
            if (!tools.getValue_boolean("isData")) {
                showGuide("REMARK_ONE", 0);
                tools.putValue("isData", true);
            }
        } else {
            if (tools.getValue_boolean("isData")) {
                showGuide("REMARK_TWO", 1);
            } else {
                showGuide("REMARK_TWO", 2);
                tools.putValue("isData", true);
            }
        }
        // Picks the tabs from which lists have items. For example an empty history list and three
        // recommendations show only the recommend tab, checked.
        if (ListUtils.isEmpty(commonInfos) && ListUtils.isEmpty(commonInfos2)) {
            llSuggest.setVisibility(View.GONE);
        } else if (ListUtils.isEmpty(commonInfos) && !ListUtils.isEmpty(commonInfos2)) {
            llSuggest.setVisibility(View.VISIBLE);
            rbHistory.setVisibility(View.GONE);
            rbRecommend.setVisibility(View.VISIBLE);
            // setChecked does not notify the listener when the button is already checked, so the
            // data source is also set directly on the next line.
            rbRecommend.setChecked(true);
            recyclerAdapter.setDataSource2(commonInfos2, isAdd);
        } else if (!ListUtils.isEmpty(commonInfos) && ListUtils.isEmpty(commonInfos2)) {
            llSuggest.setVisibility(View.VISIBLE);
            rbHistory.setVisibility(View.VISIBLE);
            rbRecommend.setVisibility(View.GONE);
            rbHistory.setChecked(true);
            recyclerAdapter.setDataSource2(commonInfos, isAdd);
        } else {
            llSuggest.setVisibility(View.VISIBLE);
            rbHistory.setVisibility(View.VISIBLE);
            rbRecommend.setVisibility(View.VISIBLE);
            rbHistory.setChecked(true);
            recyclerAdapter.setDataSource2(commonInfos, isAdd);
        }
    }

    private void showGuide(String newbie, int step) {
        // Any host other than CheckListRemarkActivity is cast to SheetDetailActivity, so the
        // fragment must sit in one of those two.
        if (getActivity() instanceof CheckListRemarkActivity) {
            ((CheckListRemarkActivity) getActivity()).guideNewbie(newbie, step);
        } else {
            ((SheetDetailActivity) getActivity()).guideNewbie(newbie, step);
        }
    }

    @Override
    public void onSelect(int position) {

    }

    @Override
    public void onPerView(List<LocalMedia> selectList, int position) {
        // Opens the picture library's full-screen preview at the tapped position.
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .openExternalPreview(position, selectList);
    }

    @Override
    protected void onChooseSuc(String probBuf, String sugBuf) {

    }

    @Override
    public void AddImgFiles(List<LocalMedia> imgs, String tag) {
        if (ListUtils.isEmpty(imgs))
            return;
        // Every picked item is added before a single adapter refresh.
        for (LocalMedia itemImg : imgs) {
            addAttachments(itemImg);
        }
        mAdapter.notifyDataSetChanged();
    }


    public void addAttachments(LocalMedia selectItem) {
        // Path precedence: the editor path, then the crop path if not compressed, then the
        // compress path if compressed, then a non-empty real path, else the plain path. For
        // example an item that is both cropped and compressed uses the compress path.
        String path = selectItem.isEditor() ? selectItem.getEditorPath() :
                (selectItem.isCut() && !selectItem.isCompressed()) ? selectItem.getCutPath() :
                        (selectItem.isCompressed() || (selectItem.isCut() && selectItem.isCompressed())) ? selectItem.getCompressPath() : !AbStrUtil.isEmpty(selectItem.getRealPath()) ? selectItem.getRealPath() : selectItem.getPath();
        selectItem.setState("1");//文件状态
        selectItem.setMediaType("1");//文件类型
        // The chosen local path doubles as the media id.
        selectItem.setMediaId(path);
        attachmentsList.add(selectItem);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Swaps the list shown without reloading, keeping the current isAdd mode.
        switch (checkedId) {
            case R.id.rb_history:
                recyclerAdapter.setDataSource2(commonInfos, isAdd);
                break;
            case R.id.rb_recommend:
                recyclerAdapter.setDataSource2(commonInfos2, isAdd);
                break;
        }
    }

    @Override
    public void addString(CommonInfo item) {
        String strD = AbStrUtil.getNotNullStr(etAdvice.getText().toString());
        String srrP = AbStrUtil.getNotNullStr(etDescription.getText().toString());

        StringBuilder probBuf = new StringBuilder();
        StringBuilder sugBuf = new StringBuilder();
        if (!AbStrUtil.isEmpty(srrP))
            probBuf.append(srrP);
        if (!AbStrUtil.isEmpty(strD))
            sugBuf.append(strD);
        if (AbStrUtil.getNotNullStr(item.getStandderOrigin()).trim().contains(strD.trim())) {
            sugBuf = new StringBuilder();
            sugBuf.append(AbStrUtil.getNotNullStr(item.getStandderOrigin()));
        } else if (!strD.trim().contains(AbStrUtil.getNotNullStr(item.getStandderOrigin()).trim())) {
            // The separator is skipped when the text already ends with a full-width or ASCII
            // semicolon.
            if (!AbStrUtil.isEmpty(strD) && !strD.endsWith("；") && (!AbStrUtil.isEmpty(strD) && !strD.endsWith(";"))) {
                sugBuf.append("；");
            }
            sugBuf.append(AbStrUtil.isEmpty(item.getStandderOrigin()) ? "" : "<br/>" +item.getStandderOrigin());
        }

        if (AbStrUtil.getNotNullStr(item.getCommonProblem()).trim().contains(srrP.trim())) {
            probBuf = new StringBuilder();
            probBuf.append(AbStrUtil.getNotNullStr(item.getCommonProblem()));
        } else if (!srrP.trim().contains(AbStrUtil.getNotNullStr(item.getCommonProblem()).trim())) {
            if (!AbStrUtil.isEmpty(srrP) && !srrP.endsWith("；") && (!AbStrUtil.isEmpty(srrP) && !srrP.endsWith(";"))) {
                probBuf.append("；");
            }
            probBuf.append(AbStrUtil.isEmpty(item.getCommonProblem()) ? "" : "<br/>" +item.getCommonProblem());
        }

        // The limit is 200 chars of the merged text. Confirming the dialog replaces both fields
        // with the item's own problem and standard alone, dropping what was typed.
        if (probBuf.toString().length() > 200) {
            StringBuilder finalProbBuf = new StringBuilder();
            StringBuilder finalSugBuf = new StringBuilder();
            finalSugBuf.append(AbStrUtil.getNotNullStr(item.getStandderOrigin()));
            showFirstDialog("问题描述字数不能超过200个字，确定要覆盖已填写的内容？", "去修改", "确定覆盖", new FristDialog.ButtomClick() {

                @Override
                public void onLeftLienster() {
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    finalProbBuf.append(AbStrUtil.getNotNullStr(item.getCommonProblem()));
                    onChooseSuc(finalProbBuf, finalSugBuf);
                    fristDialog.dismiss();
                }
            });
            return;
        } else if (sugBuf.toString().length() > 200) {
            StringBuilder finalProbBuf = new StringBuilder();
            finalProbBuf.append(AbStrUtil.getNotNullStr(item.getCommonProblem()));
            StringBuilder finalSugBuf = new StringBuilder();
            showFirstDialog("建议/管理要求字数不能超过200个字，确定要覆盖已填写的内容？", "去修改", "确定覆盖", new FristDialog.ButtomClick() {

                @Override
                public void onLeftLienster() {
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    finalSugBuf.append(AbStrUtil.getNotNullStr(item.getStandderOrigin()));
                    onChooseSuc(finalProbBuf, finalSugBuf);
                    fristDialog.dismiss();
                }
            });
            return;
        }
        ToastUtils.showToast(getActivity(), "已添加到问题框和建议框");
        // Within both limits the merged texts are written as built.
        onChooseSuc(probBuf, sugBuf);
    }

    /**
     * Logs an analytics event tagged with the tools code and the host kind, then writes both texts
     * into the fields.
     */
    private void onChooseSuc(StringBuilder probBuf, StringBuilder sugBuf) {
        Map<String, String> maps = AbViewUtil.getMapSign();
        maps.put("Um_Key_ToolsName", mCtx.getToolsCode());
        maps.put("Um_Key_ToolsKind", getActivity() instanceof CheckListRemarkActivity ? "简版" : "详版");

        MobclickAgent.onEvent(getActivity(), "Um_Event_ToolsAddQuestionSuggest", maps);
        String probStr = probBuf.toString();
        String sugStr = sugBuf.toString();
        etDescription.setText(AbStrUtil.getNotNullStr(probStr));
        etAdvice.setText(AbStrUtil.getNotNullStr(sugStr));
    }

    @Override
    public void onItemClick(View view, CommonInfo item) {
        new LookProblemDialog(getActivity(), item).show();
    }

    //判断点击位置是否在EditText以外区域
    public boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditTextSheetXz) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom);
        }
        return false;
    }

    public void hideKeyboard(IBinder token) {
        // All three fields lose focus even when the token is null and the keyboard is not asked to
        // hide.
        etReason.clearFocus();
        etAdvice.clearFocus();
        etDescription.clearFocus();
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy:
                Map<String, String> maps = AbViewUtil.getMapSign();
                maps.put("Um_Key_ToolsKind", getActivity() instanceof CheckListRemarkActivity ? "简版" : "详版");
                MobclickAgent.onEvent(getActivity(), "Um_Event_ToolsCopySource", maps);
                // Copies the rendered plain text of the source, not the HTML, trimmed of outer
                // whitespace.
                copy(tvContent.getText().toString().trim());
                break;
        }
    }
}
