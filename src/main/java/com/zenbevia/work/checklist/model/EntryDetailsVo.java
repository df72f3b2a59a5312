package com.zenbevia.work.checklist.model;

import java.io.Serializable;
import java.util.List;

/**
 * One section of an entry's evaluation explanation: a title, its text (detailes, HTML allowed)
 * and sub-sections.
 */
public class EntryDetailsVo implements Serializable {
    private String title;
    private String detailes;
    private List<EntryDetailsVo> content;

    public String getTitle() {
        return title;
    }

    public String getDetailes() {
        return detailes;
    }

    public List<EntryDetailsVo> getContent() {
        return content;
    }
}
