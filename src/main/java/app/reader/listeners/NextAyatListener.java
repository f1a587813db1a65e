/*
 * Moves the reader to the following verse by starting a fresh ReaderActivity with the next id and
 * finishing the current one; at the upper bound it only shows a toast.
 */
package app.reader.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.selriren.quran.app.R;
import com.selriren.quran.app.ReaderActivity;

public class NextAyatListener  implements  View.OnClickListener{
    public final ReaderActivity activity;

    public NextAyatListener(ReaderActivity readerActivity) {
        this.activity = readerActivity;
    }

    @Override
    public void onClick(View view) {
        // Ids below 6236 advance, so 6235 becomes 6236, while 6236 itself shows the last-verse
        // message.
        if (activity.currentAyatId < 6236) {
            // next need add in current ayat id from moving next
            int nextAyat = activity.currentAyatId + 1;
            Bundle bundle = new Bundle();
            Intent intent = new Intent(activity, ReaderActivity.class);
            bundle.putInt(
                    activity.getString(R.string.KEY_FULL_AYAT_ID), nextAyat);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            // add activity transition effect
            activity.overridePendingTransition(
                    R.anim.slide_in_left,
                    R.anim.slide_out_right);
            activity.finish();
        } else {
            Toast.makeText(activity, activity.getString(R.string.MESSAGE_LAST_AYAT), Toast.LENGTH_SHORT).show();
        }
    }
}
