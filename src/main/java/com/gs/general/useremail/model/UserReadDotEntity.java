/*
 * Reply of the red dot and read-all requests: code 0 on success, the server's message, and
 * whether the player still has unread mail.
 */
package com.gs.general.useremail.model;

import com.google.gson.annotations.SerializedName;

public class UserReadDotEntity {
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

    public static class DataBean {
        @SerializedName("has_red_dot")
        public boolean hasRedDot;

        public boolean isHasRedDot() {
            return hasRedDot;
        }
    }
}
