/*
 * Lists the problem categories the caller already chose, lets the user delete them, then returns
 * the remaining list under "data". Leaving through the system back button or the top bar's back
 * returns RESULT_OK, while the next button returns result code 1, so the caller can tell "edited"
 * from "finished". Both paths go through back, which always attaches the current list.
 */
package com.zenbevia.work.report.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.JobListVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选问题类别: 可删除;返回键带回修改(RESULT_OK),确定直接完成选择(结果码 1)
 */
public class TypeNumberActivity extends BaseFragmentActivity {
    List<JobListVo> list = new ArrayList<>();
    boolean isAll;
    BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.type_number_activity);
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("data") != null) {
            // Copied into a new ArrayList so that deletions work on a mutable list owned by this
            // screen.
            list = new ArrayList<>((List<JobListVo>) getIntent().getExtras().getSerializable("data"));
        }
        // When isAll is true, the next button accepts an empty list.
        isAll = getIntent().getBooleanExtra("isAll", false);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("已选问题类别");
        topView.onbackClick(this, v -> back(RESULT_OK));
        ListView listView = findView(R.id.listView);
        listView.setEmptyView(findView(R.id.layout_empty));
        adapter = new BaseAdapter() {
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
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Views are recycled, so the name and the delete listener below are set again
                    // on every bind.
                    convertView = LayoutInflater.from(TypeNumberActivity.this).inflate(R.layout.fordepte_child_item, parent, false);
                }
                JobListVo vo = list.get(position);
                TextView tvName = convertView.findViewById(R.id.tv_name);
                // Rows without a sub-type name show the item name. Otherwise they show the type
                // and sub-type names joined through strContactStr with "-".
                tvName.setText(AbStrUtil.isEmpty(vo.getAnswerSubTypeName()) ? vo.getName()
                        : AbStrUtil.strContactStr(vo.getAnswerTypeName(), "-", vo.getAnswerSubTypeName()));
                convertView.findViewById(R.id.tv_delete).setOnClickListener(v -> {
                    // position is captured at bind time. notifyDataSetChanged rebinds every row,
                    // so the remaining rows get their new positions before the next tap.
                    list.remove(position);
                    notifyDataSetChanged();
                });
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        findView(R.id.btn_next).setOnClickListener(v -> {
            if (list.isEmpty() && !isAll) {
                ToastUtils.showToast(this, "请选择问题类别！");
                return;
            }
            // Result code 1 equals Activity.RESULT_FIRST_USER, which differs from the RESULT_OK
            // (-1) used for back.
            back(1);
        });
    }

    @Override
    public void onBackPressed() {
        back(RESULT_OK);
    }

    /**
     * The list goes into the bundle as it is, so the caller receives whatever is left after
     * deletions, possibly an empty list.
     */
    private void back(int resultCode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) list);
        intent.putExtras(bundle);
        setResult(resultCode, intent);
        finish();
    }
}
