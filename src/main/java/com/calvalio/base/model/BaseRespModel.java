/*
 * A reply whose data is kept as raw JSON, so the caller can check whether it is an object or an
 * array before reading it.
 */
package com.calvalio.base.model;

import com.google.gson.JsonElement;

public class BaseRespModel extends BaseResModel {
    public JsonElement data;
}
