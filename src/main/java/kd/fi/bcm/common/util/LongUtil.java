/*
 * Turns a value into a Long: null stays null, numbers are truncated (2.9 gives 2), other values
 * are parsed from their text.
 */
package kd.fi.bcm.common.util;

public class LongUtil {

    public static Long toLong(Object value) {
        return value == null ? null
                : value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString());
    }
}
