/*
 * Dismisses the SettingFragment's shared dialog field and does nothing else; unlike
 * OkayDialogListener, it does not recreate the activity.
 */
package j3;

import android.content.DialogInterface;

import com.selriren.quran.app.ui.settings.SettingFragment;

/** "Leave it" on the night-mode dialog: closes it; the stored mode applies at the next start. */
public class LeaveItDialogListener implements DialogInterface.OnClickListener {
    public final SettingFragment fragment;

    public LeaveItDialogListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        fragment.dialog.dismiss();
    }
}
