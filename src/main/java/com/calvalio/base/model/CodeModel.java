/*
 * Reply code of a pay request; with code 800011 the server names a backup_server (a
 * comma-separated host list) to send the request to instead.
 */
package com.calvalio.base.model;

public class CodeModel {
    public String code;
    public String backup_server;
}
