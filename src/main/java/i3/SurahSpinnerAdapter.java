/*
 * Spinner adapter that turns either surahs or translators into display strings. The mode argument
 * chooses which, and the list must hold that type.
 */
package i3;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import model.Mutarjim;

/** A spinner of names: surahs (mode 1, SurahItem) or translators (mode 0, Mutarjim). */
public class SurahSpinnerAdapter extends ArrayAdapter<String> {
    public SurahSpinnerAdapter(Context context, List<?> items, int mode) {
        super(context, android.R.layout.simple_spinner_dropdown_item);
        for (Object item : items) {
            // Mode 1 shows, for example, surah 2 as its number, a spaced dash, then its name. Any
            // other mode shows the translator's name. If the list's type does not match the mode,
            // the cast throws ClassCastException.
            add(mode == 1 ? ((SurahItem) item).surahNumber + " - " + ((SurahItem) item).name : ((Mutarjim) item).name);
        }
    }
}
