/*
 * Common fields of every JSON reply from the SDK backend. code is a string: only "0" means
 * success. server_message is the server's own text, custom_message the text the SDK shows to the
 * player, and requestId identifies the request in the server's logs.
 */
package com.calvalio.base.model;

public class BaseResModel {
    public String code;
    public String message;
    public String server_message;
    public String custom_message;
    public String timestamp;
    public String requestId;
}
