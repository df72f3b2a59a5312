/*
 * Encrypts sensitive fields such as phone numbers and passwords with a built-in RSA public key
 * before they are sent, giving Base64 text or an empty string.
 */
package com.zenbevia.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 手机号、密码等敏感字段用服务端公钥加密后提交
 */
public class RSAUtil {

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+aIA0wkU7ZwF2K1rTPRXG+MADm8JCIeN4WT260PqzExSXScX/xgK5Iu4Hn083ocAJ0anmS61pBH1ifCtcUMhnCGvhOxLX4o0JEeo0BgAYSZjsPxOjv/qukRscCym2TJYFd+ySeu38CZ7zXrypuEMx1uVKYM7m7hzG0cszfbX4VwIDAQAB";

    /**
     * RSA/ECB/PKCS1Padding 加密，结果为 Base64；空串或加密失败时返回空串
     */
    public static String getEncryptStr(String str) {
        if (str == null || str.length() == 0) return "";
        try {
            // The key text is Base64 of an X.509 public key, rebuilt on every call.
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 padding is random, so the same input gives a different result each time.
            return Base64.encodeToString(cipher.doFinal(str.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
