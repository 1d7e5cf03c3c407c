/*
 * Login type of the player the general services currently serve (UserInfo's type codes, e.g. "10"
 * for WeChat), shared by every UserInfo check.
 */
package com.calvalio.progurad;

public class LoginTypeHolder {
    public static String loginType;
}
