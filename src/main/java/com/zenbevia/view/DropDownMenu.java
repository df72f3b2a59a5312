/*
 * Stacks a row of tabs, a one-pixel line and a frame; the frame holds the content, a mask over it
 * and a panel frame on top, drawn in that order. setDropDownMenu builds all of these and pairs tab
 * i with panel view i. currentTabPosition is the one open tab, or -1 when closed: switchMenu opens
 * a panel or closes the one already open, closeMenu resets to -1 and tells the listener, and
 * setTabText acts only while a panel is open.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单: 一行标签,点击标签在内容上方展开对应的面板
 */
public class DropDownMenu extends LinearLayout {
    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * Tab views in display order; the index of each is the position passed to switchMenu and
     * matched against the children of popupMenuViews.
     */
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * -1 means no panel is open; any other value is the index of the open tab.
     */
    private int currentTabPosition = -1;
    private DropDownListener listener;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        addView(tabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param options    排序选项(第一个面板)
     * @param tabTexts   各标签的默认文字
     * @param popupViews 与标签一一对应的面板
     * @param contentView 内容
     */
    public void setDropDownMenu(List<String> options, List<String> tabTexts, List<View> popupViews, View contentView) {
        tabMenuView.removeAllViews();
        tabs.clear();
        // Rebuilding drops any open state without calling the listener.
        currentTabPosition = -1;
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setSingleLine(true);
            tab.setText(tabTexts.get(i));
            tab.setTextColor(ContextCompat.getColor(getContext(), R.color.content_title_black));
            final int position = i;
            tab.setOnClickListener(v -> switchMenu(position));
            tabs.add(tab);
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        containerView.removeAllViews();
        containerView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView = new View(getContext());
        maskView.setBackgroundColor(Color.parseColor("#88888888"));
        maskView.setOnClickListener(v -> closeMenu());
        maskView.setVisibility(GONE);
        // Added after the content so it draws over it; taps on it close the menu instead of
        // reaching the content.
        containerView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setBackgroundColor(Color.WHITE);
        popupMenuViews.setVisibility(GONE);
        for (View view : popupViews) {
            view.setVisibility(GONE);
            popupMenuViews.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Added last, so an open panel draws above both the mask and the content, at the top of
        // the frame.
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void switchMenu(int position) {
        // Before setDropDownMenu there are no panels to show.
        if (popupMenuViews == null) return;
        // Tapping the open tab again closes its panel.
        if (currentTabPosition == position) {
            closeMenu();
            return;
        }
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            // A tab with no panel view at its index (more tabs than panels) opens an empty panel
            // frame.
            popupMenuViews.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.top_color : R.color.content_title_black));
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTabPosition = position;
    }

    public boolean isShowing() {
        return currentTabPosition != -1;
    }

    /**
     * 收起面板;若有面板展开则通知监听恢复未确认的选择
     */
    public void closeMenu() {
        // Captured before the reset below, so the listener hears only of a close that actually
        // closed something; calling closeMenu while closed is silent.
        boolean wasOpen = currentTabPosition != -1;
        if (popupMenuViews != null) {
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
        }
        for (TextView tab : tabs) {
            tab.setTextColor(ContextCompat.getColor(getContext(), R.color.content_title_black));
        }
        currentTabPosition = -1;
        if (wasOpen && listener != null) {
            listener.relestData();
        }
    }

    /**
     * 设置当前展开标签的文字
     */
    public void setTabText(String text) {
        // Has effect only while a tab is open, so callers must set the text before closeMenu
        // clears the position.
        if (currentTabPosition != -1) {
            tabs.get(currentTabPosition).setText(text);
        }
    }

    public void setTabTexts(List<String> texts) {
        // Stops at the shorter list: with 3 tabs and 2 texts, the third tab keeps its text.
        for (int i = 0; i < tabs.size() && i < texts.size(); i++) {
            tabs.get(i).setText(texts.get(i));
        }
    }

    /**
     * 恢复默认文字,第一个标签显示 firstText
     */
    public void releseText(List<String> texts, String firstText) {
        // All tabs are set first and then the first tab's text is replaced, so the first entry of
        // texts never shows.
        setTabTexts(texts);
        if (!tabs.isEmpty()) {
            tabs.get(0).setText(firstText);
        }
    }

    public void setListener(DropDownListener listener) {
        this.listener = listener;
    }

    public interface DropDownListener {
        /**
         * Called from closeMenu after any open panel closes, whether by the mask, by tapping its
         * tab again, or from outside.
         */
        void relestData();
    }
}
