/*
 * Holds the decoded reply of the message-list request. Gson fills the outer fields from the JSON
 * body, and the nested DataBean carries the page itself. UserMessageManager.fetchUserMessageList
 * parses a response into this class and treats code 0 as success, handing only getData() to its
 * callback; any other code sends getMessage() and getCode() to onFailure. DataBean maps snake_case
 * JSON keys onto camelCase fields through SerializedName, and two of its getters supply defaults:
 * one for a missing has_more flag and one for a non-positive validity_days.
 */
package com.gs.general.useremail.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户消息接口
 * 获取的对象
 */

public class UserMessageListDataEntity implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * UserMessageManager treats 0 as success; any other value is passed, together with message, to
     * the callback's onFailure.
     */
    public int code;
    /**
     * Null when the JSON has no data object, and a code-0 reply still hands that null to
     * onSuccess.
     */
    public DataBean data;
    public String message;
    public String request_id;
    public long timestamp;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getRequest_id() {
        return request_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Implements Serializable like the outer class, so every object it holds must also be
     * serializable for Java serialization of an instance to succeed.
     */
    public static class DataBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("message_list")
        public ArrayList<UserMessageEntity> messageList;
        /**
         * Like the other int counters, this stays 0 when its key is missing, because Gson assigns
         * only keys present in the JSON.
         */
        public int total;
        @SerializedName("read_total")
        public int readTotal;
        @SerializedName("unread_total")
        public int unreadTotal;
        @SerializedName("max_id")
        public String maxId;
        /**
         * Boxed so that an absent has_more stays null instead of false.
         */
        @SerializedName("has_more")
        public Boolean hasMore;
        @SerializedName("first_content")
        public UserMessageContentEntity.DataBean userMessageContentEntity;
        /**
         * The initializer survives parsing when validity_days is absent, because Gson builds the
         * object through its no-argument constructor before filling fields.
         */
        @SerializedName("validity_days")
        public int validityDays = 90;

        public boolean getHasMore() {
            // A null hasMore is reported as false. When the patch proxy reports the call as supported,
            // its result is returned instead.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12326, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return Boolean.TRUE.equals(this.hasMore);
        }

        public String getMaxId() {
            return this.maxId;
        }

        /**
         * Returns the held list itself, so edits made by a caller change this bean.
         */
        public ArrayList<UserMessageEntity> getMessageList() {
            return this.messageList;
        }

        public int getReadTotal() {
            return this.readTotal;
        }

        public int getTotal() {
            return this.total;
        }

        public int getUnreadTotal() {
            return this.unreadTotal;
        }

        public UserMessageContentEntity.DataBean getUserMessageContentEntity() {
            return this.userMessageContentEntity;
        }

        public int getValidityDays() {
            // Zero or negative values read back as 90, for example an explicit validity_days of 0
            // or -5, or a setValidityDays(0) call; a value of 30 reads back as 30.
            if (this.validityDays <= 0) {
                return 90;
            }
            return this.validityDays;
        }

        public void setHasMore(Boolean hasMore) {
            this.hasMore = hasMore;
        }

        public void setMaxId(String maxId) {
            this.maxId = maxId;
        }

        public void setMessageList(ArrayList<UserMessageEntity> messageList) {
            this.messageList = messageList;
        }

        public void setReadTotal(int readTotal) {
            this.readTotal = readTotal;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setUnreadTotal(int unreadTotal) {
            this.unreadTotal = unreadTotal;
        }

        public void setUserMessageContentEntity(UserMessageContentEntity.DataBean userMessageContentEntity) {
            this.userMessageContentEntity = userMessageContentEntity;
        }

        public void setValidityDays(int validityDays) {
            this.validityDays = validityDays;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12327, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The numeric totals are wrapped in single quotes, and validityDays is not included.
            return "UserMessageListDataEntity{messageList=" + this.messageList + ", total='" + this.total + "', readTotal='" + this.readTotal + "', unreadTotal='" + this.unreadTotal + "', maxId='" + this.maxId + "', hasMore=" + this.hasMore + ", userMessageContentEntity=" + this.userMessageContentEntity + '}';
        }
    }
}
