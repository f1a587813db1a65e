/*
 * Binds TranslationItem rows to the same item_ayat layout that AyatAdapter uses. Here the
 * translation line is filled and made visible, and the compact background handling is absent.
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

/** The surah screen's rows in translation mode: each ayah, its number and its translation. */
public class TranslationAdapter extends ArrayAdapter<TranslationItem> {
    public TranslationAdapter(Context context, List<TranslationItem> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // There is no compact option here, so inflated views keep the layout's background.
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_ayat, parent, false);
        }
        TranslationItem item = getItem(position);
        ((TextView) view.findViewById(R.id.ayat_text)).setText(item.arabic);
        ((TextView) view.findViewById(R.id.ayat_number)).setText(String.valueOf(item.ayatOfThis));
        TextView translation = view.findViewById(R.id.ayat_translation);
        translation.setText(item.tarjmo);
        // Visibility is set on every bind, whatever the layout's default for this view.
        translation.setVisibility(View.VISIBLE);
        return view;
    }
}
