/*
 * Records one like as three strings linking a video push id, a timestamp and who gave it, with
 * plain getters and setters and no checks.
 */
package com.jalvinex.realtyestate.models.main;

public class Like {
    private String videoPushId;
    private String timestamp;
    private String who;

    /**
     * All three fields start null.
     */
    public Like() {
    }

    public Like(String videoPushId, String timestamp, String who) {
        this.videoPushId = videoPushId;
        this.timestamp = timestamp;
        this.who = who;
    }

    public String getVideoPushId() {
        return videoPushId;
    }

    public void setVideoPushId(String videoPushId) {
        this.videoPushId = videoPushId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }
}
