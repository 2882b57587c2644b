/*
 * Checks three things in DownloadFileUtils. Extensions are taken after the last dot. A download
 * counts as video unless its extras say isVideo is false. File paths go into the app's folder on
 * external storage, with a millisecond timestamp prefix.
 */
package com.core.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Extras;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DownloadFileUtilsTest {

    @Test
    public void extensionIsTextAfterTheLastDotButNotOfAHiddenName() {
        assertEquals("gz", DownloadFileUtils.getFileExtension("backup.tar.gz"));
        assertEquals("jpg", DownloadFileUtils.getFileExtension("a.jpg"));
        // A name whose only dot is its first character has no extension.
        assertEquals("", DownloadFileUtils.getFileExtension(".nomedia"));
        assertEquals("", DownloadFileUtils.getFileExtension("README"));
    }

    @Test
    public void downloadWithoutTheFlagCountsAsVideo() throws Exception {
        // This request has no extras at all, so the default applies and it is treated as video.
        Request plain = new Request("http://127.0.0.1/clip", "/sdcard/clip");
        Request image = new Request("http://127.0.0.1/pin", "/sdcard/pin");
        image.setExtras(new Extras(Collections.singletonMap("isVideo", "false")));
        assertTrue(DownloadFileUtils.isVideoDownload(download(plain)));
        assertFalse(DownloadFileUtils.isVideoDownload(download(image)));
    }

    @Test
    public void filePathIsTimestampedLastSegmentInTheAppFolder() {
        long before = System.currentTimeMillis();
        // The query string is dropped; only the URL's last path segment, pin.jpg, is kept.
        File file = new File(DownloadFileUtils.buildFilePath("http://127.0.0.1/media/pin.jpg?w=1", RuntimeEnvironment.getApplication()));
        long after = System.currentTimeMillis();

        assertEquals(new File(Environment.getExternalStorageDirectory(), "Pinterest Download"), file.getParentFile());
        assertTrue(file.getParentFile().isDirectory());
        // Limit 2 splits at the first underscore only, so underscores in the file name stay in
        // parts[1].
        String[] parts = file.getName().split("_", 2);
        assertEquals("pin.jpg", parts[1]);
        long stamp = Long.parseLong(parts[0]);
        assertTrue(stamp >= before && stamp <= after);
    }

    private static Download download(Request request) throws Exception {
        // Builds a Download from a Request through its declared one-argument constructor;
        // setAccessible allows the call whatever that constructor's access.
        Constructor<Download> make = Download.class.getDeclaredConstructor(Request.class);
        make.setAccessible(true);
        return make.newInstance(request);
    }
}
