/*
 * Keeps the plugin model as one text file, plugins.json, in the plugin work dir; writes go to a
 * temporary file first and replace the old one.
 */
package com.base.bgcplugin.model;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LocalFileStoreImp {
    private final File file;

    public LocalFileStoreImp(Context context, File workDir) {
        this.file = new File(workDir, "plugins.json");
    }

    /** The stored text, or null when nothing is stored. */
    public synchronized String read() throws IOException {
        if (!file.isFile()) {
            return null;
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public synchronized void write(String text) throws IOException {
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("can not replace " + file);
        }
    }
}
