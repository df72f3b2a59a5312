/*
 * Reads a title and a body from the intent extras and renders the body as HTML in a single text
 * view; the back button closes the page.
 */
package com.zenbevia.work.checklist;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.TopTitleView;

/**
 * Shows a sheet's explanation ("content", HTML allowed) under the title "toolsName".
 */
public class ExplainActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explain_activity);
        TopTitleView topView = findView(R.id.commontopview);
        String title = getIntent().getStringExtra("toolsName");
        topView.setTitle(AbStrUtil.isEmpty(title) ? "说明" : title);
        topView.setLeftClick(v -> finish());
        // A missing body becomes empty text. Newlines are turned into <br /> first because HTML
        // rendering would otherwise fold them into spaces.
        String content = AbStrUtil.getNotNullStr(getIntent().getStringExtra("content"));
        ((TextView) findView(R.id.tv_content)).setText(Html.fromHtml(content.replaceAll("\\n", "<br />")));
    }
}
