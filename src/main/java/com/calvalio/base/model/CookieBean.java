/*
 * Web login state returned by the float-ball token exchange.
 */
package com.calvalio.base.model;

public class CookieBean {
}
