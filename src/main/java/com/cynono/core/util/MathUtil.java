/*
 * Two small integer helpers: a maximum that never falls below zero, and an int parse with a
 * fallback value.
 */
package com.cynono.core.util;

public class MathUtil {
    public static int getMaxOfInts(int[] values) {
        // Because max starts at 0, an empty or all-negative array yields 0.
        int max = 0;
        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public static int tryParseInt(String from, int defaultValue) {
        try {
            return Integer.parseInt(from);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
