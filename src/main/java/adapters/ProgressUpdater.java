/*
 * Runnable that hands each run to SurahFragment.scheduleProgressUpdate. That method does the seek
 * bar work and the rescheduling for this fragment.
 */
package adapters;

import com.selriren.quran.app.ui.surah.SurahFragment;

/** Moves the surah screen's seek bar to the player's position, and schedules the next move. */
public class ProgressUpdater implements Runnable {
    public final SurahFragment fragment;

    public ProgressUpdater(SurahFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // All the work, including posting this runnable again, lives in the static method.
        SurahFragment.scheduleProgressUpdate(fragment);
    }
}
