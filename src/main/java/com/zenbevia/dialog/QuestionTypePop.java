/*
 * Builds its views in the constructor, so setList, setTvTitle and setTvText can be called before
 * show. The adapter always reads the current list field. setList swaps that field and notifies the
 * adapter. Tapping a row closes the dialog and passes OnJobID the chosen item, its children, a
 * null parent and the current title.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.JobListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom list of options (roles, posts, titles...). Picking one closes the list and reports the
 * option, its sub-options and the list's title.
 */
public class QuestionTypePop extends BaseDialog {

    /**
     * This class always passes null for parent.
     */
    public interface OnJobID {
        void getIdandName(JobListVo bean, List<JobListVo> children, JobListVo parent, String dialogTitle);
    }

    private final OnJobID onJobID;
    private final TextView tvTitle;
    private final TextView tvEmpty;
    private final ListView listView;
    /**
     * Starts empty, so the count is 0 and the empty view shows until setList is called.
     */
    private List<JobListVo> list = new ArrayList<>();
    /**
     * Reported with each pick; setTvTitle updates it together with the header.
     */
    private String title;

    public QuestionTypePop(Context context, OnJobID onJobID, String title) {
        super(context);
        this.onJobID = onJobID;
        this.title = title;
        setContentView(R.layout.dialog_question_type);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        tvTitle = findView(R.id.tv_title);
        tvEmpty = findView(R.id.tv_empty);
        listView = findView(R.id.listview);
        tvTitle.setText(title);
        listView.setEmptyView(tvEmpty);
        // The adapter field below is an instance initializer, so it is already built when this
        // constructor body runs.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Positions index the current list; notifyDataSetChanged in setList keeps the rows and
            // this lookup in step.
            JobListVo vo = list.get(position);
            dismiss();
            // Reads this.title rather than the constructor argument, so a title changed by
            // setTvTitle is reported.
            onJobID.getIdandName(vo, vo.getChildren(), null, this.title);
        });
        findView(R.id.btn_cancel).setOnClickListener(v -> dismiss());
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only inflates when there is no recycled row; reused rows just get their text
            // replaced.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.common_dy_text, parent, false);
            }
            TextView txt = convertView.findViewById(R.id.txt);
            txt.setText(list.get(position).getName());
            return convertView;
        }
    };

    public void setList(List<JobListVo> list) {
        // Null becomes an empty list. Any other list is kept by reference, so the caller's later
        // edits appear only after another notify.
        this.list = list == null ? new ArrayList<>() : list;
        adapter.notifyDataSetChanged();
    }

    /**
     * Text shown when there are no options.
     */
    public void setTvText(String text) {
        tvEmpty.setText(text);
    }

    public void setTvTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
    }

    /**
     * Whether a touch outside the list closes it.
     */
    public void setOpen(boolean open) {
        setCanceledOnTouchOutside(open);
    }
}
