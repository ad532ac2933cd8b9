/*
 * Payload of a cloud message: a name, the message text, the chat room it belongs to, and image and
 * video URIs. The no-argument constructor and the getter and setter pairs let a serializer fill
 * the fields by name.
 */
package com.jalvinex.realtyestate.models.cloudmessage;

public class CloudMessageBody {
    private String name;
    private String message;
    private String chatRoomId;
    private String imageUri;
    private String videoUri;

    public CloudMessageBody() {
    }

    /**
     * Sets all five fields at once. The arguments are all strings in the order name, message, chat
     * room id, image URI and video URI, so the compiler cannot catch two of them swapped.
     */
    public CloudMessageBody(String name, String message, String chatRoomId, String imageUri, String videoUri) {
        this.name = name;
        this.message = message;
        this.chatRoomId = chatRoomId;
        this.imageUri = imageUri;
        this.videoUri = videoUri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }
}
