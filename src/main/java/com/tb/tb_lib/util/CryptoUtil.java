/*
 * Base64-decodes the text with default flags and reads the bytes as UTF-8; malformed input throws
 * IllegalArgumentException.
 */
package com.tb.tb_lib.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 服务端下发的配置以 Base64 编码，解出原文。
 */
public class CryptoUtil {
    public static String decrypt(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
