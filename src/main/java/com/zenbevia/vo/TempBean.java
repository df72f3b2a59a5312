/*
 * Holds one prompt template looked up by its code. It gives a title, body text, left and right
 * button labels, and an int action type for each button. Equality and hashing use the code alone.
 * A set or map of templates therefore keeps one entry per code, and a template built with only the
 * code can be used to find the full one.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.Objects;

/**
 * A prompt template (tipsTempData / temp.json): found by its code, it gives the title, the text
 * and what the left and right buttons say and do.
 */
public class TempBean implements Serializable {

    /**
     * The lookup key; equal codes make templates equal whatever their other fields.
     */
    private String code;
    private String title;
    private String content;
    private String lButton;
    private String rButton;
    /**
     * Raw action codes for the two buttons; no values are defined or checked here, and an unset
     * type reads as 0.
     */
    private int lButtonType;
    private int rButtonType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getlButton() {
        return lButton;
    }

    public void setlButton(String lButton) {
        this.lButton = lButton;
    }

    public String getrButton() {
        return rButton;
    }

    public void setrButton(String rButton) {
        this.rButton = rButton;
    }

    public int getlButtonType() {
        return lButtonType;
    }

    public void setlButtonType(int lButtonType) {
        this.lButtonType = lButtonType;
    }

    public int getrButtonType() {
        return rButtonType;
    }

    public void setrButtonType(int rButtonType) {
        this.rButtonType = rButtonType;
    }

    @Override
    public boolean equals(Object o) {
        // Identity first, then type. Only code is compared, so two templates with the same code
        // but different text are treated as one.
        if (this == o) return true;
        if (!(o instanceof TempBean)) return false;
        // Objects.equals lets two templates with null codes compare equal without a
        // NullPointerException.
        return Objects.equals(code, ((TempBean) o).code);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null code, matching equals so HashMap and HashSet stay
        // consistent.
        return Objects.hashCode(code);
    }
}
