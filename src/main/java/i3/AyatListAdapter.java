/*
 * Spinner adapter that lists each ayah by its number within the surah, in the order given.
 */
package i3;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The search screen's ayah spinner: each ayah's number within its surah. */
public class AyatListAdapter extends ArrayAdapter<String> {
    public AyatListAdapter(Context context, List<AyatItem> ayats) {
        super(context, android.R.layout.simple_spinner_dropdown_item);
        for (AyatItem ayat : ayats) {
            // Only the number is shown. A spinner position maps back to the same index in the
            // given list.
            add(String.valueOf(ayat.ayatNumber));
        }
    }
}
