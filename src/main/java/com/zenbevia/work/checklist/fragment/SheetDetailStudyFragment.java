/*
 * Renders the sections of an entry's first evaluation as HTML in one text view. The list and type
 * come from the arguments when the view is created, or later through notaData. Both paths end in
 * show, which draws nothing until tvContent exists.
 */
package com.zenbevia.work.checklist.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.checklist.model.EntryDetailsVo;
import com.zenbevia.work.checklist.model.EntryEvalute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "evaluation explanation" tab of an entry: each section of the first evaluation, its title
 * and text.
 */
public class SheetDetailStudyFragment extends Fragment {
    private TextView tvContent;
    private List<EntryEvalute> evalutes = new ArrayList<>();
    private String type;

    public static SheetDetailStudyFragment newInstance(List<EntryEvalute> evalutes, String type, String toolsCode) {
        SheetDetailStudyFragment fragment = new SheetDetailStudyFragment();
        Bundle bundle = new Bundle();
        // The list is copied into an ArrayList so it can be stored as Serializable, and a null
        // list becomes an empty one.
        bundle.putSerializable("list", evalutes == null ? new ArrayList<EntryEvalute>() : new ArrayList<>(evalutes));
        bundle.putString("type", type);
        bundle.putString("toolsCode", toolsCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.studty_fragment, container, false);
        tvContent = view.findViewById(R.id.tv_content);
        if (getArguments() != null) {
            Serializable list = getArguments().getSerializable("list");
            // Anything that is not a List under "list" keeps the empty default.
            if (list instanceof List) evalutes = (List<EntryEvalute>) list;
            type = getArguments().getString("type");
        }
        show();
        return view;
    }

    /**
     * Replaces the content and redraws it; a null list shows the fallback message.
     */
    public void notaData(List<EntryEvalute> evalutes, String type) {
        this.evalutes = evalutes == null ? new ArrayList<>() : evalutes;
        this.type = type;
        show();
    }

    /**
     * Only the first evaluation is used. Each section adds a bold title when it has one, then its
     * own text, or the first sub-section's text when its own is empty. Newlines become <br />. For
     * example, title "A" with text "x\ny" gives <b>A</b><br />x<br />y<br /><br />.
     */
    private void show() {
        if (tvContent == null) return;
        StringBuilder html = new StringBuilder();
        if (!ListUtils.isEmpty(evalutes) && !ListUtils.isEmpty(evalutes.get(0).getDetails())) {
            for (EntryDetailsVo section : evalutes.get(0).getDetails()) {
                if (!AbStrUtil.isEmpty(section.getTitle())) html.append("<b>").append(section.getTitle()).append("</b><br />");
                String text = section.getDetailes();
                if (AbStrUtil.isEmpty(text) && !ListUtils.isEmpty(section.getContent())) text = section.getContent().get(0).getDetailes();
                if (!AbStrUtil.isEmpty(text)) html.append(text.replaceAll("\\n", "<br />")).append("<br /><br />");
            }
        }
        // When no section produced any text, a plain message naming the type is shown instead of
        // HTML.
        tvContent.setText(html.length() == 0 ? "暂无" + AbStrUtil.getNotNullStr(type) + "说明" : Html.fromHtml(html.toString()));
    }
}
