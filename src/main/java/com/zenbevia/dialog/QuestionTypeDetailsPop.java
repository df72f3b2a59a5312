/*
 * Lists the names of the given JobListVo items, read-only, in a plain ListView with a close
 * button. Each row shows the item name when it has no sub-type name; otherwise
 * AbStrUtil.strContactStr builds the row from the type name, "-" and the sub-type name.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.JobListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看某个问题已选的全部类别
 */
public class QuestionTypeDetailsPop extends Dialog {
    private final List<JobListVo> list;

    public QuestionTypeDetailsPop(Context context, List<JobListVo> list) {
        super(context);
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, as window features must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_type_details_pop);
        List<String> names = new ArrayList<>();
        // The list must be non-null; an empty list gives an empty ListView. Names are copied into
        // a new list here, so later changes to the JobListVo list are not shown.
        for (JobListVo vo : list) {
            names.add(AbStrUtil.isEmpty(vo.getAnswerSubTypeName()) ? vo.getName()
                    : AbStrUtil.strContactStr(vo.getAnswerTypeName(), "-", vo.getAnswerSubTypeName()));
        }
        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
    }
}
