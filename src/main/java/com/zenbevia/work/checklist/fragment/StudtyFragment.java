/*
 * Shows one study text, with HTML allowed, taken from the viersionExplain argument or set later
 * through setData. A fallback line is shown when the text is empty.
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

/**
 * The "recommended study" tab of an entry: the study text ("viersionExplain", HTML allowed).
 */
public class StudtyFragment extends Fragment {
    private TextView tvContent;
    private String content = "";

    public static StudtyFragment newInstance(Bundle bundle) {
        StudtyFragment fragment = new StudtyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.studty_fragment, container, false);
        tvContent = view.findViewById(R.id.tv_content);
        if (getArguments() != null) content = AbStrUtil.getNotNullStr(getArguments().getString("viersionExplain"));
        show();
        return view;
    }

    /**
     * Before the view exists, show returns early. onCreateView then draws the argument text if
     * there are arguments, and otherwise the content set here.
     */
    public void setData(String content) {
        this.content = AbStrUtil.getNotNullStr(content);
        show();
    }

    private void show() {
        if (tvContent == null) return;
        // Newlines are turned into <br /> before parsing, because Html.fromHtml would otherwise
        // fold them into spaces.
        tvContent.setText(AbStrUtil.isEmpty(content) ? "暂无推荐学习内容" : Html.fromHtml(content.replaceAll("\\n", "<br />")));
    }
}
