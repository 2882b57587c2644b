/*
 * Pins the text produced by AppHelper's size and duration formatters and by DownloadFormatter's
 * speed and time-left formatters, including the boundary values where units change.
 */
package com.core.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormatTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fileSizeSwitchesUnitAtEachPowerOf1024() {
        // Zero prints without decimals; other sizes keep two, and 1536 / 1024 = 1.5 gives 1.50KB.
        assertEquals("0B", AppHelper.formatFileSize(0));
        assertEquals("1023.00B", AppHelper.formatFileSize(1023));
        assertEquals("1.00KB", AppHelper.formatFileSize(1024));
        assertEquals("1.50KB", AppHelper.formatFileSize(1536));
        assertEquals("1.00MB", AppHelper.formatFileSize(1024 * 1024));
        assertEquals("1.00GB", AppHelper.formatFileSize(1024L * 1024 * 1024));
    }

    @Test
    public void durationInMillisShowsHoursOnlyWhenThereAreAny() {
        // Milliseconds are cut to whole seconds. 3_599_999 ms is 3599 s, or 59 min 59 s, so no
        // hours part shows; 3_725_000 ms is 1 h 2 min 5 s.
        assertEquals("59:59", AppHelper.formatDuration(3_599_999));
        assertEquals("01:02:05", AppHelper.formatDuration(3_725_000));
        assertEquals("00:00", AppHelper.formatDuration(999));
    }

    @Test
    public void speedUsesDecimalUnitsAndNothingWhenNegative() {
        // Speeds divide by 1000, so 1500 B/s is 1.5 KB/s and 1_500_000 B/s is 1.5 MB/s; a negative
        // speed gives empty text.
        assertEquals("", DownloadFormatter.formatSpeed(context, -1));
        assertEquals("999 B/s", DownloadFormatter.formatSpeed(context, 999));
        assertTrue(DownloadFormatter.formatSpeed(context, 1000).endsWith(" KB/s"));
        assertEquals("1.5 KB/s", DownloadFormatter.formatSpeed(context, 1500));
        assertTrue(DownloadFormatter.formatSpeed(context, 1_000_000).endsWith(" MB/s"));
        assertEquals("1.5 MB/s", DownloadFormatter.formatSpeed(context, 1_500_000));
    }

    @Test
    public void timeLeftDropsEmptyLeadingUnitsAndNothingWhenUnknown() {
        assertEquals("", DownloadFormatter.formatEta(context, -1));
        // 59_999 ms shows 59 s. Once a larger unit is present, zero smaller units still show, as
        // in 1 h 0 min 0 s.
        assertEquals("59 s left", DownloadFormatter.formatEta(context, 59_999));
        assertEquals("1 min 0 s left", DownloadFormatter.formatEta(context, 60_000));
        assertEquals("1 h 2 min 5 s left", DownloadFormatter.formatEta(context, 3_725_000));
        assertEquals("1 h 0 min 0 s left", DownloadFormatter.formatEta(context, 3_600_000));
    }
}
