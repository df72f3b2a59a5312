package com.zenbevia.work.checklist.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbevia.gk.R;
import com.zenbevia.vo.PlatfromSearchCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history: a grid of earlier keywords and a button that clears them. Tapping a keyword
 * searches it again.
 */
public class TableHistoryView extends LinearLayout {
    private GridView gridView;
    private ImageView ivDelete;

    public TableHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.table_history_view, this, true);
        gridView = findViewById(R.id.gv_history);
        ivDelete = findViewById(R.id.iv_delete);
    }

    /**
     * Shows the keywords; a null listener leaves them without taps.
     */
    public void setGridViewAdapter(List<PlatfromSearchCache> list, SearchListenrt listener) {
        List<String> keys = new ArrayList<>();
        if (list != null) {
            for (PlatfromSearchCache cache : list) {
                keys.add(cache.getKey());
            }
        }
        gridView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.history_item, R.id.tv_key, keys));
        gridView.setOnItemClickListener(listener == null ? null : (parent, view, position, id) -> listener.toSearch(position, keys.get(position)));
    }

    public void setIvDeleteOnClickListener(OnClickListener listener) {
        ivDelete.setOnClickListener(listener);
    }

    public interface SearchListenrt {
        /**
         * count is the keyword's position in the history.
         */
        void toSearch(int count, String text);
    }
}
