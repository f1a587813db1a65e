/*
 * Dialog button handler that asks the system for one runtime permission after the user has read
 * the rationale.
 */
package adapters;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.selriren.quran.app.ui.surah.SurahFragment;

/** OK on the surah screen's storage rationale: asks for the one permission. */
public class PermissionRationaleListener implements DialogInterface.OnClickListener {
    public final SurahFragment fragment;
    public final String permission;
    public final int requestCode;

    public PermissionRationaleListener(SurahFragment fragment, String permission, int requestCode) {
        this.fragment = fragment;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The request goes through the hosting activity, so that activity's permission callback
        // receives the result with requestCode. requireActivity throws if the fragment is not
        // attached.
        ActivityCompat.requestPermissions(fragment.requireActivity(), new String[]{permission}, requestCode);
    }
}
