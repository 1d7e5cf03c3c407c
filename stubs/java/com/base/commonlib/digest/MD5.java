// Stand-in for the common library's MD5 helper: hashes a file with java.security and gives the hex text.
package com.base.commonlib.digest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Streams the file through MessageDigest in 8 KB reads; asHex renders each resulting byte as two
 * lower-case hex digits.
 */
public class MD5 {
    private final byte[] bytes;

    private MD5(byte[] bytes) {
        this.bytes = bytes;
    }

    public static MD5 digest(File file) throws IOException {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                md.update(buffer, 0, read);
            }
        }
        return new MD5(md.digest());
    }

    /** Lower-case hex, two digits a byte. */
    public String asHex() {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
