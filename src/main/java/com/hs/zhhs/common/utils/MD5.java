/*
 * Computes the MD5 digest of a string's UTF-8 bytes and writes it out as lowercase hex, two
 * characters per byte.
 */
package com.hs.zhhs.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5 {

    /**
     * 字符串按 UTF-8 取 MD5，返回 32 位小写十六进制串
     */
    public static String getStringMD5String(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // The mask removes the sign bits left by the shift: byte 0xA5 is -91, -91 >> 4 is
                // -6, and -6 & 0xf is 10, which gives 'a'; the low nibble 5 then gives '5'.
                builder.append(Character.forDigit((b >> 4) & 0xf, 16));
                builder.append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }
}
