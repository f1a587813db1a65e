/*
 * Starts or resumes the fragment's MediaPlayer and swaps the play button for the pause button. The
 * player must be prepared, paused or completed, the states where start() is valid.
 */
package com.selriren.quran.app.ui.surah;

import android.view.View;

public class PlayClickListener implements View.OnClickListener{
    public final SurahFragment.PlayAudioTask owner;

    @Override
    public void onClick(View v) {
        owner.fragment.mediaPlayer.start();
        owner.fragment.playButton.setVisibility(View.GONE);
        //visible pause button
        owner.fragment.pauseButton.setVisibility(View.VISIBLE);
    }

    public PlayClickListener(SurahFragment.PlayAudioTask owner) {
        this.owner = owner;
    }
}
