/*
 * Single-method hook that carries out sharing from a given activity.
 */
package com.solvodor.aboutbox;

import android.app.Activity;

public interface IShare {
    void share(Activity activity);
}
