package com.zenbevia.work.checklist.model;

import java.io.Serializable;

/**
 * One answer option of a checklist entry: its label, the score it stores and its kind ("yes",
 * "no" or "no_data" for not applicable).
 */
public class ScoreModel implements Serializable {
    private String strType;
    private String name;
    private float score;

    public ScoreModel(String strType) {
        this.strType = strType;
    }

    public String getStrType() {
        return strType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
