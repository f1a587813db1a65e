/*
 * Receives download results for a SurahFragment and dismisses its download dialog either way; on
 * failure it only prints the error.
 */
package com.selriren.quran.app.ui.surah;

import android.widget.Toast;

import l1.DownloadCallback;

public class DownloadListener implements DownloadCallback {
    public final SurahFragment fragment;


    @Override
    public void onDownloadFailed(k1.DownloadException e) {
        fragment.downloadDialog.dismiss();
        System.out.println(new StringBuilder("++++++++ Downloading ERROR ").append(e.getMessage())
                .toString());
  }

    @Override
    public void onDownloadComplete() {
        //dismiss dialog
        fragment.downloadDialog.dismiss();
       // On success it starts a PlayAudioTask, an inner class created through the fragment
       // instance, for the downloaded file, and shows a toast.
       fragment.new PlayAudioTask(fragment.surahFileName).execute("");
        Toast.makeText(fragment.requireContext(), "ڊائونلوڊ ٿي چُڪو", Toast.LENGTH_LONG).show();
       }

    public DownloadListener(SurahFragment fragment) {
        this.fragment = fragment;
    }
}
