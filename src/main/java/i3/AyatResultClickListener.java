/*
 * Opens the reader on the surah and ayah of a tapped search result.
 */
package i3;

import com.selriren.quran.app.ReaderActivity;
import com.selriren.quran.app.ui.search.ResultFragment;

import app.reader.listeners.ItemClickListener;

/** A click on an ayah found: opens the reader on it. */
public class AyatResultClickListener implements ItemClickListener {
    public final ResultFragment fragment;

    public AyatResultClickListener(ResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes fragment.ayatResults, so that list must be the one the adapter
        // displays.
        AyatResult result = fragment.ayatResults.get(position);
        ReaderActivity.open(fragment, result.surahNo, result.ayatOfThis);
    }
}
