/*
 * The resource lookups of ResourceUtils under a short name: a colour, b id, c layout, d string.
 */
package com.calvalio.progurad;

public class i0 extends ResourceUtils {
}
