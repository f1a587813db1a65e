/*
 * Records in the private "first visit" preferences that Home's notice was acknowledged, then
 * closes the dialog it was given.
 */
package parah;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.selriren.quran.app.ui.home.HomeFragment;

/** OK on Home's notice: stores that the notice was shown, so it never shows again, and closes it. */
public class DialogOkListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;
    public final AlertDialog dialog;

    public DialogOkListener(HomeFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Stores false under "show once"; apply updates the in-memory preferences at once and
        // writes them to disk in the background.
        fragment.requireContext().getSharedPreferences("first visit", Context.MODE_PRIVATE).edit()
                .putBoolean("show once", false).apply();
        dialog.dismiss();
    }
}
