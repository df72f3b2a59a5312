package com.zenbevia.work.checklist.model;

import java.io.Serializable;

/**
 * A problem text and its suggestion (standard) offered for an entry, from the user's history or
 * the platform's recommendations.
 */
public class CommonInfo implements Serializable {
    private String commonProblem;
    private String standderOrigin;

    public String getCommonProblem() {
        return commonProblem == null ? "" : commonProblem;
    }

    public String getStandderOrigin() {
        return standderOrigin == null ? "" : standderOrigin;
    }
}
