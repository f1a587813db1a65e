/*
 * Dialog button handler that cancels the dialog the reader activity holds in its shared
 * confirmDialog field.
 */
package app.reader.listeners;

import android.content.DialogInterface;

import com.selriren.quran.app.ReaderActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final ReaderActivity activity;

    public CancelDialogListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Acts on the stored dialog, not on dialogInterface.
        activity.confirmDialog.cancel();
    }
}
