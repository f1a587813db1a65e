/*
 * Moves the reader to the preceding verse by starting a fresh ReaderActivity with the previous id
 * and finishing the current one; at id 1 or below it only shows a toast.
 */
package app.reader.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.selriren.quran.app.R;
import com.selriren.quran.app.ReaderActivity;

public class PreviousAyatListener  implements  View.OnClickListener{
    public final ReaderActivity activity;

    public PreviousAyatListener(ReaderActivity readerActivity) {
        this.activity = readerActivity;
    }

    @Override
    public void onClick(View view) {

        // Id 2 becomes 1, while id 1 shows the first-verse message, so ids never drop below 1
        // here.
        if (activity.currentAyatId > 1) {
            // next need subtract in current ayat id from moving previous
            int previousAyat = activity.currentAyatId - 1;
            Bundle bundle = new Bundle();
            Intent intent = new Intent(activity, ReaderActivity.class);
            bundle.putInt(
                    activity.getString(R.string.KEY_FULL_AYAT_ID), previousAyat);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            // add activity transition effect
            activity.overridePendingTransition(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left);
            activity.finish();
        } else {
            Toast.makeText(activity, activity.getString(R.string.MESSAGE_FIRST_AYAT), Toast.LENGTH_SHORT).show();
        }
    }
}
