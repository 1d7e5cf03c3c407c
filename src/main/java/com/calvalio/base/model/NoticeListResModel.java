/*
 * Reply of the login notice list; open_login "0" means login is closed for now.
 */
package com.calvalio.base.model;

public class NoticeListResModel extends BaseResModel {
    public String open_login;
}
