/*
 * Confirms the night-mode dialog by dismissing the fragment's dialog first and then recreating the
 * host activity, so the new activity starts with whatever night mode is stored.
 */
package j3;

import android.content.DialogInterface;

import com.selriren.quran.app.ui.settings.SettingFragment;

/** OK on the night-mode dialog: the activity comes back at once in the stored mode. */
public class OkayDialogListener implements DialogInterface.OnClickListener {
    public final SettingFragment fragment;

    public OkayDialogListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        fragment.dialog.dismiss();
        fragment.requireActivity().recreate();
    }
}
