/*
 * RecyclerView adapter that shows a list of BookmarkItem in RowHolder rows.
 */
package bookmark;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.reader.listeners.ItemClickListener;
import i3.RowHolder;

/** The bookmarks list: each ayah's number, text and surah name. */
public class BookmarkAdapter extends RecyclerView.Adapter<RowHolder> {
    public final Context context;
    public final List<BookmarkItem> items;
    /**
     * May be left null. RowHolder then ignores clicks, and a listener set later applies only to
     * rows bound after that.
     */
    public ItemClickListener itemClickListener;

    public BookmarkAdapter(Context context, List<BookmarkItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item_list layout, so viewType is ignored.
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        BookmarkItem item = items.get(position);
        // Each row shows the ayah's number within its surah, then its Arabic text, then the surah
        // name.
        holder.bind(String.valueOf(item.ayatOfThis), item.ayatArabic, item.surahName, itemClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
