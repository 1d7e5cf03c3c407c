/*
 * Common shape of the general services' JSON replies: code "0" means success, message is the
 * server's text and data is kept as raw JSON for the caller to read as text, object or array.
 */
package com.gs.general.base.model;

import com.google.gson.JsonElement;

public class BaseRespModel {
    public String code;
    public String message;
    public JsonElement data;
}
