/*
 * The rounded-corner helper of ViewUtils under a short name.
 */
package com.calvalio.progurad;

public class j0 extends ViewUtils {
}
