/*
 * Reply of the campaign page fetch: code 0 for success, and the pages as JSON objects, each with
 * its user_landing_page_no and highlight_enable among the fields the game reads.
 */
package com.gs.general.campaign.model;

import com.google.gson.JsonObject;

import java.util.List;

public class CampaignPageListBean {
    private int code;
    private String message;
    private List<JsonObject> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<JsonObject> getData() {
        return data;
    }
}
