package com.cynono.teskoran.util;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class NumUtils {

    private static final Random random = new Random();

    /**
     * A random int from min to max, both included.
     */
    public static int getRandomInRange(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    /**
     * Countdown text: 125 seconds gives "02:05".
     */
    public static String secondToMinute(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Four bytes, big-endian; bytesToInt reads them back.
     */
    public static byte[] intToBytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    public static int bytesToInt(byte[] bytes) {
        return ByteBuffer.wrap(bytes).getInt();
    }

    /**
     * A copy of the map that iterates by value: ascending when order is true, descending when
     * false.
     */
    public static Map<String, Integer> sortByComparator(Map<String, Integer> map, final boolean order) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                return order ? a.getValue().compareTo(b.getValue()) : b.getValue().compareTo(a.getValue());
            }
        });
        Map<String, Integer> sorted = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : entries) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted;
    }
}
