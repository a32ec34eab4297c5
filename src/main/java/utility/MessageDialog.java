package utility;

import android.app.Activity;
import android.app.AlertDialog;

/** Shows a message with an Ok button as soon as it is made. */
public class MessageDialog {
    public MessageDialog(Activity activity, String message, boolean cancelable) {
        // A null or finishing activity shows nothing. The Ok button has no listener and only
        // closes the dialog.
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("Ok", null)
                .show();
    }
}
