/*
 * Error code of the live preview list: reported when a preview-list reply cannot be parsed or
 * handed on.
 */
package com.calvalio.progurad;

public class PreviewListModel {
    public static int errorCode = -100;
}
