/*
 * Turns AyatItem rows into item_ayat views for a ListView. A recycled view is reused when the list
 * offers one, and a new one is inflated only when it does not.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selriren.quran.app.R;

import java.util.List;

/** The surah screen's Arabic rows: each ayah with its number; compact rows have no background. */
public class AyatAdapter extends ArrayAdapter<AyatItem> {
    /**
     * Fixed for the adapter's lifetime. Every view it inflates gets the same background treatment.
     */
    public final boolean compact;

    public AyatAdapter(Context context, List<AyatItem> items, boolean compact) {
        super(context, 0, items);
        this.compact = compact;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_ayat, parent, false);
            // The background is cleared only when a view is inflated. Recycled views were inflated
            // by this same adapter with the same flag, so their background is already cleared.
            if (compact) {
                view.setBackground(null);
            }
        }
        AyatItem item = getItem(position);
        ((TextView) view.findViewById(R.id.ayat_text)).setText(item.ayatArabic);
        ((TextView) view.findViewById(R.id.ayat_number)).setText(item.ayatOfThis);
        return view;
    }
}
