/*
 * Keeps at most one blocking progress dialog, held in a static field. Showing a new one first
 * dismisses the old one, and since the dialog cannot be cancelled, hideProgressDialog is the only
 * way to close it.
 */
package com.solsavio.sdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class DialogHelper {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Activity activity, int theme, String text) {
        hideProgressDialog();
        progressDialog = new ProgressDialog(activity, theme);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes a repeated hide do nothing.
            progressDialog = null;
        }
    }
}
