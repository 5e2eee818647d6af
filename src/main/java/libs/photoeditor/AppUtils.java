/*
 * Wraps the runtime-permission check and request and the two explanation dialogs. Both dialogs go
 * through one builder that fixes the title and the cancel button and changes only the message and
 * the positive label.
 */
package libs.photoeditor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class AppUtils {

    public static boolean isPermissionAllow(Activity activity, String permission) {
        // Only PERMISSION_GRANTED counts as allowed; every other result gives false.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // Asks for a single permission. The answer arrives in the activity's
        // onRequestPermissionsResult with the same requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /** Explains a denied permission; yes is the retry button. */
    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener yes,
                                      DialogInterface.OnClickListener no) {
        showDialog(activity, R.string.permission_deny_message, R.string.btn_retry, yes, no);
    }

    /** Says the permission must be allowed in the app's settings; settings is the positive button. */
    public static void showRememberDialog(Activity activity, DialogInterface.OnClickListener settings,
                                          DialogInterface.OnClickListener no) {
        showDialog(activity, R.string.permission_remember_message, R.string.btn_settings, settings, no);
    }

    /**
     * message and positive are string resource ids. A null listener simply closes the dialog when
     * its button is pressed.
     */
    private static void showDialog(Activity activity, int message, int positive,
                                   DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_title)
                .setMessage(message)
                .setPositiveButton(positive, yes)
                .setNegativeButton(R.string.btn_cancel, no)
                .show();
    }
}
