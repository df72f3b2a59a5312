/*
 * Shows one inspection problem item as a card and writes the user's edits straight back into its
 * ProblemMapsVo. setData fills the title, category summary, existing problem, suggestion, custom
 * content and attachments, and setTextWatcher attaches watchers that copy each edit into the
 * matching vo field. setListener hooks up the shared click listener and the expand checkbox, and
 * setViewEnabled decides what can be edited. Each EditText keeps its current watcher in its tag,
 * so setData can detach the old watcher before loading new text when the view is bound again.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.ProblemMapsVo;

import java.util.List;

public class ProblemIssueView extends LinearLayout {
    int position;
    private Context mContext;
    CheckBox itvBasicOpen;
    LinearLayout layout;
    TextView textviewTitle;
    EditTextSheet tvSuggest;
    TextView tvDelete;
    LinearLayout llProblemType;
    TextView tvType;
    EditTextSheet tvMeAnswer;
    UpImaAttachmentsView uploadlog;
    EditTextSheet tvExistAnswer;

    public ProblemIssueView(Context context) {
        super(context);
    }


    /**
     * Only this constructor inflates problem_issue_layout and looks up the children. With the
     * one-argument constructor these fields stay null.
     */
    public ProblemIssueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.problem_issue_layout, this, true);
        mContext = context;
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.theProblemView);
        itvBasicOpen = (CheckBox) layout.findViewById(R.id.itv_basic_open);
        textviewTitle = (TextView) layout.findViewById(R.id.textview_title);
        tvSuggest = (EditTextSheet) layout.findViewById(R.id.tv_suggest);
        llProblemType = (LinearLayout) layout.findViewById(R.id.ll_problem_type);
        tvType = (TextView) layout.findViewById(R.id.tv_type);
        tvMeAnswer = (EditTextSheet) layout.findViewById(R.id.tv_me_answer);
        tvDelete = (TextView) layout.findViewById(R.id.tv_delete);
        uploadlog = (UpImaAttachmentsView) layout.findViewById(R.id.uploadlog);
        tvExistAnswer = (EditTextSheet) layout.findViewById(R.id.tv_exist_answer);


        //-必须在最后加上这个，释放资源
        mTypedArray.recycle();
    }

    public void setData(int position, ProblemMapsVo vo, ImagWithAddAdapter.AdapterInter listener) {
        this.position = position;
        List<JobListVo> typeList = vo.getAnswerTypeList();
        textviewTitle.setText(AbStrUtil.isEmpty(vo.getTitle()) ? "存在问题一" : vo.getTitle());
        if (!ListUtils.isEmpty(typeList)) {
            // The category label comes from the first entry, using its sub type name if set and
            // its name otherwise. For example, three entries where the first is named A give
            // "A等3个类别".
            String typeName = AbStrUtil.isEmpty(typeList.get(0).getAnswerSubTypeName()) ? typeList.get(0).getName() : typeList.get(0).getAnswerSubTypeName();
            if (typeList.size() == 1) {
                tvType.setText(typeName);
            } else {
                tvType.setText(typeName + "等" + typeList.size() + "个类别");
            }
        } else {
            tvType.setText("");
        }

        // 去除输入框文本变化监听
        if (tvExistAnswer.getEt().getTag() != null && tvExistAnswer.getEt().getTag() instanceof TextWatcher) {
            tvExistAnswer.getEt().removeTextChangedListener((TextWatcher) tvExistAnswer.getEt().getTag());
        }
        // 去除输入框文本变化监听
        if (tvSuggest.getEt().getTag() != null && tvSuggest.getEt().getTag() instanceof TextWatcher) {
            tvSuggest.getEt().removeTextChangedListener((TextWatcher) tvSuggest.getEt().getTag());
        }
        if (!AbStrUtil.isEmpty(vo.getExistProblem())) {
            // Each 【未达标】 marker is wrapped in a red font tag so that setTextHtml renders it in
            // red.
            String text = vo.getExistProblem().replaceAll("【未达标】", "<font color='#FF0909'>【未达标】</font>");
            tvExistAnswer.setTextHtml(text);
        } else {
            tvExistAnswer.setText("");
        }
        tvSuggest.setTextHtml(AbStrUtil.getNotNullStr(vo.getSuggest()));
        if (!AbStrUtil.isEmpty(vo.getCustomProblemContent())) {
            tvMeAnswer.setVisibility(VISIBLE);
            // The custom answer field is shown, filled and watched only when the vo has custom
            // content.
            if (tvMeAnswer.getEt().getTag() != null && tvMeAnswer.getEt().getTag() instanceof TextWatcher) {
                tvMeAnswer.getEt().removeTextChangedListener((TextWatcher) tvMeAnswer.getEt().getTag());
            }
            tvMeAnswer.setTextHtml(vo.getCustomProblemContent());
            setTextWatcher(tvMeAnswer.getEt(), 2, vo);
        } else {
            tvMeAnswer.setVisibility(GONE);
        }

        // 对该View中的输入框 设置 文本变化的监听
        setTextWatcher(tvSuggest.getEt(), 1, vo);
        setTextWatcher(tvExistAnswer.getEt(), 0, vo);
        // Attachments are capped at the first 8, and the vo keeps the shortened list.
        if (!ListUtils.isEmpty(vo.getAnswerAttachmentList()) && vo.getAnswerAttachmentList().size() > 8) {
            vo.setAnswerAttachmentList(vo.getAnswerAttachmentList().subList(0, 8));
        }
        uploadlog.setAdapter(vo.getAnswerAttachmentList(), listener);
    }

    /**
     * 为输入框设置 文本变化的监听实现动态实时录入数据
     * 这里 要注意的是不能对所有的输入框设置 而应该对 对应的输入框 需要进行判断
     *
     * @param editText 需要监听的输入框
     * @param type     1:修改建议 2:自定义内容 其他:存在问题
     */
    public void setTextWatcher(EditText editText, int type, ProblemMapsVo vo) {
        // The watcher captures vo and type. afterTextChanged overwrites the whole field with the
        // current text: type 1 sets the suggestion, type 2 the custom content, and any other value
        // the existing problem.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (type == 1) {//修改内容
                    vo.setSuggest(s.toString());
                } else if (type == 2) {
                    vo.setCustomProblemContent(s.toString());
                } else {
                    vo.setExistProblem(s.toString());
                }
            }
        };
        // The tag holds the watcher so that the next setData can find and remove it.
        editText.setTag(textWatcher);//保存监听器
        editText.clearFocus();
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * One listener handles the type row, the answer button of the existing problem field and the
     * delete button, so it must branch on view id. The checkbox shows or hides the content block
     * and swaps the header background.
     */
    public void setListener(OnClickListener onClickListener) {
        llProblemType.setOnClickListener(onClickListener);
        tvExistAnswer.setAnswerListener(onClickListener);
        tvDelete.setOnClickListener(onClickListener);
        itvBasicOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                layout.findViewById(R.id.ll_exits_content).setVisibility(isChecked?VISIBLE:GONE);
                layout.findViewById(R.id.ll_top).setBackgroundResource(isChecked? R.drawable.ll_bg_top : R.drawable.ll_bg_top_nol);
            }
        });
    }

    /**
     * Editing follows isSelect, except the suggestion, which is also editable when isHuiFang is
     * true. Delete shows only when the card is editable and size exceeds 1. The answer button
     * shows only when the card is editable and isTypeMore is false.
     */
    public void setViewEnabled(int size, boolean isSelect, boolean isTypeMore, boolean isHuiFang) {
        uploadlog.setAdapterEnach(isSelect);
        tvMeAnswer.setEnabled(isSelect);
        tvExistAnswer.setEnabled(isSelect);
        tvSuggest.setEnabled((isSelect || isHuiFang) ? true : false);
        tvType.setHint(isTypeMore ? "可多选" : "请选择");
        if (isSelect) {
            tvDelete.setVisibility(size > 1 ? VISIBLE : GONE);
        } else {
            tvDelete.setVisibility(GONE);
        }
        if (isSelect) {
            tvExistAnswer.setAnswerVisibility(isTypeMore ? GONE : VISIBLE);
        } else {
            tvExistAnswer.setAnswerVisibility(GONE);
        }

        uploadlog.setEnabled(true);
    }
}
