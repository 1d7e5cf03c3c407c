/*
 * A directory the framework needs could not be created.
 */
package com.base.bgcplugin.exception;

import java.io.File;

public class FileDirCreateException extends InitializationException {
    public FileDirCreateException(File dir) {
        super("can not create dir " + dir);
    }
}
