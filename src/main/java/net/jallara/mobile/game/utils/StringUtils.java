/*
 * String emptiness checks, an MD5 hex helper and a dp-to-pixel conversion.
 */
package net.jallara.mobile.game.utils;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    public static boolean isBlank(String str) {
        // Whitespace-only text counts as blank: "  " is blank, yet isNotEmpty("  ") is true.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 32位小写MD5，按UTF-8字节计算
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking each nibble keeps negative bytes and leading zeros right: (byte) 0xF3
                // gives f3 and 0x0A gives 0a, so 16 bytes always make 32 characters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 11dp at density 1.5 is 16.5,
        // giving 17px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
