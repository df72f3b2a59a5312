/*
 * Describes one waiting-step prompt tied to a record. It holds a title, body text, whether to show
 * a reminder button and its label, and whether to show the waiting view at all.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * 流程等待提示: 标题、说明、提醒按钮
 */
public class ProblemWaittingVo implements Serializable {
    /**
     * A long, unlike the int ids in the sibling beans.
     */
    private long id;   //记录id
    private String title;
    private String content;
    /**
     * Both flags default to false, so the button and the waiting view stay hidden until something
     * sets them.
     */
    private boolean showButton;
    private boolean showWattingView;
    private String buttonTxt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public boolean isShowWattingView() {
        return showWattingView;
    }

    public void setShowWattingView(boolean showWattingView) {
        this.showWattingView = showWattingView;
    }

    public String getButtonTxt() {
        return buttonTxt;
    }

    public void setButtonTxt(String buttonTxt) {
        this.buttonTxt = buttonTxt;
    }
}
