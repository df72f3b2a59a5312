/*
 * Holds a tab's title, fixed at construction, and a checked flag that setChecked can change later.
 */
package com.zenbevia.acaide.main.setting.school_of_information;

/**
 * 学习档案的一个标签页
 */
public class InformationModel {
    private String title;
    private boolean checked;

    public InformationModel(String title, boolean checked) {
        this.title = title;
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
