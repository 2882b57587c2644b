/*
 * Wraps the runtime permission flow for one activity and reports the outcome through four abstract
 * hooks. The constructor registers the helper as the BaseActivity permission callback, so results
 * come back to onRequestPermissionsResult. requestPermissions stops at the first missing
 * permission. It then asks the system directly, or calls showRationale, after which the subclass
 * is expected to call requestSystemPermissions. The stored permissions and request code connect
 * these steps, and allGranted decides whether onPermissionGranted fires.
 */
package com.core.app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.core.app.base.BaseActivity;

public abstract class PermissionHelper implements ActivityCompat.OnRequestPermissionsResultCallback {

    private Activity activity;
    private String[] permissions;
    private int requestCode;
    /**
     * Set per permission in each loop and read after it; false until the first check.
     */
    private boolean allGranted;

    protected PermissionHelper(Activity activity) {
        this.activity = activity;
        ((BaseActivity) activity).setPermissionCallback(this);
    }

    private boolean isNotGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public void request(String permission, int requestCode) {
        requestPermissions(new String[]{permission}, requestCode);
    }

    public void requestPermissions(String[] permissions, int requestCode) {
        this.permissions = permissions;
        this.requestCode = requestCode;

        // For example, with A granted and B not, allGranted becomes true for A and then false at
        // B, and the whole array including A is requested.
        for (String permission : permissions) {
            if (isNotGranted(permission)) {
                allGranted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    requestSystemPermissions();
                } else {
                    showRationale();
                }
                break;
            } else {
                allGranted = true;
            }
        }

        // An empty array leaves allGranted at its value from earlier calls, so whether
        // onPermissionGranted fires depends on history.
        if (allGranted) {
            onPermissionGranted();
        }
    }

    public void requestSystemPermissions() {
        // Re-requests the full stored array and code, so requestPermissions must have run first.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any forwarded result is handled, whatever its request code. The first denial ends the
        // loop, and a missing rationale then means onNeverAskAgain, otherwise onDenied.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])){
                    onNeverAskAgain();
                } else {
                    onDenied();
                }
                break;
            } else {
                allGranted = true;
            }
        }

        if (allGranted) {
            onPermissionGranted();
        }
    }

    public abstract void onDenied();

    public abstract void onPermissionGranted();

    public abstract void onNeverAskAgain();

    public abstract void showRationale();
}
