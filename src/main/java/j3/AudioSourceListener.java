/*
 * Saves the audio-source choice on every change of the checked button; streaming is switched on
 * only when the checked id is fromOnline, so any other id turns it off, including -1 when the
 * group is cleared.
 */
package j3;

import android.widget.RadioGroup;

import com.selriren.quran.app.R;
import com.selriren.quran.app.ui.settings.SettingFragment;

import data.AppPreferences;

/** The audio-source radio group: stores stream (fromOnline) or download (fromDownload). */
public class AudioSourceListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingFragment fragment;

    public AudioSourceListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        AppPreferences.getInstance(fragment.requireContext()).setStreamingEnabled(checkedId == R.id.fromOnline);
    }
}
