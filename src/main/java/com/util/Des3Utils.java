/*
 * Encrypts a string with Triple DES in CBC mode with PKCS5 padding, using a key and an IV fixed in
 * the class. It returns the Base64 of the ciphertext without line breaks. Text is encoded as UTF-8
 * on the way in.
 */
package com.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES 加密（DESede/CBC/PKCS5Padding，结果 Base64）：第三方缴费页下单（SaveNewOrders 的 data）时，订单信息这样加密后交给服务端，
 * 服务端用同一密钥解开。
 */
public class Des3Utils {
    private static final String SECRET_KEY = "zcApplicationHsejPay2017";
    private static final String IV = "01234567";

    public static String encodeText(String plainText) throws Exception {
        // DESedeKeySpec takes the first 24 bytes of the key's UTF-8 bytes. The IV supplies 8
        // bytes, the DES block size.
        DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("desede").generateSecret(spec),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
