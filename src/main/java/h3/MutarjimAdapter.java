/*
 * RecyclerView adapter for translator rows. Each row has a checkbox that mirrors the translator's
 * shown flag. Checking, unchecking and row clicks are reported to three separate ItemClickListener
 * fields by adapter position.
 */
package h3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriren.quran.app.R;

import java.util.List;

import app.reader.listeners.ItemClickListener;
import model.Mutarjim;

/**
 * The settings screen's translators: a checkbox, checked when the translator is shown, and the
 * name. Checking and unchecking go to checkListener and uncheckListener, a row click to itemListener.
 */
public class MutarjimAdapter extends RecyclerView.Adapter<MutarjimAdapter.Holder> {
    public final Context context;
    public final List<Mutarjim> mutarjims;
    /**
     * checkListener, uncheckListener and itemListener must all be set before the user interacts,
     * because the click lambdas call them without checking for null.
     */
    public ItemClickListener itemListener, checkListener, uncheckListener;

    public MutarjimAdapter(Context context, List<Mutarjim> mutarjims) {
        this.context = context;
        this.mutarjims = mutarjims;
    }

    /**
     * Finds the checkbox and name views once, when the row is inflated.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView name;

        public Holder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mutarjim, parent, false));
            checkBox = itemView.findViewById(R.id.mutarjim_check);
            name = itemView.findViewById(R.id.mutarjim_name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Mutarjim mutarjim = mutarjims.get(position);
        holder.name.setText(mutarjim.name);
        // The old listener is removed first, so setChecked on a recycled row does not report a
        // change the user never made.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(mutarjim.shown);
        // The listener is attached only after the row shows the stored state, so it fires only for
        // later user toggles.
        holder.checkBox.setOnCheckedChangeListener((button, checked) ->
                (checked ? checkListener : uncheckListener).onItemClick(holder.getAdapterPosition()));
        holder.itemView.setOnClickListener(v -> itemListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mutarjims.size();
    }
}
