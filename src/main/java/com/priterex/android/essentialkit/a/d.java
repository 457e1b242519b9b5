/*
 * Holds the UTF-8 charset and a check that treats null and empty strings alike.
 */
package com.priterex.android.essentialkit.a;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class d {
    public static final Charset a = StandardCharsets.UTF_8;

    public static boolean a(String value) {
        return value == null || value.isEmpty();
    }
}
