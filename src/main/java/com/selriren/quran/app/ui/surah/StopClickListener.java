/*
 * Stops the fragment's MediaPlayer and resets it to idle, so a new source can be set, then hides
 * the whole playing card.
 */
package com.selriren.quran.app.ui.surah;

import android.view.View;

public class StopClickListener implements View.OnClickListener{
    public final SurahFragment.PlayAudioTask owner;

    @Override
    public void onClick(View v) {
        owner.fragment.mediaPlayer.stop();
        owner.fragment.mediaPlayer.reset();
        //hide whole playing layout
        owner.fragment.playingCard.setVisibility(View.GONE);
    }

    public StopClickListener(SurahFragment.PlayAudioTask owner) {
        this.owner = owner;
    }
}
