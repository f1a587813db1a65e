/*
 * Fills Home's surah list rows from SurahItem values, reusing a recycled row when the list hands
 * one in and inflating item_list otherwise.
 */
package surah;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selriren.quran.app.R;

import java.util.List;

/** Home's surah list: number, name, and where it was revealed with its ayah count. */
public class SurahAdapter extends ArrayAdapter<SurahItem> {
    public SurahAdapter(Context context, List<SurahItem> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_list, parent, false);
        }
        // surahNum is already text, so it goes to setText directly; the detail line joins subtitle
        // and ayah count with a spaced dash, so a subtitle S with 4 ayat shows "S - 4".
        SurahItem item = getItem(position);
        ((TextView) view.findViewById(R.id.item_number)).setText(item.surahNum);
        ((TextView) view.findViewById(R.id.item_title)).setText(item.surahName);
        ((TextView) view.findViewById(R.id.item_detail)).setText(item.surahSubtitle + " - " + item.totalAyat);
        return view;
    }
}
