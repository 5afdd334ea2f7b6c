/*
 * Compares dotted versions numerically, one segment at a time, and treats missing segments as 0.
 */
package com.sydeza.mtaxi.appUpdater.objects;

/**
 * Dotted version number; segments that are not numbers count as 0.
 */
public class Version implements Comparable<Version> {
    final String[] parts;

    public Version(String version) {
        parts = version == null ? new String[0] : version.split("\\.");
    }

    int part(int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int compareTo(Version other) {
        // Two examples: "1.10" against "1.9" compares 10 with 9 and returns a positive number,
        // while "1.2" against "1.2.0" pads the shorter one with 0 and returns 0. other must not be
        // null.
        for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
            int c = Integer.compare(part(i), other.part(i));
            if (c != 0) return c;
        }
        return 0;
    }
}
