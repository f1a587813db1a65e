/*
 * Makes the spinner's chosen translator the only one marked shown in the mutarjim table, then
 * rebuilds the fragment's view so the list reloads with that translation.
 */
package adapters;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.selriren.quran.app.ui.surah.SurahFragment;

import model.Mutarjim;

/**
 * Listens to the surah screen's translator spinner: the chosen translator becomes the only one
 * shown, so each ayah carries its translation, and the list reloads. The spinner's own first
 * selection, made when it is laid out, is not a choice and changes nothing.
 */
public class MutarjimSelectListener implements AdapterView.OnItemSelectedListener {
    public final SurahFragment fragment;
    public final Spinner spinner;
    /**
     * Stays false until the first callback, which the spinner fires on layout. Only later
     * callbacks act.
     */
    private boolean laidOut;

    public MutarjimSelectListener(SurahFragment fragment, Spinner spinner) {
        this.fragment = fragment;
        this.spinner = spinner;
        // The listener registers itself, so creating it is enough to wire the spinner.
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!laidOut) {
            laidOut = true;
            return;
        }
        // position indexes mutrjimList, so the spinner's entries must be in the same order as that
        // list.
        Mutarjim chosen = fragment.mutrjimList.get(position);
        // tarjmo_show gets the result of the comparison, which is 1 for the chosen row and 0 for
        // every other row. For example, with chosen.id 3 only row 3 stays shown.
        fragment.dbHelper.database.execSQL("UPDATE mutarjim SET tarjmo_show = (mutarjim_id = ?)",
                new Object[]{chosen.id});
        // Rerunning onViewCreated rebuilds the screen from the updated table. requireView throws
        // if the fragment has no view.
        fragment.onViewCreated(fragment.requireView(), null);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
