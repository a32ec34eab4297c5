/*
 * Keeps one ProgressDialog, made on the first show and reused. show updates its message, dismiss
 * hides it, and release hides and drops it, so the next show builds a new one.
 */
package utility;

import android.app.Activity;
import android.app.ProgressDialog;

/** A spinner with a message over the screen while the server answers. */
public class LoaderDialog {
    private final Activity activity;
    private ProgressDialog dialog;

    public LoaderDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String message) {
        // A finishing activity should not open a new window, so show does nothing then.
        if (activity.isFinishing()) return;
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
        }
        dialog.setMessage(message);
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public void release() {
        dismiss();
        dialog = null;
    }
}
