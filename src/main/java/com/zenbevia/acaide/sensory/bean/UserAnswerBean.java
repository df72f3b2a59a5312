package com.zenbevia.acaide.sensory.bean;

/**
 * One label/value row of a member's details.
 */
public class UserAnswerBean {
    public String type;
    public String anwser;

    public UserAnswerBean(String type, String anwser) {
        this.type = type;
        this.anwser = anwser;
    }
}
