/*
 * Once the MediaPlayer has prepared its source, hides the activity's progress bar and download
 * button and shows the stop button, reaching them through the AudioPlayTask it holds, then toggles
 * playback: a player already playing is stopped, otherwise it starts.
 */
package com.selriren.quran.app;

import android.media.MediaPlayer;
import android.view.View;

public class ReaderPreparedListener implements MediaPlayer.OnPreparedListener {

    public final ReaderActivity.AudioPlayTask reader;

    public ReaderPreparedListener(ReaderActivity.AudioPlayTask reader){

        this.reader = reader;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        reader.readerActivity.audioProgressBar.setVisibility(View.GONE);
        reader.readerActivity.downloadAudioButton.setVisibility(View.GONE);
        reader.readerActivity.audioStopButton.setVisibility(View.VISIBLE);
        if(mp.isPlaying()){
            mp.stop();
        }else
            mp.start();
    }
}
