/*
 * MD5 digests as lowercase hex text.
 */
package tv.newtv.ottsdk.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * Hashes the text's UTF-8 bytes, so a null text throws before any digest is made.
     */
    public static String encrypt(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            // The %02x format keeps the leading zero and treats a negative byte as unsigned, so
            // 0x0a gives "0a" and (byte) -1 gives "ff".
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
