package com.talvotra.utils;

import java.util.Locale;

/**
 * Text for a transfer rate that TrafficMonitor reports (bytes per second).
 */
public class TransferRateUtils {

    private TransferRateUtils() {
    }

    /**
     * The rate with its unit, e.g. 1536 gives "1.5 KB/s", or "12.3 Kb/s" style in bits.
     */
    public static String parseSpeed(double bytesPerSecond, boolean inBits) {
        double value = inBits ? bytesPerSecond * 8 : bytesPerSecond;
        String unit = inBits ? "b/s" : "B/s";
        String[] prefixes = {"", "K", "M", "G"};
        int index = 0;
        while (value >= 1024 && index < prefixes.length - 1) {
            value /= 1024;
            index++;
        }
        return String.format(Locale.US, "%.1f %s%s", value, prefixes[index], unit);
    }
}
