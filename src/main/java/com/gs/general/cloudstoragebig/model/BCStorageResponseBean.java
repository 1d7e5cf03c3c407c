/*
 * Reply of the big-archive storage calls: code 0 for success, otherwise the server's message.
 */
package com.gs.general.cloudstoragebig.model;

public class BCStorageResponseBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
