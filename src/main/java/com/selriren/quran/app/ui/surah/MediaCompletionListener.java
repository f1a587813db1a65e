/*
 * When playback ends, resets the fragment's MediaPlayer to idle, so it needs a new source and
 * preparation before it can play again. It also hides the playing card, reaching the fragment
 * through the owning PlayAudioTask.
 */
package com.selriren.quran.app.ui.surah;

import android.media.MediaPlayer;
import android.view.View;

public class MediaCompletionListener implements MediaPlayer.OnCompletionListener{
    public final SurahFragment.PlayAudioTask owner;

    @Override
    public void onCompletion(MediaPlayer mp) {
        System.out.println("++++++++ Media Completed");
        mp.reset();
        //hide playing layout
        owner.fragment.playingCard.setVisibility(View.GONE);
    }

    public MediaCompletionListener(SurahFragment.PlayAudioTask owner) {
        this.owner = owner;
    }
}
