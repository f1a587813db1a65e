/*
 * View click handler that closes the screen by finishing the reader activity passed to its
 * constructor.
 */
package app.reader.listeners;

import android.view.View;

import com.selriren.quran.app.ReaderActivity;

public class CloseActivityListener implements View.OnClickListener {


    public final ReaderActivity activity;

    public CloseActivityListener(ReaderActivity readerActivity) {
        this.activity = readerActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
