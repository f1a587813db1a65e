/*
 * When playback finishes, resets the MediaPlayer and swaps the reader activity's controls back,
 * showing the download button and hiding the stop button; it reaches the activity through the
 * AudioPlayTask it holds.
 */
package com.selriren.quran.app;

import android.media.MediaPlayer;
import android.view.View;

public class ReaderCompletionListener implements MediaPlayer.OnCompletionListener {

    public final ReaderActivity.AudioPlayTask reader;

    public ReaderCompletionListener(ReaderActivity.AudioPlayTask task) {

        reader = task;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        System.out.println("++++++++ Media Completed");
        // reset() returns the player to its idle state, so it can take a new data source and be
        // prepared again.
        mp.reset();
        reader.readerActivity.downloadAudioButton.setVisibility(View.VISIBLE);
        reader.readerActivity.audioStopButton.setVisibility(View.GONE);
    }
}
