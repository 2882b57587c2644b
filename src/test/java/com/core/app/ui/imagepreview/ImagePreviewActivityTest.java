/*
 * Writes a 40×30 PNG to a temporary file and opens the preview activity with that file's URI in
 * the EXTRA_URL extra. It waits for the image view to get a drawable and checks that the drawable
 * keeps the source's 4:3 ratio.
 */
package com.core.app.ui.imagepreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.easy.download.pinrest.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The preview screen shows the image at EXTRA_URL.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {
    /**
     * Gives each test a fresh folder that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsImageAtExtraUrl() throws Exception {
        File png = folder.newFile("pin.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Width 40 and height 30 give the 4:3 shape checked at the end: 40 × 3 = 30 × 4 = 120.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putExtra("EXTRA_URL", Uri.fromFile(png).toString());
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        ImageView preview = activity.findViewById(R.id.imagePreview);
        // Polls for up to 500 rounds of 10 ms, running the main looper each round, because the
        // image is set some time after setup.
        for (int i = 0; i < 500 && preview.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Drawable shown = preview.getDrawable();
        assertNotNull(shown);
        // Scaled to the view, the image keeps its 4:3 shape.
        assertEquals(shown.getIntrinsicWidth() * 3, shown.getIntrinsicHeight() * 4);
    }
}
