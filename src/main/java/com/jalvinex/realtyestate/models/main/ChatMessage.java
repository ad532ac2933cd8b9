/*
 * Carries one chat message as plain strings: the two party ids, the text, optional photo and video
 * links, and a timestamp. Each field has an unchecked getter and setter, so any of them may be
 * null.
 */
package com.jalvinex.realtyestate.models.main;

public class ChatMessage {
    private String to;
    private String from;
    private String text;
    private String photoUri;
    private String videoUri;
    /**
     * Kept as text with no format enforced here; if two timestamps are compared as Strings, the
     * order is lexical, not numeric.
     */
    private String timestamp;

    /**
     * Every field starts null until a setter or the six-argument constructor fills it.
     */
    public ChatMessage() {
    }

    public ChatMessage(String to, String from, String text, String photoUri, String videoUri, String timestamp) {
        this.to = to;
        this.from = from;
        this.text = text;
        this.photoUri = photoUri;
        this.videoUri = videoUri;
        this.timestamp = timestamp;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
