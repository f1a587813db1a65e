/*
 * Reports the outcome of a download to the ReaderActivity it holds: a finished download starts
 * playback of the activity's audioFile and shows a toast, and a failure only closes the dialog and
 * prints the error.
 */
package com.selriren.quran.app;

import android.widget.Toast;

/**
 * Both callbacks dismiss downloadDialog; only onDownloadComplete() goes on to play audioFile, while
 * onDownloadFailed() logs the error.
 */
public class DownloadCallback implements l1.DownloadCallback {

    public final ReaderActivity activity;

    public DownloadCallback(ReaderActivity activity){

        this.activity = activity;
    }

    @Override
    public void onDownloadComplete() {

        activity.downloadDialog.dismiss();

        // Playback reads activity.audioFile when the download completes, so that field must
        // already name the downloaded file; a new AudioPlayTask is built for each completion.
        activity.new AudioPlayTask(this.activity.audioFile).execute("");

        Toast.makeText(activity,"\u068a\u0627\u0626\u0648\u0646\u0644\u0648\u068a \u067f\u064a \u0686\u064f\u06aa\u0648",Toast.LENGTH_LONG).show();

    }

    @Override
    public void onDownloadFailed(k1.DownloadException error) {

        activity.downloadDialog.dismiss();
        // The error goes only to standard output, so the user gets no message on failure.
        System.out.println("++++++++ Downloading ERROR "+error.getMessage());
    }

}
