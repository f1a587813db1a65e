/*
 * Shared row holder for the bookmark and search lists. It inflates item_list once per holder, and
 * bind refills the three texts and replaces the click handler each time the row is reused.
 */
package i3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriren.quran.app.R;

import app.reader.listeners.ItemClickListener;

/** A row of item_list in a RecyclerView: number, title and detail; a click reports its position. */
public class RowHolder extends RecyclerView.ViewHolder {
    /**
     * Looked up once, when the holder is made.
     */
    public final TextView number, title, detail;

    public RowHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false));
        number = itemView.findViewById(R.id.item_number);
        title = itemView.findViewById(R.id.item_title);
        detail = itemView.findViewById(R.id.item_detail);
    }

    /** Shows the row and sends its clicks to the listener, when there is one. */
    public void bind(String number, CharSequence title, String detail, ItemClickListener listener) {
        // number and detail are plain strings. title takes any CharSequence, so highlighted spans
        // survive.
        this.number.setText(number);
        this.title.setText(title);
        this.detail.setText(detail);
        // A new click listener replaces the one from the previous binding.
        itemView.setOnClickListener(v -> {
            // A null listener makes the row ignore taps.
            if (listener != null) {
                // The position is read when the tap happens.
                listener.onItemClick(getAdapterPosition());
            }
        });
    }
}
