// Stand-in for the picture library's play-list entry of an uploaded video: its play URL and duration in seconds.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class PlayVo implements Serializable {
    private String playURL;
    private double duration;

    public String getPlayURL() {
        return playURL;
    }

    public void setPlayURL(String playURL) {
        this.playURL = playURL;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }
}
