/*
 * Fills Home's parah list rows from ParahItem values, inflating the shared item_list layout only
 * when no recycled row is handed in.
 */
package parah;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selriren.quran.app.R;

import java.util.List;

/** Home's parah list: number, name and the surah it starts in. */
public class ParahAdapter extends ArrayAdapter<ParahItem> {
    public ParahAdapter(Context context, List<ParahItem> items) {
        // Layout id 0 is never used, because getView inflates its own row.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_list, parent, false);
        }
        // parahNum is an int, so it goes through String.valueOf; passing it straight to
        // setText(int) would treat it as a string resource id.
        ParahItem item = getItem(position);
        ((TextView) view.findViewById(R.id.item_number)).setText(String.valueOf(item.parahNum));
        ((TextView) view.findViewById(R.id.item_title)).setText(item.parahName);
        ((TextView) view.findViewById(R.id.item_detail)).setText(item.startSurah);
        return view;
    }
}
