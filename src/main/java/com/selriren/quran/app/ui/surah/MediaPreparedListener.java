/*
 * Runs once the MediaPlayer has prepared its source. It swaps the loading card for the playing
 * card with the pause button shown and sets the progress bar's max to the duration in
 * milliseconds, so bar positions match player positions. It then starts playback and schedules
 * progress updates.
 */
package com.selriren.quran.app.ui.surah;

import android.media.MediaPlayer;
import android.view.View;

public class MediaPreparedListener implements MediaPlayer.OnPreparedListener{
    public final SurahFragment.PlayAudioTask owner;

    @Override
    public void onPrepared(MediaPlayer mp) {
        //hide loading layout
        owner.fragment.loadingCard.setVisibility(View.GONE);
        //show pause ,play layout,
        owner.fragment.playingCard.setVisibility(View.VISIBLE);
        //hide
        owner.fragment.playButton.setVisibility(View.GONE);
        //visible pause button
        owner.fragment.pauseButton.setVisibility(View.VISIBLE);

        //set progress max
        owner.fragment.progressSeekBar.setMax(mp.getDuration());
        //start
        mp.start();
        SurahFragment.scheduleProgressUpdate(owner.fragment);

        System.out.println(new StringBuilder("+++++++ CUrrent Position ")
                .append(mp.getCurrentPosition()).toString());
    }

    public MediaPreparedListener(SurahFragment.PlayAudioTask owner) {
        this.owner = owner;
    }
}
