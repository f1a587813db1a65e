/*
 * RecyclerView adapter that shows TarjumaResult rows in RowHolder rows. It marks each occurrence
 * of the query in the translation with a yellow background span.
 */
package i3;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.reader.listeners.ItemClickListener;

/** The translations found: each one's ayah number, text with the query marked, and surah name. */
public class TarjumaResultAdapter extends RecyclerView.Adapter<RowHolder> {
    public final Context context;
    public final List<TarjumaResult> results;
    /**
     * The search text, matched case-sensitively and exactly as given.
     */
    public final String query;
    public ItemClickListener clickListener;

    public TarjumaResultAdapter(Context context, List<TarjumaResult> results, String query) {
        this.context = context;
        this.results = results;
        this.query = query;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        TarjumaResult result = results.get(position);
        // A new span set is built on each bind, so marks from a recycled row never carry over.
        SpannableString text = new SpannableString(result.tarjmo);
        // Each search starts just past the previous match, so matches never overlap. For "abab"
        // with query "ab", it marks 0 to 2 and 2 to 4, and then indexOf returns -1. For "aaa" with
        // query "aa", only 0 to 2 is marked.
        for (int at = result.tarjmo.indexOf(query); at >= 0; at = result.tarjmo.indexOf(query, at + query.length())) {
            // SPAN_EXCLUSIVE_EXCLUSIVE means the mark does not spread to text inserted at its
            // edges.
            text.setSpan(new BackgroundColorSpan(Color.YELLOW), at, at + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The highlighted translation goes in as the title, which RowHolder accepts as a
        // CharSequence.
        holder.bind(String.valueOf(result.ayatOfThis), text, result.surahName, clickListener);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }
}
