/*
 * Null check as a static helper: true only for a null reference.
 */
package com.common.lib.base.util;

public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean isNull(Object object) {
        return object == null;
    }
}
