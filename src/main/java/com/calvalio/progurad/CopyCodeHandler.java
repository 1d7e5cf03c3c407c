/*
 * What a message page's script can ask of the screen that shows it: copy a code to the clipboard.
 */
package com.calvalio.progurad;

public interface CopyCodeHandler {
    void copyCode(String code);
}
