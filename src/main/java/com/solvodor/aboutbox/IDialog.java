/*
 * Hook that opens an HTML page in an activity, given two paths.
 */
package com.solvodor.aboutbox;

import android.support.v7.app.AppCompatActivity;

public interface IDialog {
    void open(AppCompatActivity activity, String htmlPath, String companyHtmlPath);
}
