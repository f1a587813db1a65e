/*
 * Dialog button handler that asks the system for one permission, using the permission name and
 * request code given at construction.
 */
package app.reader.listeners;

import android.content.DialogInterface;

import com.selriren.quran.app.ReaderActivity;

import java.util.Objects;

import androidx.core.app.ActivityCompat;

public class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final ReaderActivity activity;
    public final String permission;
    public final int requestCode;

    public PermissionRequestListener(ReaderActivity activity, String permission, int requestCode) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Objects.requireNonNull(activity);
        // The result comes back through the activity's permission-result callback with this
        // requestCode, which lets that callback tell requests apart.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
