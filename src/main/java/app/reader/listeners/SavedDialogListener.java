/*
 * Dialog button handler that turns off streaming in the app preferences, confirms with a short
 * toast and cancels the reader's shared dialog.
 */
package app.reader.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selriren.quran.app.ReaderActivity;

import data.AppPreferences;

public class SavedDialogListener implements DialogInterface.OnClickListener {
    public final ReaderActivity activity;

    public SavedDialogListener(ReaderActivity readerActivity) {
        this.activity = readerActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        AppPreferences sp = AppPreferences.getInstance(activity);

        // Only this false value is written; choosing this button never turns streaming back on.
        sp.setStreamingEnabled(false);

        Toast.makeText(activity, "\u062a\u0628\u062f\u064a\u0644\u064a\u0648\u0646 \u0645\u062d\u0641\u0648\u0638 \u067f\u064a \u0686\u064f\u06aa\u064a\u0648\u0646", Toast.LENGTH_SHORT).show();

        activity.confirmDialog.cancel();
    }
}
