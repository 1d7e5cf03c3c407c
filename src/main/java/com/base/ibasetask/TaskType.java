/*
 * The events of the ad task library, by name: start-up, first (activating) login, any login, pay.
 */
package com.base.ibasetask;

public enum TaskType {
    INIT,
    CONVERSION_LOGIN,
    REAL_LOGIN,
    CONVERSION_PAY
}
