/*
 * Hashes bytes with MD5 and renders the digest as lowercase hex, in a full 32-character form or a
 * 16-character middle slice.
 */
package com.renralia.hllbase.base.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具
 */
public class Md5Util {

    /**
     * MD5, 32位小写十六进制
     */
    public static String makeMd5Sum(byte[] bytes) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // & 0xff makes the byte unsigned and %02x pads it: byte -1 becomes "ff", and 10
            // becomes "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 16位MD5: 32位结果的第8到24位
     */
    public static String makeMd5Sum16(byte[] bytes) {
        // Characters 8 through 23 of the 32: the middle 16.
        return makeMd5Sum(bytes).substring(8, 24);
    }
}
