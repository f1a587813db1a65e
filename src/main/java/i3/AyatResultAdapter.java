/*
 * RecyclerView adapter that shows AyatResult rows in RowHolder rows.
 */
package i3;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.reader.listeners.ItemClickListener;

/** The ayat found: each one's number, text and surah name. */
public class AyatResultAdapter extends RecyclerView.Adapter<RowHolder> {
    public final Context context;
    public final List<AyatResult> results;
    /**
     * May be null, in which case RowHolder ignores taps.
     */
    public ItemClickListener clickListener;

    public AyatResultAdapter(Context context, List<AyatResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        AyatResult result = results.get(position);
        // Shows the ayah's number within its surah, its Arabic text, then the surah name.
        holder.bind(String.valueOf(result.ayatOfThis), result.ayatArabic, result.surahName, clickListener);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }
}
