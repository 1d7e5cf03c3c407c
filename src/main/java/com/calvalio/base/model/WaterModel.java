/*
 * Reply of the watermark key request: the key that marks this client's requests.
 */
package com.calvalio.base.model;

public class WaterModel extends BaseResModel {
    public String key;
}
