/*
 * Holds the one dialog it showed. Each call first dismisses that dialog if it is showing, then
 * shows a new one only when show is true.
 */
package mobile.lib.kalapilibrary.Utility;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows one progress dialog at a time and dismisses the one it showed.
 */
public class DialogUtil {
    private ProgressDialog progressDialog;

    public void showProgressDialog(Context context, boolean show, String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when show is false, so a later call never dismisses a stale dialog.
        progressDialog = null;
        if (show) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(true);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }
}
