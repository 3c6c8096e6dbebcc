/*
 * Despite its name, the base Fragment of the four tab screens. requestAppPermissions calls
 * onPermissionsGranted at once when every permission is already held; otherwise it asks through
 * the fragment, so the answer comes back here, and either calls onPermissionsGranted or shows the
 * user the text of stringId.
 */
package com.daltazo.network;

import android.support.v4.app.Fragment;
import android.util.SparseIntArray;
import android.widget.Toast;

public abstract class RuntimePermissionsActivity extends Fragment {
    private SparseIntArray mErrorString = new SparseIntArray();

    public abstract void onPermissionsGranted(int requestCode);

    public void requestAppPermissions(final String[] requestedPermissions, final int stringId, final int requestCode) {
        mErrorString.put(requestCode, stringId);
        if (RunTimeFragmentPermission.allGranted(getActivity(), requestedPermissions)) {
            onPermissionsGranted(requestCode);
        } else {
            requestPermissions(requestedPermissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (RunTimeFragmentPermission.allGranted(grantResults)) {
            onPermissionsGranted(requestCode);
        } else {
            Toast.makeText(getActivity(), mErrorString.get(requestCode), Toast.LENGTH_LONG).show();
        }
    }
}
