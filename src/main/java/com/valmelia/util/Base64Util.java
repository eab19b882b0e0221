/*
 * Recovers a token by Base64-decoding it as UTF-8 and stripping the expected area id prefix; a
 * wrong prefix or undecodable input yields an empty string. Example: decoded "1abc" with area id
 * "1" gives "abc".
 */
package com.valmelia.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Util {

    /** 解密token：解码后去掉区域id */
    public static String Base64toGetToken(String token, String areaId) {
        try {
            String decoded = new String(Base64.decode(token, Base64.DEFAULT), StandardCharsets.UTF_8);
            return decoded.startsWith(areaId) ? decoded.substring(areaId.length()) : "";
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
