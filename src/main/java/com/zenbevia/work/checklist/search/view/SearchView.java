/*
 * Inflates a back arrow, a keyword field and a search button into this layout. Its setters let the
 * hosting screen wire the clicks, the editor actions and the text watchers, and read or write the
 * keyword.
 */
package com.zenbevia.work.checklist.search.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * Search bar: a back arrow, the keyword field and a search button.
 */
public class SearchView extends LinearLayout {
    private ImageView ivBack;
    private EditText etSearch;
    private Button btnSearch;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attach set to true, so the three views are children of this layout when
        // they are looked up below.
        LayoutInflater.from(context).inflate(R.layout.search_view, this, true);
        ivBack = findViewById(R.id.iv_back);
        etSearch = findViewById(R.id.et_search);
        btnSearch = findViewById(R.id.btn_search);
    }

    /**
     * The back arrow closes the given screen.
     */
    public void init(Activity activity) {
        ivBack.setOnClickListener(v -> activity.finish());
    }

    public void setImgBackClick(OnClickListener listener) {
        // A view holds a single click listener, so this replaces the finish action set by init,
        // and a later call to init replaces this one.
        ivBack.setOnClickListener(listener);
    }

    public void setBtnSearchOnClickListener(OnClickListener listener) {
        btnSearch.setOnClickListener(listener);
    }

    public void setEtSearchOnEditorActionListener(TextView.OnEditorActionListener listener) {
        etSearch.setOnEditorActionListener(listener);
    }

    public void setEtSearchOnTextWatcherListener(TextWatcher watcher) {
        // Adds another watcher on each call; earlier ones stay.
        etSearch.addTextChangedListener(watcher);
    }

    public void setEtSearchHint(String hint) {
        etSearch.setHint(hint);
    }

    /**
     * The trimmed keyword.
     */
    public String getEtSearch() {
        return etSearch.getText().toString().trim();
    }

    public void setEtSearchText(String text) {
        etSearch.setText(text);
        // Moves the cursor to the end of the new text; the length is read after setText, so it
        // matches that text.
        etSearch.setSelection(etSearch.getText().length());
    }
}
