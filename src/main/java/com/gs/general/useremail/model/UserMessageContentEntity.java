/*
 * Reply of the mail content request: code 0 on success, the server's message, and the mail's id,
 * title, send time and HTML content.
 */
package com.gs.general.useremail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserMessageContentEntity {
    public int code;
    public String message;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        @SerializedName("message_id")
        public String messageId;
        public String title;
        @SerializedName("send_time")
        public String sendTime;
        public String content;

        public String getMessageId() {
            return messageId;
        }

        public String getTitle() {
            return title;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getContent() {
            return content;
        }
    }
}
