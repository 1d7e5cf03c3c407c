/*
 * One mail in the message list: its id, title, whether it was read, and how long ago it was sent
 * as the server words it.
 */
package com.gs.general.useremail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserMessageEntity implements Serializable {
    @SerializedName("message_id")
    public String messageId;
    public String title;
    @SerializedName("is_read")
    public boolean read;
    @SerializedName("time_difference")
    public String timeDifference;

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getTimeDifference() {
        return timeDifference;
    }
}
