/*
 * Starts itself for a result from the caller, passing the permissions and the settings flag as
 * extras. It asks the system for them once in onCreate. In the result callback it works out one
 * grant flag, optionally opens the app settings page, sets the result and finishes.
 */
package com.pelnemex.permission.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

/**
 * Asks the system for the given permissions and returns to the caller's onActivityResult under
 * its request code: RESULT_OK when every one was granted, RESULT_CANCELED otherwise.
 */
public class PermissionsActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_SETTINGS_ON_DENIAL = "settings_on_denial";
    /**
     * Used only between this activity and the system; the caller's own request code goes to
     * startActivityForResult.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * @param showSettingsOnDenial whether a permanently denied permission sends the user to the
     *                             app's settings page
     */
    public static void start(Activity activity, boolean showSettingsOnDenial, int requestCode, String[] permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_SETTINGS_ON_DENIAL, showSettingsOnDenial);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // Nothing to ask counts as all granted.
        if (permissions == null || permissions.length == 0) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = true;
        boolean permanentlyDenied = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // A denied permission with no rationale to show is taken as denied for good, as
                // after the user chose not to be asked again.
                permanentlyDenied |= !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        if (!granted && permanentlyDenied && getIntent().getBooleanExtra(EXTRA_SETTINGS_ON_DENIAL, false)) {
            // Opens the settings page but still finishes with RESULT_CANCELED, so the caller sees
            // the denial even if the user grants the permission there.
            com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings();
        }
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
