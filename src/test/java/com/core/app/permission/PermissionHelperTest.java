/*
 * Drives PermissionHelper on a FeedbackActivity where CAMERA is granted and WRITE_EXTERNAL_STORAGE
 * is not, recording which callbacks fire. helper() builds a new anonymous subclass on each call,
 * and every one writes into the shared calls list. rationale() sets the shadow PackageManager's
 * rationale answer for STORAGE, which decides between showing the rationale, never ask again and
 * denied. The last test shows that merely constructing a helper is enough for results passed to
 * the activity to reach it.
 */
package com.core.app.permission;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.core.app.ui.feedback.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Granted, rationale, denied and never ask again, with results routed through BaseActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Holds the callback names in call order, shared by every helper made within one test.
     */
    private final List<String> calls = new ArrayList<>();
    private FeedbackActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        shadowOf(activity).grantPermissions(CAMERA);
    }

    private PermissionHelper helper() {
        return new PermissionHelper(activity) {
            @Override public void onDenied() { calls.add("denied"); }
            @Override public void onPermissionGranted() { calls.add("granted"); }
            @Override public void onNeverAskAgain() { calls.add("never"); }
            @Override public void showRationale() { calls.add("rationale"); }
        };
    }

    private void rationale(boolean show) {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, show);
    }

    @Test
    public void grantedSkipsTheSystemAndAMissingOneAsksForTheWholeArray() {
        // CAMERA is already granted, so onPermissionGranted fires at once. The null last request
        // shows the system was never asked.
        helper().request(CAMERA, 1);
        assertEquals(List.of("granted"), calls);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        String[] both = {STORAGE, CAMERA};
        // One missing permission sends the whole array, granted CAMERA included, under request
        // code 7. No callback fires until a result comes back, so calls is unchanged.
        helper().requestPermissions(both, 7);
        assertEquals(List.of("granted"), calls);
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(both, asked.requestedPermissions);
        assertEquals(7, asked.requestCode);
    }

    @Test
    public void rationaleIsShownInsteadOfAsking() {
        rationale(true);
        helper().request(STORAGE, 2);
        assertEquals(List.of("rationale"), calls);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void firstRefusalDecidesNeverAskAgainOrDenied() {
        // This helper is only constructed and never asked, yet it still receives the results
        // passed to the activity below.
        helper();
        String[] both = {STORAGE, CAMERA};
        activity.onRequestPermissionsResult(3, both, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        // STORAGE denied while no rationale is to be shown is reported as never ask again.
        activity.onRequestPermissionsResult(3, both, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED});
        rationale(true);
        // The same denial, once the rationale flag is true, is reported as a plain denial.
        activity.onRequestPermissionsResult(3, both, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED});
        assertEquals(List.of("granted", "never", "denied"), calls);
    }
}
