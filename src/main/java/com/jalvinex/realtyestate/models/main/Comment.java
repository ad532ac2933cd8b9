/*
 * Holds one comment as four Strings: a push id, the commenter's name, the text and a photo link,
 * each with an unchecked getter and setter.
 */
package com.jalvinex.realtyestate.models.main;

public class Comment {
    private String pushId;
    private String name;
    private String content;
    private String photoUri;

    /**
     * All four fields start null; the four-argument constructor sets them in field order.
     */
    public Comment() {
    }

    public Comment(String pushId, String name, String content, String photoUri) {
        this.pushId = pushId;
        this.name = name;
        this.content = content;
        this.photoUri = photoUri;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }
}
