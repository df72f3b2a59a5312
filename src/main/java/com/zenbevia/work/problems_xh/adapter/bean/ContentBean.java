/*
 * Serializable data for one content row of AnswerAdapter. An empty title makes the row a checkbox
 * labelled with the content; otherwise the title and content are shown with an optional hint.
 */
package com.zenbevia.work.problems_xh.adapter.bean;

import java.io.Serializable;

/**
 * 督导内容的一行(联合督导人、整改人、时间等)
 */
public class ContentBean implements Serializable {
    private String title;
    private String content;
    private String hint;
    /**
     * Rows start enabled. A disabled row hides its hint and arrow, or disables its checkbox.
     */
    private boolean enabled = true;
    /**
     * Written back by the checkbox listener in AnswerAdapter.
     */
    private boolean checked;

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

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
