/*
 * Handles a tap on an Arabic row. It silences any playing recitation first, then hands the surah
 * number and the tapped ayah's number to the reader screen.
 */
package adapters;

import android.view.View;
import android.widget.AdapterView;

import com.selriren.quran.app.ReaderActivity;
import com.selriren.quran.app.ui.surah.SurahFragment;

/** An Arabic row's click: stops the surah's audio and opens the reader on that ayah. */
public class AyatItemClickListener implements AdapterView.OnItemClickListener {
    public final SurahFragment fragment;

    public AyatItemClickListener(SurahFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stop followed by reset returns the player to its idle state, so it can be prepared again
        // later.
        if (fragment.mediaPlayer.isPlaying()) {
            fragment.mediaPlayer.stop();
            fragment.mediaPlayer.reset();
        }
        // position indexes fragment.ayatList, so that list must stay in the adapter's order.
        // parseInt throws NumberFormatException if ayatOfThis is not numeric.
        ReaderActivity.open(fragment, fragment.surahId, Integer.parseInt(fragment.ayatList.get(position).ayatOfThis));
    }
}
