/*
 * Moves playback to wherever the user drags the surah progress bar. The bar's max is the duration
 * in milliseconds, so progress maps directly to a seekTo position.
 */
package com.selriren.quran.app.ui.surah;

import android.widget.SeekBar;

public class SurahSeekListener implements SeekBar.OnSeekBarChangeListener{
    public final SurahFragment.PlayAudioTask owner;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code rather than by a drag is ignored, so only user moves reach seekTo.
        if(fromUser) {
            owner.fragment.mediaPlayer.seekTo(progress);
            System.out.println(new StringBuilder("++++++++++ seekded & current postion = ")
                    .append(owner.fragment.mediaPlayer.getCurrentPosition()).toString());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public SurahSeekListener(SurahFragment.PlayAudioTask owner) {
        this.owner = owner;
    }
}
