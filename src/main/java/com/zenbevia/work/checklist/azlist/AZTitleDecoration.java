/*
 * Reserves a strip above every item that starts a new letter group and paints the letter there. A
 * group start is found by comparing an item's letter with the previous item's letter. Both letters
 * come from the RecyclerView's adapter through TitleProvider, so the data must be sorted by letter
 * for each letter to appear once. getItemOffsets and onDraw use the same test, so space is
 * reserved exactly where a title is painted.
 */
package com.zenbevia.work.checklist.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 在每个首字母分组的第一项上方画出字母标题
 * 适配器须实现 {@link TitleProvider}
 */
public class AZTitleDecoration extends RecyclerView.ItemDecoration {

    public interface TitleProvider {
        String getSortLetters(int position);
    }

    /**
     * dp and sp sizes are turned into pixels once, at construction. At density 2 the strip is 48
     * px high and the text starts 30 px in.
     */
    public static class TitleAttributes {
        int itemHeight;
        int textPadding;
        int textSize;
        int textColor = Color.parseColor("#666666");
        int backgroundColor = Color.parseColor("#F2F2F2");

        public TitleAttributes(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            itemHeight = (int) (24 * density);
            textPadding = (int) (15 * density);
            textSize = (int) (13 * context.getResources().getDisplayMetrics().scaledDensity);
        }
    }

    private final TitleAttributes attributes;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AZTitleDecoration(TitleAttributes attributes) {
        this.attributes = attributes;
        paint.setTextSize(attributes.textSize);
    }

    private String letterAt(RecyclerView parent, int position) {
        // Returns null for negative positions, which getChildAdapterPosition gives for views no
        // longer bound. It also returns null for positions past the end and when the adapter does
        // not provide titles. A null result means no title.
        if (position < 0 || !(parent.getAdapter() instanceof TitleProvider)) return null;
        if (position >= parent.getAdapter().getItemCount()) return null;
        return ((TitleProvider) parent.getAdapter()).getSortLetters(position);
    }

    private boolean isFirstOfGroup(RecyclerView parent, int position) {
        String letter = letterAt(parent, position);
        if (letter == null) return false;
        // The first item always starts a group, and after that a letter equal to the previous one
        // continues the group. A null letter never counts as a group start.
        return position == 0 || !letter.equals(letterAt(parent, position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the top offset is set, and every other item gets zero, so members of a group have
        // no gap between them.
        outRect.set(0, isFirstOfGroup(parent, position) ? attributes.itemHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isFirstOfGroup(parent, position)) continue;
            // The strip fills the space reserved above the child, from the child's top minus
            // itemHeight down to its top, between the list's side paddings.
            int bottom = child.getTop();
            int top = bottom - attributes.itemHeight;
            paint.setColor(attributes.backgroundColor);
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, paint);
            paint.setColor(attributes.textColor);
            // The baseline is lifted by half the spare height: with a 48 px strip and 26 px text
            // it sits 11 px above the child's top.
            c.drawText(letterAt(parent, position), parent.getPaddingLeft() + attributes.textPadding,
                    bottom - (attributes.itemHeight - attributes.textSize) / 2f, paint);
        }
    }
}
