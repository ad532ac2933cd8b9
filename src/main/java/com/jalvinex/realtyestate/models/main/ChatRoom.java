/*
 * Holds one chat room record: a push id, the to and from parties, and whether the other party is
 * typing, all read and written through plain getters and setters.
 */
package com.jalvinex.realtyestate.models.main;

public class ChatRoom {
    private String pushId;
    private String to;
    private String from;
    private boolean isFriendTyping;

    public ChatRoom() {
    }

    public ChatRoom(String pushId, String to, String from, boolean isFriendTyping) {
        this.pushId = pushId;
        this.to = to;
        this.from = from;
        this.isFriendTyping = isFriendTyping;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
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

    /**
     * JavaBeans naming turns this getter and setFriendTyping into a property called friendTyping,
     * not isFriendTyping.
     */
    public boolean isFriendTyping() {
        return isFriendTyping;
    }

    public void setFriendTyping(boolean friendTyping) {
        isFriendTyping = friendTyping;
    }
}
