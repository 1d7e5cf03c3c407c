/*
 * Result a web page sends back to the SDK: status "1" accepted, "0" refused.
 */
package com.calvalio.base.model;

public class JSResModel {
    public String status;
}
