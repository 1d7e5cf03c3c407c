/*
 * The typed event tracking of TrackUtils under a short name.
 */
package com.calvalio.progurad;

public class a0 extends TrackUtils {
}
