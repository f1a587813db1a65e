/*
 * Dialog button handler that closes the network dialog without changing any setting.
 */
package adapters;

import android.content.DialogInterface;

import com.selriren.quran.app.ui.surah.SurahFragment;

/** CLOSE on the surah screen's no-network dialog: only closes it. */
public class CloseClickListener implements DialogInterface.OnClickListener {
    public final SurahFragment fragment;

    public CloseClickListener(SurahFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The fragment's dialog field is cancelled, not the dialogInterface argument, so
        // networkDialog must be the dialog this button belongs to.
        fragment.networkDialog.cancel();
    }
}
