/*
 * Hashes text with the utility library's MD5.
 */
package com.pelnemex.common.crypto;

import com.blankj.utilcode.util.EncryptUtils;

public class HashUtils {

    /**
     * The MD5 of the text as hex.
     */
    public static String hash(String text) {
        return EncryptUtils.encryptMD5ToString(text);
    }
}
