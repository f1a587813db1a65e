/*
 * Dialog button handler that turns off streaming, shows a short confirmation toast and closes the
 * network dialog.
 */
package adapters;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selriren.quran.app.ui.surah.SurahFragment;

import data.AppPreferences;

/** OK on the surah screen's no-network dialog: switches the audio source to download. */
public class OkClickListener implements DialogInterface.OnClickListener {
    public final SurahFragment fragment;

    public OkClickListener(SurahFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Writing false to audio_streaming makes isStreamingEnabled report downloaded-file
        // playback from now on. The change persists across launches.
        AppPreferences.getInstance(fragment.requireContext()).setStreamingEnabled(false);
        // The toast text is a fixed string, shown briefly before the dialog goes away.
        Toast.makeText(fragment.requireContext(), "\u062a\u0628\u062f\u064a\u0644\u064a\u0648\u0646 \u0645\u062d\u0641\u0648\u0638 \u067f\u064a \u0686\u064f\u06aa\u064a\u0648\u0646", Toast.LENGTH_SHORT).show();
        // As in CloseClickListener, the fragment's dialog field is cancelled, not the
        // dialogInterface argument.
        fragment.networkDialog.cancel();
    }
}
