/*
 * Wraps an inflated keyword field and a cancel button; tapping the button empties the field, and
 * the host sets the hint, the text, the watchers and the button's visibility through the setters.
 */
package com.zenbevia.work.checklist.search.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * Keyword field with a cancel button that clears it. The button shows only while there is text.
 */
public class SearchCanelView extends LinearLayout {
    private EditText etSearch;
    private TextView btnSearch;

    public SearchCanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attach set to true puts the layout's children inside this view, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.search_canel_view, this, true);
        etSearch = findViewById(R.id.et_search);
        btnSearch = findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(v -> etSearch.setText(""));
        // Starts hidden, and only setBtnSearchVisibility shows it again.
        btnSearch.setVisibility(View.GONE);
    }

    public void setEtSearchHint(String hint) {
        etSearch.setHint(hint);
    }

    public void setEtSearchOnTextWatcherListener(TextWatcher watcher) {
        // Watchers are added, not replaced, so each call stacks another one.
        etSearch.addTextChangedListener(watcher);
    }

    public void setBtnSearchVisibility(boolean visible) {
        btnSearch.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEtSearchText(String text) {
        etSearch.setText(text);
    }
}
