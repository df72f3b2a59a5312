package com.zenbevia.vo;

import java.io.Serializable;

/**
 * One option of a spinner or picker: the value sent to the server and the text shown.
 */
public class SpinnerBean implements Serializable {

    public String type;
    public String name;

    public SpinnerBean(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
