/*
 * Opens the reader for a translation search hit: the clicked position indexes the fragment's
 * tarjumaResults list, and that result's surah number and ayah number go to ReaderActivity.open.
 */
package i3;

import com.selriren.quran.app.ReaderActivity;
import com.selriren.quran.app.ui.search.ResultFragment;

import app.reader.listeners.ItemClickListener;

/** A click on a translation found: opens the reader on its ayah. */
public class TarjumaResultClickListener implements ItemClickListener {
    public final ResultFragment fragment;

    public TarjumaResultClickListener(ResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        TarjumaResult result = fragment.tarjumaResults.get(position);
        ReaderActivity.open(fragment, result.surahNum, result.ayatOfThis);
    }
}
