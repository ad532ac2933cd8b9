/*
 * Holds a message to send: the recipient in to and the payload in data, with an empty constructor
 * and accessors so that a serializer can build and read it.
 */
package com.jalvinex.realtyestate.models.cloudmessage;

public class CloudMessage {
    private String to;
    private CloudMessageBody data;

    public CloudMessage() {
    }

    public CloudMessage(String to, CloudMessageBody data) {
        this.to = to;
        this.data = data;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public CloudMessageBody getData() {
        return data;
    }

    public void setData(CloudMessageBody data) {
        this.data = data;
    }
}
