/*
 * Free-flow (carrier zero-rating) config reply; the settings sit in the nested data object:
 * whether to use https and the comma-separated http and https host lists.
 */
package com.calvalio.base.model;

public class ConfigFreeResModel extends BaseResModel {
    public ConfigFreeResModel data;
    public String free_flow_android_https;
    public String free_flow_http_list;
    public String free_flow_https_list;
}
