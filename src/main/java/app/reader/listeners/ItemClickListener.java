/*
 * Callback that reports a clicked row by its adapter position.
 */
package app.reader.listeners;

/** Told which row of a list was clicked. */
public interface ItemClickListener {
    void onItemClick(int position);
}
