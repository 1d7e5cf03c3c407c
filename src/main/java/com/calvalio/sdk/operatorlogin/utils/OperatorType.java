/*
 * The carrier of the current SIM; Other when none of the three is found.
 */
package com.calvalio.sdk.operatorlogin.utils;

public enum OperatorType {
    Mobile, Telecom, Unicom, Other
}
