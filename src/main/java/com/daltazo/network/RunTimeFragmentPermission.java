/*
 * Despite its name, the base activity of the screens that dial a subscribe code (RicesDetail) and
 * of Main. requestAppPermissions calls onPermissionsGranted at once when every permission is
 * already held; otherwise it asks the system, and the answer either calls onPermissionsGranted
 * or shows the user the text of stringId. setupToolbar turns a layout's toolbar into the action
 * bar.
 */
package com.daltazo.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.widget.Toast;

public abstract class RunTimeFragmentPermission extends AppCompatActivity {
    private SparseIntArray mErrorString = new SparseIntArray();

    public abstract void onPermissionsGranted(int requestCode);

    public void requestAppPermissions(final String[] requestedPermissions, final int stringId, final int requestCode) {
        mErrorString.put(requestCode, stringId);
        if (allGranted(this, requestedPermissions)) {
            onPermissionsGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, requestedPermissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A request of one of this activity's fragments was handed to it by super.
        if (mErrorString.indexOfKey(requestCode) < 0) {
            return;
        }
        if (allGranted(grantResults)) {
            onPermissionsGranted(requestCode);
        } else {
            Toast.makeText(this, mErrorString.get(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The navigation icon is set before the toolbar becomes the action bar, so the action bar
     * treats it as "home as up" and a tap goes to onSupportNavigateUp.
     */
    public void setupToolbar(int toolbarId, CharSequence title, int titleColorRes, int backgroundColorRes, int navigationIconRes) {
        Toolbar toolbar = findViewById(toolbarId);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, titleColorRes));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, backgroundColorRes));
        toolbar.setNavigationIcon(navigationIconRes);
        setSupportActionBar(toolbar);
    }

    static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** An empty result means the request was cancelled, which grants nothing. */
    static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }
}
