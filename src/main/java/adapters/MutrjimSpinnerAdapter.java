/*
 * Lists translator names for a spinner. Entries keep the order of the given list, so a spinner
 * position maps back to the same index in that list.
 */
package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import model.Mutarjim;

/** The surah screen's translator spinner: one translator name per entry. */
public class MutrjimSpinnerAdapter extends ArrayAdapter<String> {
    /** The spinner's listener, which registers itself on the spinner. */
    public MutarjimSelectListener selectionListener;

    public MutrjimSpinnerAdapter(Context context, List<Mutarjim> mutarjims) {
        // No list is passed to the superclass, so the adapter fills its own list one name at a
        // time.
        super(context, android.R.layout.simple_spinner_dropdown_item);
        for (Mutarjim mutarjim : mutarjims) {
            add(mutarjim.name);
        }
    }
}
