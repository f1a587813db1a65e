/*
 * Pauses the fragment's MediaPlayer only while it is playing, since pause() throws in some player
 * states. It then shows the play button and hides the pause button whether or not anything was
 * paused.
 */
package com.selriren.quran.app.ui.surah;

import android.view.View;

public class PauseClickListener implements View.OnClickListener{
    public final SurahFragment.PlayAudioTask owner;

    @Override
    public void onClick(View v) {
        if(owner.fragment.mediaPlayer.isPlaying()){

            owner.fragment.mediaPlayer.pause();
        }
        owner.fragment.playButton.setVisibility(View.VISIBLE);
        //hide pause button
        owner.fragment.pauseButton.setVisibility(View.GONE);

    }

    public PauseClickListener(SurahFragment.PlayAudioTask owner) {
        this.owner = owner;
    }
}
